/*
 * Binds a list of place models to rows of a ListView, one row per model, each showing an icon, a
 * title and a distance in kilometres. Rows are inflated once and then recycled, with a holder
 * stored in the view's tag, so the three child views are looked up only on first inflation. Empty
 * strings in a model are replaced by fallbacks: the launcher icon, "No Name Found" or "unknown".
 */
package adapters.technosoft.locaion.finder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import models.technosoft.locaion.finder.AllLocationsModel;

import xoni.mobilelocationtracker.locationfinder.mobilenumbertracker.R;

public class AllLocationsAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so getCount and getView read the caller's list directly.
	 */
	ArrayList<AllLocationsModel> PlacesArrayList;
	LayoutInflater vi;
	int LayoutID;
	Context context;

	public AllLocationsAdapter(Context c, int layout,
			ArrayList<AllLocationsModel> mlist) {
		PlacesArrayList = mlist;
		LayoutID = layout;
		context = c;

		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return PlacesArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return PlacesArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewsHolder h;
		if (convertView == null) {
			// Inflated without a parent, so the root layout parameters of the row layout are not
			// applied from the ListView.
			convertView = vi.inflate(LayoutID, null);
			h = new ViewsHolder();
			h.PlacePhoto = (ImageView) convertView
					.findViewById(R.id.StationImage);
			h.PlaceName = (TextView) convertView.findViewById(R.id.StatioName);
			h.PlaceDistance = (TextView) convertView
					.findViewById(R.id.StationDistance);

			// The holder travels with the recycled view, so the else branch can reuse its child
			// views without another findViewById.
			convertView.setTag(h);
		} else {
			h = (ViewsHolder) convertView.getTag();
		}

		String mIcon = PlacesArrayList.get(position).getStationIcon();
		String mTitle = PlacesArrayList.get(position).getStationTitle();
		String mDistance = PlacesArrayList.get(position).getStationDistance();

		// Trimming means a whitespace-only icon URL is treated as empty and gets the launcher
		// icon.
		if(!mIcon.trim().equals("")){
			Picasso.with(context).load(mIcon).into(h.PlacePhoto);	
		}else{
			Picasso.with(context).load(R.drawable.ic_launcher).into(h.PlacePhoto);
		}
		
		if(!mTitle.trim().equals("")){
			h.PlaceName.setText(mTitle);
		}else{
			h.PlaceName.setText("No Name Found");
		}
		if(!mDistance.trim().equals("")){
			// The distance is a kilometre string: above 5 it is shown in red, otherwise in green,
			// e.g. "5.23" is red and "4.8" green.
			if(Double.parseDouble(mDistance) > 5){
				h.PlaceDistance.setTextColor(Color.RED);
				h.PlaceDistance.setText(mDistance + " KM");
			}else{
				h.PlaceDistance.setTextColor(Color.GREEN);
				h.PlaceDistance.setText(mDistance + " KM");
			}
		}else{
			h.PlaceDistance.setText("unknown");
		}
		

		return convertView;
	}

	public class ViewsHolder {
		public ImageView PlacePhoto;
		public TextView PlaceName, PlaceDistance;
	}

}
