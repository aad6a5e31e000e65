/*
 * Registers one listener with every enabled provider, GPS and network, so each new fix from either
 * one is passed to the caller's LocationResult as it arrives; no choice between fixes is made
 * here.
 */
package others.technosoft.locaion.finder;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/** Hands each fix of the enabled location providers to a LocationResult. */
public class MyLocation {

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}

	/** False when neither the GPS nor the network provider is enabled. */
	public boolean getLocation(Context context, final LocationResult result) {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		LocationListener listener = new LocationListener() {
			public void onLocationChanged(Location location) {
				result.gotLocation(location);
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		boolean enabled = false;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER }) {
			if (lm.isProviderEnabled(provider)) {
				// A minimum time of 0 and a distance of 0 ask for every update; updates come
				// through the calling thread's Looper, so getLocation must run on a thread that
				// has one.
				lm.requestLocationUpdates(provider, 0, 0, listener);
				enabled = true;
			}
		}
		return enabled;
	}
}
