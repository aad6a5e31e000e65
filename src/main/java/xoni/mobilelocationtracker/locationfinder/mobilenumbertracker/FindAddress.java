/*
 * Lets the user tap a map to see the street address of the tapped point. Each tap clears the map.
 * When a network is active, it drops one marker at the point, reverse-geocodes it with the
 * platform Geocoder and shows the text in a TextView that becomes visible then. GetMap must run
 * before MapListener, because the listener is registered on the map that GetMap loads. A geocoder
 * I/O error shows a toast and finishes the activity.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FindAddress extends FragmentActivity {
	TextView Address;
	GoogleMap map;
	ArrayList<LatLng> mMarkerPoints;
	Geocoder geocoder;
	List<Address> addresses;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_address_layout);
		setTitle("Tap On Map To Find Address");
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

		InitBasic();
		GetMap();
		MapListener();
	}

	private void InitBasic() {
		Address = (TextView) findViewById(R.id.AddressFind);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager activeNetworkInfo = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = activeNetworkInfo.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	private void MapListener() {
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng position) {
				// The map is cleared before the network check, so a tap while offline removes the
				// previous marker without adding a new one.
				map.clear();
				if (isNetworkAvailable() && !position.equals("")) {
					drawMarker(position);
					double lat = position.latitude;
					double lng = position.longitude;

					// A coordinate of exactly 0 on either axis, such as a point on the equator, is
					// treated as no location.
					if (lat != 0 && lng != 0) {
						String add = GetAddress(lat, lng);
						// GetAddress returns an empty string when geocoding found nothing.
						if (!add.equals("")) {
							Address.setVisibility(View.VISIBLE);
							Address.setText(add);
						} else {
							Address.setVisibility(View.VISIBLE);
							Address.setText("No address found");
						}
					} else {
						Message("Sorry we did'nt get location");
					}
				}
			}
		});

	}

	private void Message(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void GetMap() {
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		map = fm.getMap();
		map.setMyLocationEnabled(true);
	}

	/**
	 * Builds "street city country" from the first geocoder match, or shows a toast and returns an
	 * empty string when there is none. When the street and the city are identical, the street is
	 * blanked so the name appears once.
	 */
	private String GetAddress(double latitude, double longitude) {
		String FULLADDRESS = "";
		geocoder = new Geocoder(this, Locale.getDefault());
		try {
			addresses = geocoder.getFromLocation(latitude, longitude, 1);
		} catch (IOException e) {
			addresses = null;
			Message("Sorry error occured");
			e.printStackTrace();
			// finish() only schedules the close, so execution continues and the "no location
			// found" toast also shows.
			finish();
		}
		if (addresses != null && addresses.size() > 0) {
			String StreetName = addresses.get(0).getAddressLine(0);
			String CityName = addresses.get(0).getLocality();
			String CountryName = addresses.get(0).getCountryName();

			if (StreetName == null) {
				StreetName = "";
			}
			if (CityName == null) {
				CityName = "";
			}

			if (StreetName.equals(CityName)) {
				StreetName = "";
			}

			if (CityName.equals(StreetName)) {
				CityName = "";
			}
			FULLADDRESS = StreetName + " " + CityName + " " + CountryName;
		} else {
			Message("Sorry no location found");
		}
		return FULLADDRESS;
	}

	private void drawMarker(LatLng point) {
		// The list is recreated on every tap and holds only the point for this marker.
		mMarkerPoints = new ArrayList<LatLng>();

		// Adding new item to the ArrayList
		mMarkerPoints.add(point);

		// Creating MarkerOptions
		MarkerOptions options = new MarkerOptions();

		// Setting the position of the marker
		options.position(point);

		if (mMarkerPoints.size() == 1) {
			options.icon(BitmapDescriptorFactory.defaultMarker(120.0f));
		} else if (mMarkerPoints.size() == 2) {
			options.icon(BitmapDescriptorFactory.defaultMarker(0));
		}

		// Add new marker to the Google Map Android API V2
		map.addMarker(options);

	}
}
