/*
 * Screen that loads a banner ad, turns on the map's own-location layer, then takes a single
 * position from GPSTracker. With a position it drops a green marker and writes the geocoded
 * address and the raw coordinates under the map; without one it shows a centred toast. Nothing
 * refreshes the position after onCreate.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import internet.technosoft.location.finder.GPSTracker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Shows the current position on the map, with its address and coordinates.
 */
public class CurrentLocation extends FragmentActivity {
	GoogleMap map;
	TextView LatLongLocation;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_location_layout);
		setTitle("Current Location");

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		LatLongLocation = (TextView) findViewById(R.id.latlongLocation);
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.googleMap);
		map = fm.getMap();
		map.setMyLocationEnabled(true);

		GPSTracker gps = new GPSTracker(this);
		double lat = gps.getLatitude();
		double lng = gps.getLongitude();
		// GPSTracker leaves 0 in both fields when no provider had a fix, so a zero in either
		// coordinate is treated as no position.
		if (lat != 0 && lng != 0) {
			map.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
					.icon(BitmapDescriptorFactory.defaultMarker(120.0f)));
			LatLongLocation.setText(GetAddress(lat, lng) + "\nLatitude: " + lat
					+ "\nLongitude: " + lng);
		} else {
			Message("Sorry we did'nt get location");
		}
	}

	private void Message(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** "street city country" of the first geocoder result, as FindAddress shows it. */
	private String GetAddress(double latitude, double longitude) {
		List<Address> addresses = null;
		try {
			// Asks for one result only; an IOException leaves addresses null and falls through to
			// the same text as an empty list.
			addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(
					latitude, longitude, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (addresses == null || addresses.isEmpty()) {
			return "No address found";
		}
		String StreetName = addresses.get(0).getAddressLine(0);
		String CityName = addresses.get(0).getLocality();
		// Null parts become empty, so the concatenation below never prints "null" for the street
		// or the city.
		if (StreetName == null) {
			StreetName = "";
		}
		if (CityName == null) {
			CityName = "";
		}
		// A locality repeated as the address line is dropped once: street "Leeds", city "Leeds",
		// country "UK" gives " Leeds UK".
		if (StreetName.equals(CityName)) {
			StreetName = "";
		}
		return StreetName + " " + CityName + " " + addresses.get(0).getCountryName();
	}
}
