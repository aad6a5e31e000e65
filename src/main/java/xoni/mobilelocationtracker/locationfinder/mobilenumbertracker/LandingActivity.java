/*
 * Start of a nearby-place search. getOrigin fixes the origin once in onCreate, then the list of
 * place titles is shown, and a tap passes the matching keyword, the title and the origin strings
 * to AllLocations. Subclasses change only where the origin comes from.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import internet.technosoft.location.finder.GPSTracker;
import internet.technosoft.location.finder.StaticInfo;

/**
 * Lists the place types; picking one opens AllLocations around the current position.
 */
public class LandingActivity extends Activity {

	/**
	 * PlaceTypes and GoogleNames are parallel: index i gives the title shown and the search keyword
	 * that AllLocations puts into its URL as is.
	 */
	static final String[] PlaceTypes = { "ATM", "Hospital", "Restaurant", "Bank",
			"Pharmacy", "Gas Station", "Police", "School" };
	static final String[] GoogleNames = { "atm", "hospital", "restaurant", "bank",
			"pharmacy", "gas_station", "police", "school" };

	ListView TypesList;
	String lat, lng;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_activity_layout);
		setTitle("Select Location Type");
		// getOrigin runs before InitBasic, so lat and lng are set before any tap can read them;
		// PickLocationTypeDialog overrides it.
		getOrigin();
		InitBasic();
	}

	/** The search origin: the current position, kept in StaticInfo too. */
	void getOrigin() {
		GPSTracker gps = new GPSTracker(this);
		// With no fix, GPSTracker gives 0, which is stored as "0.0"; a fix is stored as Double
		// text such as "51.5".
		StaticInfo.gps_lat = String.valueOf(gps.getLatitude());
		StaticInfo.gps_lng = String.valueOf(gps.getLongitude());
		lat = StaticInfo.gps_lat;
		lng = StaticInfo.gps_lng;
	}

	private void InitBasic() {
		TypesList = (ListView) findViewById(R.id.listView1);
		TypesList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, PlaceTypes));
		TypesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(LandingActivity.this, AllLocations.class);
				// position comes from the adapter built on PlaceTypes, so it is always a valid
				// index into both arrays.
				i.putExtra("GoogleName", GoogleNames[position]);
				i.putExtra("PlaceType", PlaceTypes[position]);
				i.putExtra("Lat", lat);
				i.putExtra("Lng", lng);
				startActivity(i);
			}
		});
	}
}
