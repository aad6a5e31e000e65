/* Stand-in for Google Play services' maps: a polyline added to the map. */
package com.google.android.gms.maps.model;

public class Polyline {
}
