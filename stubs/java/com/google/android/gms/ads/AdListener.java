/* Stand-in for Google Play services' ads: the callbacks of an ad. */
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the real AdListener also has onAdLoaded, onAdOpened and other
 * callbacks.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
