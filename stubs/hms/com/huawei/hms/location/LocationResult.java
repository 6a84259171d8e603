// Stand-in for the Huawei Mobile Services class com.huawei.hms.location.LocationResult, written
// for this project because HMS is not available in this build.
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Locations delivered together, oldest first. A location-update intent carries them as an
 * ArrayList of Location under {@link #EXTRA_LOCATIONS}.
 */
public class LocationResult {
    /** Intent extra: ArrayList&lt;Location&gt;, oldest first. */
    public static final String EXTRA_LOCATIONS = "com.huawei.hms.location.EXTRA_LOCATION_RESULT";

    private final List<Location> locations;

    private LocationResult(final List<Location> locations) {
        this.locations = Collections.unmodifiableList(new ArrayList<>(locations));
    }

    /** A null list gives a result without locations. */
    public static LocationResult create(final List<Location> locations) {
        return new LocationResult(locations != null ? locations : Collections.<Location>emptyList());
    }

    public static boolean hasResult(final Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_LOCATIONS);
    }

    /** Null when the intent carries no location result. */
    @SuppressWarnings("deprecation")
    public static LocationResult extractResult(final Intent intent) {
        if (!hasResult(intent)) {
            return null;
        }
        final ArrayList<Location> locations = intent.getParcelableArrayListExtra(EXTRA_LOCATIONS);
        return create(locations);
    }

    public List<Location> getLocations() {
        return locations;
    }

    /** The newest location, or null when there is none. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
