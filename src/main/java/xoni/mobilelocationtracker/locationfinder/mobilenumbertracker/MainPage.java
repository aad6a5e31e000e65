/*
 * Shows the home menu as a list of eight rows, each with an icon, a title and a description, and
 * opens the matching screen when a row is tapped. onCreate creates the interstitial ad, fills the
 * parallel Header and Description lists, and hands both to MainPageAdapter, which draws each row
 * by its position. The click handler and getView both switch on the same hard-coded positions 0 to
 * 7, so the list order, the icons and the destinations must change together. A tap stores its
 * destination in mainIntent and either shows a loaded ad, whose close starts that intent, or
 * starts it at once.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/** Home page has all the option of the app */
public class MainPage extends Activity {
	
	/**
	 * ListView bound to R.id.gridView1; its rows come from MainPageAdapter.
	 */
	ListView grid;

	/**
	 * Parallel lists: index i of Header and index i of Description belong to the same row, and the
	 * adapter reads both at the same position, so they must stay equal in length and order.
	 */
	ArrayList<String> Header = new ArrayList<String>();
	ArrayList<String> Description = new ArrayList<String>();

	/**
	 * Destination of the last tapped row; onAdClosed starts it, so it must be set before the ad is
	 * shown.
	 */
	Intent mainIntent;
	
	// Interstitial ad
	InterstitialAd mInterstitialAd;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_page);
		
		// Runs before the item click listener is set, so mInterstitialAd is non-null by the time
		// any row can be tapped.
		LoadInterstitial();
		
		grid = (ListView) findViewById(R.id.gridView1);
		
		Header.add("Location Finder");
		Header.add("Route Finder");
		Header.add("Address Finder");
		Header.add("Free Location Finder");
		Header.add("Current Location");
		Header.add("Save My Visited Locations");
		Header.add("Visited Locations History");
		Header.add("More Apps");
		
		
		Description.add("Find anytype of location nearby you within 10 km");
		Description.add("Find route between two locations");
		Description.add("Find address of any location from the map");
		Description.add("Find anytype of location in the world");
		Description.add("Know about current position");
		Description.add("Save all my visited locations");
		Description.add("check visited locations history at the end of the day");
		Description.add("Find oure more apps on the playstore");
		
		// The second argument is the row layout resource; the adapter keeps it in its layout field
		// and inflates it for each new row.
		MainPageAdapter  mtradapter = new MainPageAdapter(this, R.layout.main_page_row, Header, Description);
		
		grid.setAdapter(mtradapter);
	
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				// Position counts from the top row. For example, tapping "Route Finder" gives
				// position 1 and opens FindRoute, and position 5 ("Save My Visited Locations")
				// opens Settings.
				switch(position) {
				case 0 :
					mainIntent = new Intent(MainPage.this, LandingActivity.class);
					mainIntent.putExtra("Detection", 10001);
					if (mInterstitialAd.isLoaded())
						mInterstitialAd.show();
					else
						startActivity(mainIntent);
					break;
				case 1 :
					mainIntent = new Intent(MainPage.this, FindRoute.class);
					if (mInterstitialAd.isLoaded())
						mInterstitialAd.show();
					else
						startActivity(mainIntent);
					break;
				case 2 :
					mainIntent = new Intent(MainPage.this, FindAddress.class);
					if (mInterstitialAd.isLoaded())
						mInterstitialAd.show();
					else
						startActivity(mainIntent);
					break;
				case 3 :
					mainIntent = new Intent(MainPage.this, FindNearByLocationAnyWhere.class);
					// Sends 10002, where row 0 sends 10001 to LandingActivity.
					mainIntent.putExtra("Detection", 10002);
					if (mInterstitialAd.isLoaded())
						mInterstitialAd.show();
					else
						startActivity(mainIntent);
					break;
				case 4 :
					mainIntent = new Intent(MainPage.this, CurrentLocation.class);
					if (mInterstitialAd.isLoaded())
						mInterstitialAd.show();
					else
						startActivity(mainIntent);
					break;
				case 5 :
					mainIntent = new Intent(MainPage.this, Settings.class);
					if (mInterstitialAd.isLoaded())
						mInterstitialAd.show();
					else
						startActivity(mainIntent);
					break;
					
				case 6 :
					mainIntent = new Intent(MainPage.this, LocationHistory.class);
					if (mInterstitialAd.isLoaded())
						mInterstitialAd.show();
					else
						startActivity(mainIntent);
					break;
					
				case 7 :
					// This row neither sets mainIntent nor checks the interstitial, so no ad is
					// shown and a later onAdClosed still starts the previous destination.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Xoni+Apps"));
					startActivity(intent);
					break;
				}
			}
		});

	}
	
	/**
	 * Loads one ad now; on each close it requests a fresh ad, since a shown interstitial cannot be
	 * shown again, and then starts the pending mainIntent.
	 */
	private void LoadInterstitial() {
		
		// Create an interstitial ad.
		mInterstitialAd = new InterstitialAd(MainPage.this);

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

	private void requestNewInterstitial() {

		// Creating request for ads.
		AdRequest adRequest = new AdRequest.Builder().build();

		// loading the ad
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Row count comes from title alone, so desc needs at least as many items, or desc.get in
	 * getView throws IndexOutOfBoundsException.
	 */
	class MainPageAdapter extends BaseAdapter{

		Context context;
		ArrayList<String> title;
		ArrayList<String> desc;
		int layout;
		LayoutInflater li;
		
		public MainPageAdapter(Context context,int textviewId,
			ArrayList<String> title,ArrayList<String> desc) {

			this.context = context;
			this.title = title;
			this.desc = desc;
			this.layout = textviewId;
			li=(LayoutInflater)context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			
		}
		
		@Override
		public int getCount() {
			return title.size();
		}
		
		@Override
		public Object getItem(int arg0) {
			return title.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so the click handler relies on position rather than id.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parant) {
		
			ViewHolder holder;
			// A new row is inflated and its three child views cached in a ViewHolder tag, while a
			// recycled row gets them back from that tag, which avoids repeated findViewById calls
			// while scrolling.
			if(view==null){
				
				view=li.inflate(layout, null);
				
				holder=new ViewHolder();
				holder.title=(TextView) view.findViewById(R.id.title);
				holder.des=(TextView) view.findViewById(R.id.description);
				holder.icon=(ImageView) view.findViewById(R.id.list_image);

				view.setTag(holder);

			}else{
				
				holder=(ViewHolder) view.getTag();
				
			}
			// Each case resets the icon, title and description, because a recycled row still shows
			// its previous content; adding a ninth Header entry also needs a case here.
			switch(position) {

			case 0 :
				holder.icon.setImageResource(R.drawable.location_finder);
				holder.title.setText(title.get(position));
				holder.des.setText(desc.get(position));
				break;
			case 1 :
				holder.icon.setImageResource(R.drawable.route_finder);
				holder.title.setText(title.get(position));
				holder.des.setText(desc.get(position));
				break;
			case 2 :
				holder.icon.setImageResource(R.drawable.address_finder);
				holder.title.setText(title.get(position));
				holder.des.setText(desc.get(position));
				break;
			case 3 :
				holder.icon.setImageResource(R.drawable.free_location_finder);
				holder.title.setText(title.get(position));
				holder.des.setText(desc.get(position));
				break;
			case 4 :
				holder.icon.setImageResource(R.drawable.current_location);
				holder.title.setText(title.get(position));
				holder.des.setText(desc.get(position));
				break;
			case 5 :
				holder.icon.setImageResource(R.drawable.services_bg);
				holder.title.setText(title.get(position));
				holder.des.setText(desc.get(position));
				break;
			case 6 :
				holder.icon.setImageResource(R.drawable.location_history);
				holder.title.setText(title.get(position));
				holder.des.setText(desc.get(position));
				break;
			case 7 :
				holder.icon.setImageResource(R.drawable.more_apps);
				holder.title.setText(title.get(position));
				holder.des.setText(desc.get(position));
				break;
			}
			
			return view;
		}
		
		class ViewHolder{
			
			TextView title, des;
			ImageView icon;
			
		}
	}
}
