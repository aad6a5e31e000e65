/* Stand-in for Google Play services' ads: a banner view that never loads an ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The request is ignored, and this stub has no setAdListener, which the real AdView offers.
	 */
	public void loadAd(AdRequest request) {
	}
}
