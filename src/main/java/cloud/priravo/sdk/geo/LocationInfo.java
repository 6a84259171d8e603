/*
 * Tracks the app's location access level as one of three strings. It reports that level to the SDK
 * as an event only when it differs from the value last stored in preferences.
 */
package cloud.priravo.sdk.geo;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.sdk.internal.PermissionChecker;

import com.google.gson.JsonObject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationInfo {

    private static final String LOCATION_CONSENT_KEY = "locationConsent";

    private static final String ALWAYS = "always";
    private static final String WHEN_IN_USE = "whenInUse";
    private static final String NONE = "none";

    private final SharedPreferences sharedPreferences;
    private final PermissionChecker permissionChecker;

    @Inject
    public LocationInfo(final SharedPreferences sharedPreferences, final PermissionChecker permissionChecker) {
        this.sharedPreferences = sharedPreferences;
        this.permissionChecker = permissionChecker;
    }

    /**
     * Reports the location access level as an event if it has changed since the previous time.
     */
    public void sendLocationInfo() {
        // The empty default never equals a level, so the first call on a fresh install always
        // stores and reports.
        String savedLocationConsent = sharedPreferences.getString(LOCATION_CONSENT_KEY, "");
        String currentLocationConsent = getLocationPermission();

        // TextUtils.equals treats two nulls as equal and a null against a string as different.
        if (!TextUtils.equals(savedLocationConsent, currentLocationConsent)) {
            // commit writes synchronously, so the new level is stored before the event is sent; a
            // later call with the same level does nothing.
            sharedPreferences.edit().putString(LOCATION_CONSENT_KEY, currentLocationConsent).commit();

            JsonObject message = new JsonObject();
            message.addProperty(LOCATION_CONSENT_KEY, currentLocationConsent);
            ProxiCloudSdk.getInstance().reportEvent(LOCATION_CONSENT_KEY, message.toString());
        }
    }

    /**
     * Background permission takes precedence over fine location; an app holding only coarse
     * location reports none.
     */
    private String getLocationPermission() {
        if (permissionChecker.hasBackgroundLocationPermission()) {
            return ALWAYS;
        } else if (permissionChecker.hasFineLocationPermission()) {
            return WHEN_IN_USE;
        } else {
            return NONE;
        }
    }
}
