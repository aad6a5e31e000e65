/*
 * History screen backed by DBHelper. onCreate binds a cursor from queryName to rows showing
 * location, time and date. Every change, whether a single delete or clearing everything, is
 * followed by a fresh query handed to the adapter, so the list reflects the database.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import database.technosoft.location.finder.DBHelper;

/**
 * Lists the visited locations that LocationService stored; the menu clears them all and a long
 * press deletes one.
 */
public class LocationHistory extends Activity {
	ListView HistoryList;
	SimpleCursorAdapter adapter;
	DBHelper mydb;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_history_layout);
		setTitle("Visited Locations History");

		mydb = new DBHelper(this);
		HistoryList = (ListView) findViewById(R.id.listView1);
		// Flag 0 turns off automatic requery, so the list changes only when a new cursor is passed
		// in with changeCursor.
		adapter = new SimpleCursorAdapter(this,
				R.layout.activity_location_history_row_layout, mydb.queryName(),
				new String[] { DBHelper.HISTORY_COLUMN_LOCATION,
						DBHelper.HISTORY_COLUMN_TIME, DBHelper.HISTORY_COLUMN_DATE },
				new int[] { R.id.textView11, R.id.textView22, R.id.textView33 }, 0);
		HistoryList.setAdapter(adapter);

		// The adapter's row id is the row's _id.
		HistoryList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				mydb.deleteSingleRecord(String.valueOf(id));
				// changeCursor closes the cursor it replaces, so only the current one stays open.
				adapter.changeCursor(mydb.queryName());
				// Returning true consumes the press, so no item click follows.
				return true;
			}
		});
	}

	private void Message(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.clearHistory) {
			// A false result from deleteAllCountries is shown as nothing to clear, and the list is
			// reloaded in either case.
			if (mydb.deleteAllCountries()) {
				Message("History cleared");
			} else {
				Message("No history to clear");
			}
			adapter.changeCursor(mydb.queryName());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Passing null closes the last cursor before the activity goes away.
		adapter.changeCursor(null);
		super.onDestroy();
	}
}
