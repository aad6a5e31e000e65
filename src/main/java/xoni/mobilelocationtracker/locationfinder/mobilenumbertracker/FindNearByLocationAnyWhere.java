/*
 * Lets the user pick any point on a map and then choose a place type to search near it. A tap is
 * accepted only when both StaticInfo.isInternetOn and the local connectivity check pass. It then
 * starts PickLocationTypeDialog with the point's latitude and longitude as strings under "Lat" and
 * "Lng", the same keys AllLocations reads. Otherwise a toast asks for a connection.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import internet.technosoft.location.finder.StaticInfo;

public class FindNearByLocationAnyWhere extends FragmentActivity {
	GoogleMap googleMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_nearby_location_anywhere);
		setTitle("Tap On The Map");
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
		SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.AnyWhereMap);
		googleMap = supportMapFragment.getMap();
		googleMap.setMyLocationEnabled(true);
		
		// The listener uses googleMap, so it is registered only after the map has been obtained
		// above.
		InitMapListener();
	}

	private void InitMapListener() {
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				if(StaticInfo.isInternetOn(FindNearByLocationAnyWhere.this)){
					double lat = point.latitude;
					double lng = point.longitude;
					if(isNetworkAvailable()){
						Intent intent = new Intent(FindNearByLocationAnyWhere.this,PickLocationTypeDialog.class);
						// String.valueOf keeps the full double value, e.g. 31.5 becomes "31.5", so
						// a receiver can parse it back with Double.parseDouble.
						intent.putExtra("Lat", String.valueOf(lat));
						intent.putExtra("Lng", String.valueOf(lng));
						startActivity(intent);
						}else{
							Message("Please connect to an internet connection");
				}
				}else{
					Message("Please connect to an internet connection");
				}

			}
		});
	}
	private void Message(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * True only when an active network exists and reports itself connected. When there is no
	 * active network, the null check yields false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager activeNetworkInfo = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = activeNetworkInfo.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
