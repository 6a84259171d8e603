package cloud.priravo.sdk.location;

import android.location.Location;

public final class LocationUtils {

  /**
   * Returns true if lat & long are within max bounds
   */
  public static boolean isLatLngWithinBounds(Location location) {
    // Bounds are inclusive, so exactly ±90 and ±180 pass. NaN fails because comparisons with NaN
    // are false.
    return Math.abs(location.getLatitude()) <= 90
        && Math.abs(location.getLongitude()) <= 180;
  }
}
