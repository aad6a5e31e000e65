/*
 * Stand-in for Google Play services' maps: draws nothing, and keeps what it is handed (the click
 * listener, markers and polylines) where a run can read them; a run taps the map by calling the
 * listener with a LatLng.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public OnMapClickListener clickListener;
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	/**
	 * Ignored here; the real map shows a my-location layer and throws SecurityException without
	 * location permission.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		markers.add(options);
		return new Marker();
	}

	public Polyline addPolyline(PolylineOptions options) {
		polylines.add(options);
		return new Polyline();
	}

	public void clear() {
		markers.clear();
		polylines.clear();
	}
}
