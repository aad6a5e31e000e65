/*
 * Shows the home screen of image tiles plus start and stop buttons, and routes each tap either to
 * another screen or to scheduling a repeating background service. onCreate builds the interstitial
 * ad, saves the tracker's coordinates as strings in StaticInfo, and only then registers the click
 * listeners, so mInterstitialAd exists before any tap can arrive. A navigation tap stores its
 * target in mainIntent and then either shows a loaded ad or starts the target at once. Closing the
 * ad starts whatever mainIntent holds at that moment.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import internet.technosoft.location.finder.GPSTracker;
import internet.technosoft.location.finder.StaticInfo;

import others.technosoft.locaion.finder.LocationService;

/** Home page has all the option of the app */
public class MainActivity extends Activity implements OnClickListener {
	
	ImageView LocationFinder, LocationHistory, FindRout, FindAddress, CurrentLocation, LocationSetting, AboutApp;
	
	/**
	 * Last destination picked in onClick; onAdClosed reads it later, so it must be assigned before
	 * the ad is shown.
	 */
	Intent mainIntent;
	
	GPSTracker gps;
	
	// Interstitial ad
	InterstitialAd mInterstitialAd;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		LoadInterstitial();

		gps = new GPSTracker(getApplicationContext());
		
		// Read once at creation and stored as text, so a latitude of 12.5 becomes "12.5" in
		// StaticInfo.gps_lat.
		StaticInfo.gps_lat = String.valueOf(gps.getLatitude());
		StaticInfo.gps_lng = String.valueOf(gps.getLongitude());

		InitBasic();
	}
	
	private void Message(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}// end of function 'Message'

	Button StartService, StopService;

	public void StopMethod() {
		Intent intent = new Intent(this, LocationService.class);
		// Built the same way as in StartMethod (LocationService, request code 0, no flags, before
		// setData), so it equals the scheduled PendingIntent and cancel removes that alarm.
		PendingIntent sender = PendingIntent.getService(this, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		{
			intent.setData(Uri.parse("StrangMan"));
			alarmManager.cancel(sender);
			Message("Service Stopped");
		}
	}// end of method 'StopMethod'
	
	public void StartMethod() {
		Intent ishintent = new Intent(this, LocationService.class);
		PendingIntent pintent = PendingIntent.getService(this, 0, ishintent, 0);
		ishintent.setData(Uri.parse("StrangMan"));
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Drops any alarm held for an equal PendingIntent, so pressing Start twice leaves one
		// schedule; the first run is due now, then every 300000 ms (1000 × 60 × 5).
		alarm.cancel(pintent);
		{
			// repeat every five minutes
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60 * 5, pintent);
			Message("Service Started");
		}
	}// end of method 'StartMethod'

	private void InitBasic() {

		StartService = (Button) findViewById(R.id.start);
		StopService = (Button) findViewById(R.id.stop);

		LocationFinder = (ImageView) findViewById(R.id.LocationFinder);
		LocationHistory = (ImageView) findViewById(R.id.LocationHistory);
		FindRout = (ImageView) findViewById(R.id.FindRoute);
		FindAddress = (ImageView) findViewById(R.id.FindAddress);
		
		CurrentLocation = (ImageView) findViewById(R.id.CurrentLocation);
		LocationSetting = (ImageView) findViewById(R.id.LocationSetting);
		AboutApp = (ImageView) findViewById(R.id.AboutApp);

		StartService.setOnClickListener(this);
		StopService.setOnClickListener(this);
		
		LocationFinder.setOnClickListener(this);
		LocationHistory.setOnClickListener(this);
		FindRout.setOnClickListener(this);
		FindAddress.setOnClickListener(this);
		
		CurrentLocation.setOnClickListener(this);
		LocationSetting.setOnClickListener(this);
		AboutApp.setOnClickListener(this);

	}// end of method 'InitBasic'

	@Override
	public void onClick(View v) {
		
		// Each navigation case builds mainIntent, then either shows the interstitial if one is
		// loaded, leaving the start to onAdClosed, or starts the target immediately. Start and
		// stop only touch the alarm and never show an ad.
		switch(v.getId()) {
			case R.id.LocationFinder :
				mainIntent = new Intent(MainActivity.this, LandingActivity.class);
				// Differs from the 10002 that the AboutApp case sends to another screen.
				mainIntent.putExtra("Detection", 10001);
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else
					startActivity(mainIntent);
				break;
				
			case R.id.LocationHistory :
				mainIntent = new Intent(MainActivity.this, LocationHistory.class);
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else
					startActivity(mainIntent);
				break;
				
			case R.id.FindRoute :
				mainIntent = new Intent(MainActivity.this, FindRoute.class);
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else
					startActivity(mainIntent);
				break;
				
			case R.id.FindAddress :
				mainIntent = new Intent(MainActivity.this, FindAddress.class);
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else
					startActivity(mainIntent);
				break;
				
			case R.id.start :
				StartMethod();
				break;
				
			case R.id.stop :
				StopMethod();
				break;
				
			case R.id.CurrentLocation :
				mainIntent = new Intent(MainActivity.this, CurrentLocation.class);
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else
					startActivity(mainIntent);
				break;
				
			case R.id.LocationSetting :
				// Opens an external web page through ACTION_VIEW rather than a screen of this app,
				// still behind the interstitial.
				mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Xoni+Apps"));
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else
					startActivity(mainIntent);
				break;
				
			case R.id.AboutApp :
				mainIntent = new Intent(MainActivity.this, FindNearByLocationAnyWhere.class);
				mainIntent.putExtra("Detection", 10002);
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else
					startActivity(mainIntent);
				break;
		}
	}

	/**
	 * Loads one ad now. On each close it requests a fresh ad, because a shown interstitial cannot
	 * be shown again, and then starts the pending mainIntent.
	 */
	private void LoadInterstitial() {

		// Create an interstitial ad.
		mInterstitialAd = new InterstitialAd(MainActivity.this);

		// set the ad unit ID
		mInterstitialAd.setAdUnitId(this.getResources().getString(
				R.string.interstitial_ad_unit));

		// request an interstitial ad
		requestNewInterstitial();

		// set an AdListener.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				// load a new interstitial.
				requestNewInterstitial();

				// starting the "next action"
				startActivity(mainIntent);
			}

		});
	}

	/**
	 * The load is asynchronous; until it finishes isLoaded is false, and taps navigate without an
	 * ad.
	 */
	private void requestNewInterstitial() {

		// Creating request for ads.
		AdRequest adRequest = new AdRequest.Builder().build();

		// loading the ad
		mInterstitialAd.loadAd(adRequest);
	}
}
