/*
 * Lets the user turn a repeating location-service alarm on or off and choose how often it fires.
 * The switch state and the interval are stored as strings under "Status" and "Duration" in the
 * default shared preferences, and onCreate reads them back to restore the controls. Turning the
 * switch on, or picking an interval while it is on, goes through StartMethod, which schedules
 * LocationService with AlarmManager. Turning the switch off goes through StopMethod, which cancels
 * that alarm.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.Toast;

import others.technosoft.locaion.finder.LocationService;

public class Settings extends Activity {
    
    /**
     * One button per interval constant below, all in the RadioGroup with id time; the saved
     * Duration decides which one starts checked.
     */
    RadioButton Five,Ten,Fifteen,Twenty,TwentyFive,Thirty;
    // Update intervals in milliseconds, stored as strings in preferences
    public static final String Fifteen_Minutes = "900000";
    public static final String Ten_Minutes = "600000";
    public static final String Twenty_Minutes = "1200000";
    public static final String Thirty_Minutes = "1800000";
    public static final String TwentyFive_Minutes = "1500000";
    public static final String Fife_Minutes = "300000";
    /**
     * Service on/off toggle, mirrored by the "Status" preference as "ON" or "OFF".
     */
    Switch mySwitch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        setTitle("Settings");
        
        Five = (RadioButton)findViewById(R.id.five);
        Ten = (RadioButton)findViewById(R.id.ten);
        Fifteen = (RadioButton)findViewById(R.id.fifteen);
        Twenty = (RadioButton)findViewById(R.id.twenty);
        TwentyFive = (RadioButton)findViewById(R.id.twentyfive);
        Thirty = (RadioButton)findViewById(R.id.thirty);
        mySwitch = (Switch)findViewById(R.id.mySwitch);
        
        // getSavedData returns "" for a missing key, so on a first run the switch is left
        // unchecked.
        String staus = getSavedData("Status", Settings.this);
        if (staus != null) {
            if (staus.equals("ON")) {
                mySwitch.setChecked(true);
            } else {
                mySwitch.setChecked(false);
            }
        }
        // A missing or unknown Duration falls to the last branch and checks Five; for example, ""
        // on a fresh install shows the 300000 ms option.
        String duration = getSavedData("Duration", Settings.this);
        if (duration != null) {
            if (duration.equals(Fife_Minutes)) {
                Five.setChecked(true);
            } else if (duration.equals(Ten_Minutes)) {
                Ten.setChecked(true);
            } else if (duration.equals(Fifteen_Minutes)) {
                Fifteen.setChecked(true);
            } else if (duration.equals(Twenty_Minutes)) {
                Twenty.setChecked(true);
            } else if (duration.equals(TwentyFive_Minutes)) {
                TwentyFive.setChecked(true);
            } else if (duration.equals(Thirty_Minutes)) {
                Thirty.setChecked(true);
            } else {
                Five.setChecked(true);
            }
        }
        
        // Both listeners are attached only after the saved state is restored, so the setChecked
        // calls above do not save data or reschedule alarms.
        mySwitch
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	@Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
            
            saveData("Status", "ON", Settings.this);
            String d = getSavedData("Duration", Settings.this);
            // An empty saved Duration is replaced by the 300000 ms default, which is written back
            // so the radio buttons match on the next visit.
            if (d != null && !d.equals("")) {
                StartMethod(convetToInt(d));
            } else {
                saveData("Duration", "300000", Settings.this);
                StartMethod(convetToInt("300000"));
            }
        } else {
            
            saveData("Status", "OFF", Settings.this);
            StopMethod();
        }
    }

});
        
        // RadioGroup reports only a change of selection, so tapping the button that is already
        // checked does not restart the alarm.
        RadioGroup rg = (RadioGroup)findViewById(R.id.time);
        rg.setOnCheckedChangeListener(new  RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.five:
                     // An interval is saved at once, so switching the service on later uses the
                     // one shown; it is applied only while the service switch is on.
                     saveData("Duration", Fife_Minutes, Settings.this);
                     if (mySwitch.isChecked()) {
                         StartMethod(convetToInt(Fife_Minutes));
                         // After a successful reschedule the screen closes, since there is nothing
                         // more to set.
                         finish();
                     } else {
                         Message("Switch On the Service above first");
                     } 
                     break;
                     
                case R.id.ten:
                    saveData("Duration", Ten_Minutes, Settings.this);
                    if (mySwitch.isChecked()) {
                         StartMethod(convetToInt(Ten_Minutes));
                         finish();
                     } else {
                         Message("Switch On the Service above first");
                     } 
                    

                     break;
                case R.id.fifteen:
                    saveData("Duration", Fifteen_Minutes, Settings.this);
                    if (mySwitch.isChecked()) {
                         StartMethod(convetToInt(Fifteen_Minutes));
                         finish();
                     } else {
                         Message("Switch On the Service above first");
                     } 

                    break;
                case R.id.twenty:
                    saveData("Duration", Twenty_Minutes, Settings.this);
                    if (mySwitch.isChecked()) {
                         StartMethod(convetToInt(Twenty_Minutes));
                         finish();
                     } else {
                         Message("Switch On the Service above first");
                     } 
                    

                    break;
                case R.id.twentyfive:
                    saveData("Duration", TwentyFive_Minutes, Settings.this);
                    if (mySwitch.isChecked()) {
                         StartMethod(convetToInt(TwentyFive_Minutes));
                         finish();
                     } else {
                         Message("Switch On the Service above first");
                     } 
                    
                    break;
                case R.id.thirty:
                    saveData("Duration", Thirty_Minutes, Settings.this);
                    if (mySwitch.isChecked()) {
                         StartMethod(convetToInt(Thirty_Minutes));
                         finish();
                     } else {
                         Message("Switch On the Service above first");
                     } 

                    break;
               }
                
            }
        });
	}
    
    
    /**
     * Builds its PendingIntent the same way as StartMethod, with the same service class, request
     * code 0 and flags 0, so cancel matches the alarm StartMethod registered.
     */
    public void StopMethod(){
        Intent pishintent = new Intent(this, LocationService.class);
        PendingIntent ppintent = PendingIntent.getService(this, 0, pishintent,
                0);
        AlarmManager pmgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        pishintent.setData(Uri.parse("StrangMan"));
        pmgr.cancel(ppintent);
        Message("Service Stopped");
    }
    // Replaces any existing alarm with one that starts LocationService every d milliseconds
    public void StartMethod(int d){
        Intent ishintent = new Intent(this, LocationService.class);
        PendingIntent pintent = PendingIntent.getService(this, 0, ishintent,
                0);

        ishintent.setData(Uri.parse("StrangMan"));
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancelling first means a new interval replaces the old schedule instead of adding a
        // second alarm.
        alarm.cancel(pintent);
        // The first trigger is the current time, so the service runs at once and then every d ms;
        // with d = 600000 it fires about every ten minutes. RTC_WAKEUP wakes the device to deliver
        // it.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(), d,
                pintent);
        Message("Service Started");
    }

    /**
     * Long toast, centred on screen, used for every status and hint message here.
     */
    private void Message(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
	
    /**
     * commit writes synchronously, so a following getSavedData in the same flow sees the new
     * value.
     */
    void saveData(String key, String value, Context context) {
    	SharedPreferences preferences = PreferenceManager
    			.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor edit = preferences.edit();
    	edit.putString(key, value);
    	edit.commit();
    }
    /**
     * Defaults to "" rather than null, which is why callers test for the empty string.
     */
    String getSavedData(String key, Context mContext) {
    	SharedPreferences preferences = PreferenceManager
    			.getDefaultSharedPreferences(mContext);
    	String ans = preferences.getString(key, "");
    	
    	return ans;
    }
    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text; the Duration values this
     * class stores are all plain digit strings that fit in an int.
     */
    int convetToInt(String time){
    	return Integer.parseInt(time);
    }
    
    

}
