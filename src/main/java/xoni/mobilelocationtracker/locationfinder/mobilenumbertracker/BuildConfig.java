package xoni.mobilelocationtracker.locationfinder.mobilenumbertracker;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
