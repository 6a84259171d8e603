// Stand-in for the Huawei Mobile Services class com.huawei.hms.location.LocationCallback, written
// for this project because HMS is not available in this build.
package com.huawei.hms.location;

/**
 * Receives location results on the looper it was registered with. Both methods do nothing unless
 * overridden.
 */
public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
