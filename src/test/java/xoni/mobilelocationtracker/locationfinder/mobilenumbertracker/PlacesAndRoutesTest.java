/*
 * Drives AllLocations and FindRoute against a local HTTP server. StaticInfo.MAPS_API is pointed at
 * the server before each test, each test sets the JSON it returns, and the request path it
 * receives is kept, so the URL the app built can be checked along with what the screens show.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xoni.mobilelocationtracker.locationfinder.mobilenumbertracker.HomeScreensTest.started;
import static xoni.mobilelocationtracker.locationfinder.mobilenumbertracker.ScreensTest.text;

import adapters.technosoft.locaion.finder.AllLocationsAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import internet.technosoft.location.finder.StaticInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import models.technosoft.locaion.finder.AllLocationsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Places search and routes against an HTTP server of the test's own, as the web service. */
@RunWith(RobolectricTestRunner.class)
public class PlacesAndRoutesTest {
	/**
	 * answer is returned for every path; asked keeps the path and query of the last request.
	 */
	HttpServer server;
	String answer, asked;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked = exchange.getRequestURI().toString();
			byte[] body = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		StaticInfo.MAPS_API = "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/";
		// AsyncTask work runs at once on the calling thread, so the request completes inside the
		// tap or inside onCreate; results posted back still wait until the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Opens AllLocations for ATMs around 51.5,-0.12 with result as the body of the results array,
	 * then idles the main looper so the answer reaches the screen.
	 */
	AllLocations search(String result) {
		answer = "{\"status\": \"OK\", \"results\": [" + result + "]}";
		Intent i = new Intent().putExtra("GoogleName", "atm").putExtra("PlaceType", "ATM")
				.putExtra("Lat", "51.5").putExtra("Lng", "-0.12");
		AllLocations places = Robolectric.buildActivity(AllLocations.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return places;
	}

	/**
	 * Builds one result with an empty icon and longitude -0.12, so distances from the origin
	 * depend only on latitude.
	 */
	static String place(String name, double lat) {
		return "{\"name\": \"" + name + "\", \"icon\": \"\", \"geometry\": {\"location\": {\"lat\": "
				+ lat + ", \"lng\": -0.12}}}";
	}

	@Test
	public void placesAreListedWithTheirDistanceAndOpenOnTheMap() {
		AllLocations places = search(place("Near ATM", 51.53) + ", " + place("", 51.56));
		assertEquals("/maps/api/place/search/json?keyword=atm&location=51.5,-0.12&radius=10000"
				+ "&sensor=false&key=YOUR_API_KEY", asked);
		assertEquals("ATM", places.getTitle().toString());
		ListView rows = places.findViewById(R.id.placesList);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Near ATM", text(rows, 0, R.id.StatioName));
		// 0.03 degrees of latitude at an unchanged longitude is about 3.34 km, at roughly 111.2 km
		// per degree; 0.06 degrees gives 6.68.
		assertEquals("3.34 KM", text(rows, 0, R.id.StationDistance));
		assertEquals(Color.GREEN, distance(rows, 0).getCurrentTextColor());
		assertEquals("No Name Found", text(rows, 1, R.id.StatioName));
		assertEquals("6.68 KM", text(rows, 1, R.id.StationDistance));
		assertEquals(Color.RED, distance(rows, 1).getCurrentTextColor());

		rows.performItemClick(null, 0, 0);
		Intent map = started(places);
		assertEquals(LocationOnMapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen gets origin, place, name and distance, all as strings, with the distance
		// given without its unit.
		assertEquals(Arrays.asList("51.5", "-0.12", "51.53", "-0.12", "Near ATM", "3.34"),
				Arrays.asList(map.getStringExtra("Current_latitude"), map.getStringExtra("Current_longitude"),
						map.getStringExtra("Place_latitude"), map.getStringExtra("Place_longitude"),
						map.getStringExtra("PLACE_NAME"), map.getStringExtra("PLACE_DISTANCE")));

		// A hand-built model whose distance is a single space must show as unknown.
		AllLocationsModel blank = new AllLocationsModel();
		blank.setStationIcon("");
		blank.setStationTitle("Far ATM");
		blank.setStationDistance(" ");
		ArrayList<AllLocationsModel> list = new ArrayList<AllLocationsModel>(Arrays.asList(blank));
		rows.setAdapter(new AllLocationsAdapter(places, R.layout.all_locations_activity_row_layout, list));
		assertEquals("unknown", text(rows, 0, R.id.StationDistance));
	}

	static TextView distance(ListView rows, int row) {
		return rows.getAdapter().getView(row, null, rows).findViewById(R.id.StationDistance);
	}

	@Test
	public void anEmptyAnswerSaysNothingWasFoundAndABrokenOneClosesTheList() {
		AllLocations places = search("");
		// An empty results array sets no adapter, shows a toast naming the place title and keeps
		// the screen open.
		assertNull(((ListView) places.findViewById(R.id.placesList)).getAdapter());
		assertEquals("No ATM found", ShadowToast.getTextOfLatestToast());
		assertFalse(places.isFinishing());

		// A result without geometry must make AllLocations finish.
		assertTrue(search("{\"name\": \"No geometry\"}").isFinishing());
	}

	@Test
	public void twoTapsDrawTheRouteForTheChosenMode() {
		// A polyline whose decoding must give the three points asserted below.
		answer = "{\"status\": \"OK\", \"routes\": [{\"overview_polyline\": {\"points\": \"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]}";
		FindRoute route = Robolectric.buildActivity(FindRoute.class).setup().get();
		GoogleMap map = Device.map(route, R.id.map);
		((RadioGroup) route.findViewById(R.id.rg_modes)).check(R.id.rb_walking);
		// The first tap only places the start marker; no request is made yet.
		map.clickListener.onMapClick(new LatLng(38.5, -120.2));
		assertTrue(map.polylines.isEmpty());
		map.clickListener.onMapClick(new LatLng(40.7, -120.95));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("/maps/api/directions/json?origin=38.5,-120.2&destination=40.7,-120.95"
				+ "&sensor=false&mode=walking", asked);
		// Hue 120 is the green start marker and hue 0 the red end marker.
		assertEquals(120.0f, map.markers.get(0).icon.hue, 0);
		assertEquals(0f, map.markers.get(1).icon.hue, 0);
		assertEquals(Arrays.asList(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95),
				new LatLng(43.252, -126.453)), map.polylines.get(0).points);

		// An empty routes array makes RouteTask return null.
		answer = "{\"status\": \"INVALID_REQUEST\", \"routes\": []}";
		// A third tap clears the pair and the drawn route, leaving this tap as the only marker.
		map.clickListener.onMapClick(new LatLng(1, 1));
		assertEquals(1, map.markers.size());
		assertTrue(map.polylines.isEmpty());
		map.clickListener.onMapClick(new LatLng(2, 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No route found", ShadowToast.getTextOfLatestToast());

		// Tap 3,3 clears the map again, then the network is cut, so the next tap's connectivity
		// check fails before any request is made.
		map.clickListener.onMapClick(new LatLng(3, 3));
		Device.offline();
		map.clickListener.onMapClick(new LatLng(4, 4));
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
		// Both markers are placed even though no route is requested.
		assertEquals(2, map.markers.size());
		assertTrue(map.polylines.isEmpty());
	}
}
