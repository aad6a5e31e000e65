/*
 * Route screen. Map taps collect up to two points in mMarkerPoints, and the second tap builds a
 * directions URL from StaticInfo.MAPS_API and the selected radio mode. RouteTask fetches that URL
 * off the UI thread, decodes the first route's overview polyline with decodePoly and draws it in
 * red. Connectivity is checked before each request.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import internet.technosoft.location.finder.StaticInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Map screen where the first tap sets the start, the second the end, and the route between them
 * is drawn for the chosen travel mode; a third tap starts over.
 */
public class FindRoute extends FragmentActivity {
	GoogleMap map;
	RadioGroup Modes;
	/**
	 * After every tap this holds 0, 1 or 2 points; index 0 is the start and index 1 the end.
	 */
	ArrayList<LatLng> mMarkerPoints = new ArrayList<LatLng>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_route_layout);
		setTitle("Tap Start And End Points");

		Modes = (RadioGroup) findViewById(R.id.rg_modes);
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		map = fm.getMap();
		map.setMyLocationEnabled(true);
		MapListener();
	}

	private void Message(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void MapListener() {
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				// A tap after a complete pair starts over: the list and the map, with its markers
				// and drawn route, are cleared before the new point becomes the start.
				if (mMarkerPoints.size() > 1) {
					mMarkerPoints.clear();
					map.clear();
				}
				mMarkerPoints.add(point);

				// Green for the start, red for the end
				MarkerOptions options = new MarkerOptions().position(point);
				if (mMarkerPoints.size() == 1) {
					options.icon(BitmapDescriptorFactory.defaultMarker(120.0f));
				} else if (mMarkerPoints.size() == 2) {
					options.icon(BitmapDescriptorFactory.defaultMarker(0));
				}
				map.addMarker(options);

				if (mMarkerPoints.size() == 2) {
					if (StaticInfo.isInternetOn(FindRoute.this)) {
						new RouteTask().execute(getDirectionsUrl(mMarkerPoints.get(0),
								mMarkerPoints.get(1)));
					} else {
						Message("Please check your internet connection");
					}
				}
			}
		});
	}

	private String getDirectionsUrl(LatLng origin, LatLng dest) {
		String mode = "driving";
		// Driving is the default whenever neither the bicycling nor the walking button is checked,
		// including when no button is checked.
		if (Modes.getCheckedRadioButtonId() == R.id.rb_bicycling) {
			mode = "bicycling";
		} else if (Modes.getCheckedRadioButtonId() == R.id.rb_walking) {
			mode = "walking";
		}
		// Coordinates are written as Double's own text, for example origin 38.5,-120.2, and no URL
		// encoding is applied.
		return StaticInfo.MAPS_API + "directions/json?origin=" + origin.latitude + ","
				+ origin.longitude + "&destination=" + dest.latitude + "," + dest.longitude
				+ "&sensor=false&mode=" + mode;
	}

	/** Points of an encoded polyline: each coordinate a difference of 1e-5 degrees. */
	static List<LatLng> decodePoly(String encoded) {
		List<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, lat = 0, lng = 0;
		// Each pass reads one point as two variable-length numbers, latitude then longitude, and
		// adds them to running totals kept in units of 1e-5 degrees.
		while (index < encoded.length()) {
			int[] delta = new int[2];
			for (int k = 0; k < 2; k++) {
				int b, shift = 0, result = 0;
				do {
					// A character minus 63 is a 6-bit group: its low 5 bits are data, placed at
					// the next 5-bit position, and 0x20 means another group follows. A string that
					// ends in the middle of a number throws from charAt.
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				// The low bit carries the sign: odd 3 gives ~1 = -2, and even 4 gives 2.
				delta[k] = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			}
			lat += delta[0];
			lng += delta[1];
			// The totals are absolute, so 3850000 becomes 38.5.
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}

	/** Asks the directions service off the UI thread and draws its first route. */
	class RouteTask extends AsyncTask<String, Void, List<LatLng>> {

		@Override
		protected List<LatLng> doInBackground(String... params) {
			try {
				String data = EntityUtils.toString(new DefaultHttpClient()
						.execute(new HttpGet(params[0])).getEntity());
				// Any failure is caught and returns null, whether it comes from the network, from
				// malformed JSON or from an empty routes array, where getJSONObject(0) throws.
				return decodePoly(new JSONObject(data).getJSONArray("routes")
						.getJSONObject(0).getJSONObject("overview_polyline")
						.getString("points"));
			} catch (Exception e) {
				System.out.println(e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<LatLng> points) {
			// Runs on the UI thread; null means the request or the decoding failed.
			if (points != null) {
				map.addPolyline(new PolylineOptions().addAll(points).width(5).color(Color.RED));
			} else {
				Message("No route found");
			}
		}
	}
}
