/*
 * Reads a one-time position from the location service when constructed: the GPS provider is tried
 * before the network provider, disabled providers are skipped, and the first non-null last known
 * fix fills latitude and longitude. With no such fix, both stay at their default 0.
 */
package internet.technosoft.location.finder;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position of the enabled GPS or network provider, GPS first; 0, 0 when there is
 * none.
 */
public class GPSTracker {
	double latitude, longitude;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER }) {
			Location location = locationManager.isProviderEnabled(provider)
					? locationManager.getLastKnownLocation(provider) : null;
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				return;
			}
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
