package cloud.priravo.sdk.location;

import android.location.Location;
import android.location.LocationManager;

import cloud.priravo.sdk.settings.SettingsManager;

import java.util.List;

/**
 * Location facts from Android's LocationManager, without Play services.
 */
public class LocationHelper {
    private final LocationManager locationManager;
    private final SettingsManager settingsManager;

    public LocationHelper(final LocationManager locationManager, final SettingsManager settingsManager) {
        this.locationManager = locationManager;
        this.settingsManager = settingsManager;
    }

    /**
     * Only GPS or network counts as location being on.
     */
    public boolean isLocationEnabled() {
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Geohash of the newest last known location over all providers, or null when there is none,
     * when it is not fresh and accurate, or when location access is denied.
     */
    public String getGeohash() {
        try {
            final Location location = getNewestLastKnownLocation();
            return LocationUtils.isLocationFreshAndAccurate(location, settingsManager) ? new GeoHashLocation(location).getGeohash() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    private Location getNewestLastKnownLocation() {
        Location newest = null;
        if (locationManager == null) {
            return null;
        }
        final List<String> providers = locationManager.getAllProviders();
        for (String provider : providers) {
            final Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
