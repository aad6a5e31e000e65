/*
 * Checks the two home screens. Each row of MainPage and each button of MainActivity must start the
 * expected screen or the store page, and MainActivity's start and stop buttons must schedule and
 * cancel a repeating alarm for LocationService.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import others.technosoft.locaion.finder.LocationService;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
	static final String STORE = "https://play.google.com/store/apps/developer?id=Xoni+Apps";

	@Test
	public void mainPageRowsOpenTheirScreens() {
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		ListView rows = page.findViewById(R.id.gridView1);
		// Seven screen rows plus the More Apps row at index 7.
		assertEquals(8, rows.getAdapter().getCount());
		assertEquals("More Apps", rows.getAdapter().getItem(7));

		Class<?>[] screens = { LandingActivity.class, FindRoute.class, FindAddress.class,
				FindNearByLocationAnyWhere.class, CurrentLocation.class, Settings.class,
				LocationHistory.class };
		// started takes the next intent from the shadow's queue, so each click is checked in order
		// against its own intent.
		for (int i = 0; i < screens.length; i++) {
			rows.performItemClick(null, i, 0);
			assertEquals(screens[i].getName(), started(page).getComponent().getClassName());
		}
		rows.performItemClick(null, 7, 0);
		Intent store = started(page);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
	}

	@Test
	public void dashboardButtonsOpenScreensAndScheduleTheService() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = { R.id.LocationFinder, R.id.LocationHistory, R.id.FindRoute,
				R.id.FindAddress, R.id.CurrentLocation, R.id.AboutApp };
		Class<?>[] screens = { LandingActivity.class, LocationHistory.class, FindRoute.class,
				FindAddress.class, CurrentLocation.class, FindNearByLocationAnyWhere.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
		}
		home.findViewById(R.id.LocationSetting).performClick();
		assertEquals(STORE, started(home).getDataString());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
		// Two starts must still leave a single alarm, so a repeated click replaces the alarm
		// instead of adding one.
		home.findViewById(R.id.start).performClick();
		home.findViewById(R.id.start).performClick();
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		// 300000 ms is a five-minute repeat.
		assertEquals(300000, scheduled.get(0).getIntervalMs());
		assertEquals(LocationService.class.getName(),
				shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());

		// Stop must cancel that same alarm, leaving none scheduled.
		home.findViewById(R.id.stop).performClick();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * Returns null when the activity has started nothing since the last call.
	 */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
