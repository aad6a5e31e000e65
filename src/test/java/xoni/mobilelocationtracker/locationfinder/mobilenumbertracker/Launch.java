/*
 * Test that builds any activity of this package through its full lifecycle and prints its title
 * and view tree, so a screen can be looked at without a device.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs a launcher activity (MainPage, or the one named by -Dactivity=) in Robolectric
 * and prints what its screen shows. Run with: mvn -B test -Dtest=Launch [-Dactivity=MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// The name is resolved within this package, so -Dactivity takes a simple class name; an
		// unknown name throws ClassNotFoundException.
		Class<?> screen = Class.forName(getClass().getPackage().getName() + "."
				+ System.getProperty("activity", "MainPage"));
		Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
		System.out.println("== " + activity.getTitle());
		print(activity.getWindow().getDecorView(), "");
	}

	private void print(View view, String indent) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			System.out.println(indent + view.getClass().getSimpleName() + " "
					+ view.getResources().getResourceEntryName(view.getId()));
		}
		// Adapter views print rows built by their adapter, so every row appears even when the list
		// has laid out none.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter rows = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < rows.getCount(); i++) {
				print(rows.getView(i, null, (ViewGroup) view), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
