// Stand-in for the Huawei Mobile Services class com.huawei.hms.location.LocationAvailability,
// written for this project because HMS is not available in this build.
package com.huawei.hms.location;

import android.content.Intent;

/**
 * Whether locations can currently be determined. A location-update intent carries it as a boolean
 * under {@link #EXTRA_LOCATION_AVAILABLE}.
 */
public class LocationAvailability {
    /** Intent extra: boolean, true when locations are available. */
    public static final String EXTRA_LOCATION_AVAILABLE = "com.huawei.hms.location.EXTRA_LOCATION_AVAILABILITY";

    private final boolean available;

    private LocationAvailability(final boolean available) {
        this.available = available;
    }

    public static boolean hasLocationAvailability(final Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_LOCATION_AVAILABLE);
    }

    /** Null when the intent carries no availability. */
    public static LocationAvailability extractLocationAvailability(final Intent intent) {
        if (!hasLocationAvailability(intent)) {
            return null;
        }
        return new LocationAvailability(intent.getBooleanExtra(EXTRA_LOCATION_AVAILABLE, false));
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
