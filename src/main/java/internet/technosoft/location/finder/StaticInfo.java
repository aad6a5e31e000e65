/*
 * Holds state that the screens share as static fields, and offers a connectivity check to run
 * before web requests.
 */
package internet.technosoft.location.finder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Values shared between the screens. */
public class StaticInfo {
	// Current position as read by MainActivity and LandingActivity
	public static String gps_lat, gps_lng;

	// Base URL of the places and directions web service; the system property maps.api points it
	// elsewhere
	public static String MAPS_API = System.getProperty("maps.api",
			"https://maps.googleapis.com/maps/api/");

	public static boolean isInternetOn(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as offline, and so does a network that exists
		// but is not connected.
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
