package cloud.priravo.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesUtils {

    private PlayServicesUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Only SUCCESS counts as available. Any failure of the check, including missing Play services
     * classes, answers false. The answer is not cached, so it follows the device's state.
     */
    public static boolean isGooglePlayServicesAvailable(final Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                    == ConnectionResult.SUCCESS;
        } catch (Exception | NoClassDefFoundError e) {
            return false;
        }
    }
}
