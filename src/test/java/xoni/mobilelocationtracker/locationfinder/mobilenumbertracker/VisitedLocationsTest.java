/*
 * Tests the path from the Settings screen to the visited-location history. Settings stores Status
 * and Duration in the default SharedPreferences and schedules a repeating alarm, which is read
 * back through Robolectric's alarm shadow. record() turns the service on, takes the Intent from
 * the alarm's PendingIntent and starts LocationService with it under a simulated GPS fix. rows()
 * then reads the rows the service wrote through DBHelper.queryName. record() also stores the
 * created service in a field, so a test can send it further start commands afterwards.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xoni.mobilelocationtracker.locationfinder.mobilenumbertracker.ScreensTest.text;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;

import database.technosoft.location.finder.DBHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import others.technosoft.locaion.finder.LocationService;

/** Settings schedules LocationService, which stores visited locations that LocationHistory lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Geocoding.class)
public class VisitedLocationsTest {
	/**
	 * Settings writes Status as "ON" or "OFF" here, and Duration as the interval in milliseconds,
	 * held as a string.
	 */
	SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(Device.app());
	/**
	 * The shadow lists the alarms that are scheduled, with each alarm's interval and
	 * PendingIntent.
	 */
	ShadowAlarmManager alarms = shadowOf((AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE));
	/**
	 * Set by record(), so a later startCommand reaches the same created service.
	 */
	ServiceController<LocationService> service;

	/**
	 * Each call builds a new Settings, which is how the test sees the state read back from the
	 * preferences.
	 */
	Settings open() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	@Test
	public void settingsSaveTheStateAndScheduleTheService() {
		Settings settings = open();
		Switch service = settings.findViewById(R.id.mySwitch);
		assertFalse(service.isChecked());
		// An interval picked while the switch is off only produces a toast and schedules nothing.
		settings.findViewById(R.id.fifteen).performClick();
		assertEquals("Switch On the Service above first", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// Turning the switch on saves ON and the default interval of 900000 ms (15 × 60 × 1000,
		// the fifteen-minute choice), and schedules a repeating alarm with that interval.
		service.setChecked(true);
		assertEquals("ON", saved.getString("Status", ""));
		assertEquals("900000", saved.getString("Duration", ""));
		assertEquals(900000, alarms.getScheduledAlarms().get(0).getIntervalMs());

		// Picking ten replaces the alarm instead of adding one, so there is still one alarm, now
		// with 600000 ms; Settings then finishes.
		settings.findViewById(R.id.ten).performClick();
		assertEquals("600000", saved.getString("Duration", ""));
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(600000, alarms.getScheduledAlarms().get(0).getIntervalMs());
		assertTrue(settings.isFinishing());

		// A new Settings shows the saved state: the switch is on and ten is checked. Switching off
		// writes OFF and removes the alarm.
		settings = open();
		assertTrue(((Switch) settings.findViewById(R.id.mySwitch)).isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.ten)).isChecked());
		((Switch) settings.findViewById(R.id.mySwitch)).setChecked(false);
		assertEquals("OFF", saved.getString("Status", ""));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/** Starts LocationService as the alarm that Settings schedules starts it, with a GPS fix. */
	List<String> record() {
		((Switch) open().findViewById(R.id.mySwitch)).setChecked(true);
		// The PendingIntent is unwrapped to the Intent it would fire, and the service is built
		// with that Intent, as the alarm would build it.
		Intent alarm = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
		assertEquals(LocationService.class.getName(), alarm.getComponent().getClassName());
		SystemClock.setCurrentTimeMillis(Calendar.getInstance().getTimeInMillis());
		Device.gps();
		service = Robolectric.buildService(LocationService.class, alarm).create();
		// The fix is simulated only after create(), so listeners registered during creation can
		// receive it; idling the main looper then runs any callbacks still queued.
		Device.gps().simulateLocation(Device.location(51.5034, -0.1276));
		shadowOf(Looper.getMainLooper()).idle();
		service.startCommand(0, 1);
		return rows();
	}

	List<String> rows() {
		List<String> rows = new ArrayList<String>();
		// Columns 1 to 3 are joined with "|" as address|time|date, the form the asserts match;
		// column 0 is not read.
		Cursor c = new DBHelper(Device.app()).queryName();
		while (c.moveToNext()) {
			rows.add(c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
		}
		c.close();
		return rows;
	}

	@Test
	public void eachAlarmStoresTheAddressShownInHistory() {
		Device.address("10 Downing St", "London", "UK");
		List<String> rows = record();
		Calendar today = Calendar.getInstance();
		assertEquals(1, rows.size());
		// The time must be two characters followed by :mm:ss, the first character a space, 1 or 2,
		// so 14:05:09 matches. The date is checked on the next line.
		assertTrue(rows.get(0), rows.get(0).matches("10 Downing St London UK\\|[ 12]\\d:\\d\\d:\\d\\d\\|.*"));
		// The date is day/month/year with no padding, and the month is Calendar.MONTH plus 1
		// because Calendar counts months from 0; day 5 with Calendar.MONTH 2 gives "5/3/" followed
		// by the year.
		assertTrue(rows.get(0), rows.get(0).endsWith("|" + today.get(Calendar.DAY_OF_MONTH) + "/"
				+ (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR)));

		ListView history = Robolectric.buildActivity(LocationHistory.class).setup().get().findViewById(R.id.listView1);
		assertEquals("10 Downing St London UK", text(history, 0, R.id.textView11));
	}

	@Test
	public void aStreetEqualToTheLocalityKeepsOnlyTheLocality() {
		// When the street equals the locality, only the locality is kept, so the stored address
		// keeps its leading space: " Karachi Pakistan".
		Device.address("Karachi", "Karachi", "Pakistan");
		assertTrue(record().get(0).startsWith(" Karachi Pakistan|"));
	}

	@Test
	public void noAddressOrNoNetworkStoresNothing() {
		// A lookup with no address stores no row, and so does a run with no network even when an
		// address is available.
		Device.address(null, null, null);
		assertTrue(record().isEmpty());
		Device.address("10 Downing St", "London", "UK");
		Device.offline();
		assertTrue(record().isEmpty());
	}

	@Test
	public void aFailedLookupStoresNoEarlierAddress() {
		Device.address("10 Downing St", "London", "UK");
		assertEquals(1, record().size());
		// The failure flag is static on the shadow. The second start command, with startId 2,
		// reuses the service from record() and adds no row, so the earlier address is not written
		// again.
		Device.Geocoding.fails = true;
		service.startCommand(0, 2);
		assertEquals(1, rows().size());
	}
}
