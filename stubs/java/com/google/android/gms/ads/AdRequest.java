/* Stand-in for Google Play services' ads: an empty ad request. */
package com.google.android.gms.ads;

public class AdRequest {

	/**
	 * The builder offers only build(); the real one also takes keywords and test devices.
	 */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
