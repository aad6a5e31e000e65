/*
 * Map screen opened from a search result. Every value arrives as a string extra, and the title
 * joins the place name and its distance, for example "Near ATM 3.34 KM". Two markers show the
 * search origin and the place.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows a place found by AllLocations on the map, beside the origin of the search.
 */
public class LocationOnMapActivity extends FragmentActivity {
	GoogleMap map;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_on_map_activity_layout);

		Intent i = getIntent();
		String name = i.getStringExtra("PLACE_NAME");
		// A missing extra appears as "null" in the title instead of stopping the screen.
		setTitle(name + " " + i.getStringExtra("PLACE_DISTANCE") + " KM");

		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		map = fm.getMap();
		map.setMyLocationEnabled(true);
		// Green marks the origin, red the place.
		map.addMarker(new MarkerOptions()
				.position(getLatLng(i, "Current_latitude", "Current_longitude"))
				.icon(BitmapDescriptorFactory.defaultMarker(120.0f)));
		map.addMarker(new MarkerOptions()
				.position(getLatLng(i, "Place_latitude", "Place_longitude"))
				.icon(BitmapDescriptorFactory.defaultMarker(0)).title(name));
	}

	/**
	 * Each named extra must be present and hold a number; a missing one gives null and parseDouble
	 * throws, so the screen fails to open.
	 */
	private LatLng getLatLng(Intent i, String lat, String lng) {
		return new LatLng(Double.parseDouble(i.getStringExtra(lat)),
				Double.parseDouble(i.getStringExtra(lng)));
	}
}
