/*
 * Reports whether Huawei Mobile Services can be used. The first answer is cached in a static
 * field, so later calls skip the class probes and the availability query. Any exception during the
 * check counts as unavailable.
 */
package cloud.priravo.utils;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiAvailability;

public final class HmsUtils {
    private static Boolean hmsResult = null;

    private HmsUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static boolean isHmsEnabled(final Context context) {
        if (hmsResult != null) {
            return hmsResult;
        }
        boolean result;
        try {
            // Probing by name first turns an absent library into a ClassNotFoundException, which
            // the catch below maps to false.
            Class.forName("com.huawei.hms.api.HuaweiApiAvailability");
            result = checkHms(context);
            // The location classes are probed only when services report available, and either one
            // missing makes the result false.
            if (result) {
                Class.forName("com.huawei.hms.location.LocationServices");
                Class.forName("com.huawei.hms.location.LocationResult");
            }
        } catch (Exception e) {
            result = false;
        }
        hmsResult = result;
        return result;
    }

    private static boolean checkHms(final Context context) {
        // A return code of zero is the only one treated as available.
        return HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(context) == 0;
    }

}
