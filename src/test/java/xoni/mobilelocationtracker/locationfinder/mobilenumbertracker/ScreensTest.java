/*
 * Drives the app's screens under Robolectric and checks what each one starts, draws or shows after
 * a simulated user action. Each test builds an activity with buildActivity(...).setup() and acts
 * through list item clicks or by calling the click listener held by the stub map. It then reads
 * the next Intent through started(), the markers kept by the stub GoogleMap, the TextViews, or the
 * latest toast. An Intent that one screen starts can be fed to the next screen, so a search can be
 * followed across screens. Coordinates, addresses and connectivity are set through Device before
 * the action they affect.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xoni.mobilelocationtracker.locationfinder.mobilenumbertracker.HomeScreensTest.started;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import database.technosoft.location.finder.DBHelper;

import internet.technosoft.location.finder.StaticInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test runs with the Device.Geocoding shadow installed, which is what lets Device.address
 * decide the address text the screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Geocoding.class)
public class ScreensTest {

	@Test
	public void pickingATypeSearchesAroundTheCurrentPosition() {
		// The fix is set first, so that the search Intent's Lat and Lng extras can be compared
		// with it as the strings "51.5" and "-0.12".
		Device.lastFix(51.5, -0.12);
		// performItemClick at position 5 picks the sixth row; the asserts below tie that row to
		// the Google type gas_station and the label Gas Station.
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
				new Intent().putExtra("Detection", 10001)).setup().get();
		((ListView) landing.findViewById(R.id.listView1)).performItemClick(null, 5, 0);
		// started() gives the Intent the activity started, or null when it started none, as the
		// offline check in the next test relies on.
		Intent search = started(landing);
		assertEquals(AllLocations.class.getName(), search.getComponent().getClassName());
		assertEquals("gas_station", search.getStringExtra("GoogleName"));
		assertEquals("Gas Station", search.getStringExtra("PlaceType"));
		assertEquals("51.5", search.getStringExtra("Lat"));
		assertEquals("-0.12", search.getStringExtra("Lng"));
		// StaticInfo.gps_lat is static, so the latitude is also written to state that outlives
		// this activity.
		assertEquals("51.5", StaticInfo.gps_lat);
	}

	@Test
	public void tappingAnywhereSearchesAroundTheTappedPoint() {
		// The stub map draws nothing, so a tap is made by calling the click listener the screen
		// registered on it.
		FindNearByLocationAnyWhere anywhere = Robolectric.buildActivity(FindNearByLocationAnyWhere.class).setup().get();
		// A tap does not search straight away; it first opens PickLocationTypeDialog.
		Device.map(anywhere, R.id.AnyWhereMap).clickListener.onMapClick(new LatLng(40.75, -73.98));
		Intent pick = started(anywhere);
		assertEquals(PickLocationTypeDialog.class.getName(), pick.getComponent().getClassName());

		// The dialog is launched with the Intent the tap produced, so the tapped coordinates reach
		// the search through it: row 0 gives atm with Lat "40.75" and Lng "-73.98".
		PickLocationTypeDialog dialog = Robolectric.buildActivity(PickLocationTypeDialog.class, pick).setup().get();
		((ListView) dialog.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		Intent search = started(dialog);
		assertEquals(AllLocations.class.getName(), search.getComponent().getClassName());
		assertEquals("atm", search.getStringExtra("GoogleName"));
		assertEquals("40.75", search.getStringExtra("Lat"));
		assertEquals("-73.98", search.getStringExtra("Lng"));

		// When offline, a tap starts no screen and only shows the connection toast.
		Device.offline();
		Device.map(anywhere, R.id.AnyWhereMap).clickListener.onMapClick(new LatLng(1, 1));
		assertNull(started(anywhere));
		assertEquals("Please connect to an internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappedPointShowsAGreenMarkerAndItsAddress() {
		// The assertions pin one marker after each tap; they do not show whether the screen clears
		// the map or keeps the earlier marker.
		FindAddress finder = Robolectric.buildActivity(FindAddress.class).setup().get();
		GoogleMap map = Device.map(finder, R.id.map);
		TextView address = finder.findViewById(R.id.AddressFind);
		Device.address("10 Downing St", "London", "UK");
		map.clickListener.onMapClick(new LatLng(51.5034, -0.1276));
		assertEquals(1, map.markers.size());
		// 120 is the hue of a green default marker, which the stub keeps in BitmapDescriptor.hue.
		assertEquals(120.0f, map.markers.get(0).icon.hue, 0);
		// Street, locality and country are joined with single spaces in that order.
		assertEquals("10 Downing St London UK", address.getText().toString());

		// When every address part is null, the text becomes "No address found".
		Device.address(null, null, null);
		map.clickListener.onMapClick(new LatLng(10, 10));
		assertEquals(1, map.markers.size());
		assertEquals("No address found", address.getText().toString());
	}

	@Test
	public void placeOnMapShowsTheOriginAndThePlace() {
		// All coordinates and the distance are passed as strings. The title joins the name, the
		// distance and " KM", so "City Bank" and "3.34" give "City Bank 3.34 KM".
		Intent place = new Intent().putExtra("Current_latitude", "51.5").putExtra("Current_longitude", "-0.12")
				.putExtra("Place_latitude", "51.53").putExtra("Place_longitude", "-0.12")
				.putExtra("PLACE_NAME", "City Bank").putExtra("PLACE_DISTANCE", "3.34");
		LocationOnMapActivity screen = Robolectric.buildActivity(LocationOnMapActivity.class, place).setup().get();
		assertEquals("City Bank 3.34 KM", screen.getTitle().toString());
		GoogleMap map = Device.map(screen, R.id.map);
		// Marker 0 is the origin and marker 1 the place; the asserts depend on that order.
		assertEquals(new LatLng(51.5, -0.12), map.markers.get(0).position);
		assertEquals(new LatLng(51.53, -0.12), map.markers.get(1).position);
	}

	@Test
	public void currentLocationShowsMarkerAddressAndCoordinates() {
		// The fix and the address are both set before the screen is built, because the marker and
		// the label are read straight after setup() with no further action.
		Device.lastFix(24.86, 67.01);
		Device.address("Saddar", "Karachi", "Pakistan");
		CurrentLocation here = Robolectric.buildActivity(CurrentLocation.class).setup().get();
		assertEquals(new LatLng(24.86, 67.01), Device.map(here, R.id.googleMap).markers.get(0).position);
		String shown = ((TextView) here.findViewById(R.id.latlongLocation)).getText().toString();
		// Only the prefix and the presence of both coordinates are pinned, not how the coordinates
		// are formatted after the address.
		assertTrue(shown, shown.startsWith("Saddar Karachi Pakistan"));
		assertTrue(shown, shown.contains("24.86") && shown.contains("67.01"));
	}

	@Test
	public void currentLocationWithoutAFixSaysSo() {
		// No Device.lastFix call is made here, so the screen adds no marker and shows the "no
		// location" toast instead.
		CurrentLocation here = Robolectric.buildActivity(CurrentLocation.class).setup().get();
		assertTrue(Device.map(here, R.id.googleMap).markers.isEmpty());
		assertEquals("Sorry we did'nt get location", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyListsDeletesOneAndClears() {
		// Rows go straight into the app's database before the screen opens, with the arguments
		// address, time, date; the leading space in " London UK" is the form an address takes when
		// its street part is dropped.
		DBHelper db = new DBHelper(Device.app());
		db.insertContact("Saddar Karachi Pakistan", "9:15:00", "15/12/2026");
		db.insertContact(" London UK", "10:30:00", "15/12/2026");
		LocationHistory history = Robolectric.buildActivity(LocationHistory.class).setup().get();
		ListView rows = history.findViewById(R.id.listView1);
		assertEquals(2, rows.getAdapter().getCount());
		// Row 0 is the first row inserted, so textView22 shows its time, 9:15:00.
		assertEquals("9:15:00", text(rows, 0, R.id.textView22));

		// A long click on row 0 deletes it at once, with no confirmation step, and the adapter
		// then holds only the London row.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, rows.getAdapter().getItemId(0));
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(" London UK", text(rows, 0, R.id.textView11));

		// A PopupMenu is used only to get a Menu that onCreateOptionsMenu can fill, so that the
		// clearHistory item can be looked up and selected.
		Menu menu = new PopupMenu(history, rows).getMenu();
		history.onCreateOptionsMenu(menu);
		history.onOptionsItemSelected(menu.findItem(R.id.clearHistory));
		assertEquals("History cleared", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows.getAdapter().getCount());
		// Clearing a history that is already empty shows a different toast.
		history.onOptionsItemSelected(menu.findItem(R.id.clearHistory));
		assertEquals("No history to clear", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the row view afresh through getView with no view to recycle and reads one TextView
	 * from it; VisitedLocationsTest uses it too.
	 */
	static String text(ListView rows, int row, int id) {
		return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(id)).getText().toString();
	}
}
