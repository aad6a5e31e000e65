/*
 * Test helpers that set what the app reads from the device under Robolectric: a GPS last fix, the
 * answers of every Geocoder through a shadow class, a missing network, and the map behind a
 * screen's fragment. The state is static, so a test must set what it needs before the screen that
 * reads it is created.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/** Sets the device's parts (location, geocoder, network) that the tests' screens read. */
class Device {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowLocationManager gps() {
		ShadowLocationManager lm = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
		// GPSTracker skips disabled providers, so GPS is switched on before any fix is set.
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return lm;
	}

	static Location location(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	/** The last known fix of the GPS provider. */
	static void lastFix(double lat, double lng) {
		// GPSTracker tries GPS first, so this fix becomes the position it reports.
		gps().setLastKnownLocation(LocationManager.GPS_PROVIDER, location(lat, lng));
	}

	/** What every geocoder finds for any point: one address, or none when street is null. */
	static void address(String street, String city, String country) {
		// Each call replaces the previous answer and clears a failure left over from an earlier
		// test.
		Geocoding.found.clear();
		Geocoding.fails = false;
		if (street != null) {
			Address a = new Address(Locale.getDefault());
			a.setAddressLine(0, street);
			a.setLocality(city);
			a.setCountryName(country);
			Geocoding.found.add(a);
		}
	}

	/**
	 * The geocoder of a screen or the service, which makes its own: answers what address() set, or
	 * fails as a lost network does.
	 */
	@Implements(Geocoder.class)
	public static class Geocoding {
		/**
		 * Static, so one answer applies to every Geocoder instance the app creates.
		 */
		static final List<Address> found = new ArrayList<Address>();
		static boolean fails;

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
			if (fails) {
				throw new IOException("network lost");
			}
			// A copy is returned, so a caller that changes the list cannot alter what later
			// geocoders answer.
			return new ArrayList<Address>(found);
		}
	}

	static void offline() {
		// A null active network makes StaticInfo.isInternetOn return false.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static GoogleMap map(FragmentActivity screen, int id) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(id)).getMap();
	}
}
