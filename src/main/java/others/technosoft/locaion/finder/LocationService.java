/*
 * Runs as an unbound, sticky background service. Each time it is started, it looks up a street
 * address for the device's position and appends it, with the current time and date, to the history
 * table. It keeps two position sources: coordinates delivered to the locationResult callback,
 * which are preferred, and the GPSTracker's reading as the fallback. Lookups run only when a
 * network connection is active and the location request made in onCreate reported success.
 */
package others.technosoft.locaion.finder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.format.Time;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import database.technosoft.location.finder.DBHelper;

import internet.technosoft.location.finder.GPSTracker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationService extends Service {
	GPSTracker gps;
	List<Address> addresses;
	MyLocation myLocation;

	/**
	 * Both stay 0 until gotLocation fires, and onStartCommand treats zero as "no fix yet".
	 */
	double latitude, longitude;

	LatLng latlng;
	private DBHelper mydb;

	Geocoder geocoder;
	boolean result;

	Time today;

	Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void Message(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager activeNetworkInfo = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = activeNetworkInfo.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		gps = new GPSTracker(getApplicationContext());
		myLocation = new MyLocation();
		myLocation.getLocation(getApplicationContext(), locationResult);
		result = myLocation.getLocation(getApplicationContext(), locationResult);
		mydb = new DBHelper(this);
		today = new Time(Time.getCurrentTimezone());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// result is set only in onCreate, so a request that failed at creation blocks every later
		// lookup for this service instance.
		if (isNetworkAvailable() && result) {
			if (latitude != 0 && longitude != 0) {
				GetAddress(latitude, longitude);
			} else if (gps.getLatitude() != 0 && gps.getLongitude() != 0) {
				GetAddress(gps.getLatitude(), gps.getLongitude());
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed. This method
		// never reads the intent, so the null intent of such a restart does no harm.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void GetAddress(double lat, double lng) {

		today.setToNow();
		// Time.month counts from 0 (January is 0), so one is added; no field is padded.
		String Day = today.monthDay + "/" + (today.month + 1) + "/" + today.year;
		// Time of day on a 24-hour clock with a space-padded hour, e.g. " 9:05:07".
		String Time = today.format("%k:%M:%S");

		geocoder = new Geocoder(this, Locale.getDefault());
		try {
			addresses = geocoder.getFromLocation(lat, lng, 1);
		} catch (IOException e) {
			addresses = null;
			Message("Sorry error occured");
			e.printStackTrace();
		}

		latlng = new LatLng(lat, lng);

		// Nothing to record when the geocoder found no address
		if (addresses == null || addresses.isEmpty()) {
			return;
		}

		String StreetName = addresses.get(0).getAddressLine(0);
		String CityName = addresses.get(0).getLocality();
		String CountryName = addresses.get(0).getCountryName();

		if (StreetName == null) {
			StreetName = "";
		}
		if (CityName == null) {
			CityName = "";
		}

		// When the address line and the locality are identical, the street part is blanked so the
		// name is stored once. For example, street and city both "X" gives " X Country".
		if (StreetName.equals(CityName)) {
			StreetName = "";
		}

		if (CityName.equals(StreetName)) {
			CityName = "";
		} 

		mydb.insertContact(StreetName + " " + CityName + " " + CountryName,
				Time, Day);
	}

	// Location result
	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
		@Override
		public void gotLocation(Location location) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	};

}
