/*
 * Static checks that decide whether a Location's values can be used.
 */
package cloud.priravo.sdk.location;

import android.location.Location;

import cloud.priravo.sdk.settings.SettingsManager;

public final class LocationUtils {

  /**
   * Returns true if lat & long are within max bounds
   */
  public static boolean isLatLngWithinBounds(Location location) {
    // Bounds are inclusive, so latitude 90.0 passes and 90.1 fails. NaN fails because every
    // comparison with NaN is false.
    return Math.abs(location.getLatitude()) <= 90
        && Math.abs(location.getLongitude()) <= 180;
  }

  static boolean isLocationFreshAndAccurate(Location location, SettingsManager settingsManager) {
    // All four must hold, with strict limits on age and accuracy radius. A Location with no
    // accuracy set reports 0.0 and passes that check.
    return location != null &&
        System.currentTimeMillis() - location.getTime() <
            settingsManager.getGeohashMaxAge() &&
        location.getAccuracy() < settingsManager.getGeohashMinAccuracyRadius() &&
        isLatLngWithinBounds(location);
  }
}
