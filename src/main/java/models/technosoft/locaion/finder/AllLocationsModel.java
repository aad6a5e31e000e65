/*
 * Plain holder for one search result; every value, the coordinates included, is kept as text, so
 * readers must parse it, and AllLocationsAdapter shows a blank distance as "unknown".
 */
package models.technosoft.locaion.finder;

/** One place of a search: where it is, its icon URL, its distance in km and its name. */
public class AllLocationsModel {
	/**
	 * Fields start null; nothing here checks or converts what the setters receive.
	 */
	String StationLat, StationLong, StationIcon, StationDistance, StationTitle;

	public String getStationLat() {
		return StationLat;
	}

	public void setStationLat(String stationLat) {
		StationLat = stationLat;
	}

	public String getStationLong() {
		return StationLong;
	}

	public void setStationLong(String stationLong) {
		StationLong = stationLong;
	}

	public String getStationIcon() {
		return StationIcon;
	}

	public void setStationIcon(String stationIcon) {
		StationIcon = stationIcon;
	}

	public String getStationDistance() {
		return StationDistance;
	}

	public void setStationDistance(String stationDistance) {
		StationDistance = stationDistance;
	}

	public String getStationTitle() {
		return StationTitle;
	}

	public void setStationTitle(String stationTitle) {
		StationTitle = stationTitle;
	}
}
