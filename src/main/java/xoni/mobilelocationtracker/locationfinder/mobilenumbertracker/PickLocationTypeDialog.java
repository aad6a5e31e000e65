/*
 * Only getOrigin differs: lat and lng come from the launching intent, and StaticInfo's shared
 * position is left untouched.
 */
package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

/**
 * The place types of LandingActivity, shown as a dialog; the search origin is the tapped point of
 * FindNearByLocationAnyWhere, given as the extras "Lat" and "Lng".
 */
public class PickLocationTypeDialog extends LandingActivity {

	@Override
	void getOrigin() {
		lat = getIntent().getStringExtra("Lat");
		lng = getIntent().getStringExtra("Lng");
	}
}
