/*
 * Shows, as a list, places of one type around a given point, fetched from a Places web search. The
 * keyword, title, latitude and longitude arrive as string extras, and getIntentValues runs first
 * because the title and the request URL depend on them. An AsyncTask posts the URL and parses each
 * result into a model with its position, icon, name and a straight-line distance from the given
 * point. onPostExecute then binds the list to AllLocationsAdapter, or reports that nothing was
 * found. Tapping a row opens LocationOnMapActivity with both the given point and the chosen place.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import adapters.technosoft.locaion.finder.AllLocationsAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import internet.technosoft.location.finder.StaticInfo;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import models.technosoft.locaion.finder.AllLocationsModel;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllLocations extends Activity {
	ListView PlacesList;
	String lat, lng, PlaceType, keyword;

	/**
	 * Filled by the background task and bound to the adapter only in onPostExecute, after loading
	 * has finished.
	 */
	ArrayList<AllLocationsModel> PlaceArrayList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_locations_layout);
		getIntentValues();
		setTitle(PlaceType);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
		InitBasics();
		ExecuteURL();
		// Registering before data arrives is fine, because there are no rows to tap until the
		// adapter is set.
		InitListListener();
	}

	private void Message(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void ExecuteURL() {
		// The location is sent as "lat,lng" using the extra strings unchanged, and results are
		// limited by the radius parameter around that point.
		String StationUrl = StaticInfo.MAPS_API + "place/search/json?"
				+ "keyword="
				+ keyword
				+ "&"
				+ "location="
				+ (lat)
				+ ","
				+ (lng)
				+ "&radius=10000"
				+ "&sensor=false"
				+ "&key=YOUR_API_KEY";

		new stationsAsynTask().execute(StationUrl);
	}

	private void InitBasics() {
		PlacesList = (ListView) findViewById(R.id.placesList);
		PlaceArrayList = new ArrayList<AllLocationsModel>();
	}

	private void getIntentValues() {
		Intent i = getIntent();
		keyword = i.getStringExtra("GoogleName");
		PlaceType = i.getStringExtra("PlaceType");
		lat = i.getStringExtra("Lat");
		lng = i.getStringExtra("Lng");
	}

	private void InitListListener() {
		PlacesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String Place_lat = PlaceArrayList.get(position).getStationLat();
				String Place_lng = PlaceArrayList.get(position).getStationLong();
				String PLACE_NAME = PlaceArrayList.get(position).getStationTitle();
				String PLACE_DISTANCE = PlaceArrayList.get(position)
						.getStationDistance();

				// The origin and the tapped row's values are passed as string extras. Without
				// internet, only a toast is shown.
				if (StaticInfo.isInternetOn(AllLocations.this)) {
					Intent i = new Intent(AllLocations.this,
							LocationOnMapActivity.class);
					i.putExtra("Current_latitude", lat);
					i.putExtra("Current_longitude", lng);
					i.putExtra("Place_latitude", Place_lat);
					i.putExtra("Place_longitude", Place_lng);
					i.putExtra("PLACE_NAME", PLACE_NAME);
					i.putExtra("PLACE_DISTANCE", PLACE_DISTANCE);
					startActivity(i);
				} else {
					Message("Please check your internet connection");
				}

			}
		});
	}

	/**
	 * Gives the straight-line distance in kilometres, rounded to at most two decimals.
	 * Location.distanceTo gives metres, dividing by 1000 gives kilometres, and the #.## pattern
	 * rounds. For example, 5234 m becomes 5.234, is formatted as "5.23" and is returned as 5.23.
	 */
	private double distance(double lat1, double lon1, double lat2, double lon2) {

		Location locationA = new Location("A");
		locationA.setLatitude(lat1);
		locationA.setLongitude(lon1);
		Location locationB = new Location("B");
		locationB.setLatitude(lat2);
		locationB.setLongitude(lon2);
		// Fixed '.' separator so the formatted value parses back as a double
		DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		float distance = locationA.distanceTo(locationB);
		distance = distance / 1000;

		return Double.valueOf(twoDForm.format(distance));
	}

	public class stationsAsynTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(AllLocations.this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {

			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(params[0]);

				// The URL is sent as a POST with an empty body. Only status 200 is parsed; any
				// other status returns false and leaves the list empty.
				HttpResponse response = httpclient.execute(httppost);
				int status = response.getStatusLine().getStatusCode();
				if (status == 200) {
					HttpEntity entity = response.getEntity();
					String data = EntityUtils.toString(entity);

					JSONObject jObj = new JSONObject(data);
					JSONArray jArray = jObj.getJSONArray("results");
					// A result missing geometry.location, icon or name throws JSONException. That
					// ends the loop with earlier models kept in the list, and the catch then
					// finishes the activity.
					for (int i = 0; i < jArray.length(); i++) {
						AllLocationsModel stations = new AllLocationsModel();
						JSONObject jRealObject = (JSONObject) jArray
								.getJSONObject(i);
						JSONObject location_obj = jRealObject.getJSONObject(
								"geometry").getJSONObject("location");
						stations.setStationLat(location_obj.getString("lat"));
						stations.setStationLong(location_obj.getString("lng"));
						stations.setStationIcon(jRealObject.getString("icon"));
						// The distance is stored as the string form of a double, e.g. "5.23",
						// which the adapter later parses to choose the text colour.
						stations.setStationDistance(String.valueOf(distance(
								Double.parseDouble(lat),
								Double.parseDouble(lng),
								Double.parseDouble(location_obj
										.getString("lat")),
								Double.parseDouble(location_obj
										.getString("lng")))));
						stations.setStationTitle(jRealObject.getString("name"));
						PlaceArrayList.add(stations);
					}
					return true;
				} else {
					return false;
				}

			} catch (ClientProtocolException e) {
				System.out.println(e);
				finish();
			} catch (IOException e) {
				System.out.println(e);
				finish();
			} catch (JSONException e) {
				System.out.println(e);
				finish();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The result flag is not consulted: an empty list, whatever the cause, produces the
			// "No ... found" toast.
			if (PlaceArrayList.size() > 0) {
				AllLocationsAdapter adapter = new AllLocationsAdapter(
						AllLocations.this,
						R.layout.all_locations_activity_row_layout,
						PlaceArrayList);
				PlacesList.setAdapter(adapter);
			} else {
				Message("No " + PlaceType + " found");
			}

		}

	}
}
