/* Stand-in for Google Play services' ads: an interstitial that never loads, so isLoaded() is false. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * The listener is dropped, so onAdClosed never fires, unlike the real InterstitialAd, which
	 * calls it after a shown ad closes.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
