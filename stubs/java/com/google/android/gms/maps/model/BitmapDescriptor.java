/* Stand-in for Google Play services' maps: a marker image, here only the hue of the default marker. */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
	public final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
