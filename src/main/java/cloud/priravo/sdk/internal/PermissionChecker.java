package cloud.priravo.sdk.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Answers which of the permissions the SDK relies on the host app holds.
 */
public class PermissionChecker {

    private final Context context;

    public PermissionChecker(final Context context) {
        this.context = context;
    }

    public boolean checkForPermission(final String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fine or coarse location.
     */
    public boolean hasLocationPermission() {
        return hasFineLocationPermission() || checkForPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean hasFineLocationPermission() {
        return checkForPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Before Android 10 any location permission covers the background too.
     */
    public boolean hasBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasLocationPermission();
        }
        return checkForPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /**
     * A Wi-Fi scan from a background job needs location access in the background.
     */
    public boolean canRunWifiJobInBackground() {
        return hasBackgroundLocationPermission();
    }
}
