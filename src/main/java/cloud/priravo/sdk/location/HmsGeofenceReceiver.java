/*
 * Receives Huawei Mobile Services geofence and location broadcasts, plus system location-provider
 * changes, and passes each one to the SDK's GeofenceManager. onReceive runs only in the main
 * process. It first initializes the SDK and injects the bootstrapper. It then stops if HMS is
 * disabled, the intent has no action, or the manager is a dummy, and otherwise picks a handler by
 * the intent's action. The static helpers build the two broadcast PendingIntents that route HMS
 * results back to this receiver. The handler methods share the manager fetched at the start of
 * each broadcast.
 */
package cloud.priravo.sdk.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.geo.ProxiCloudGeofenceData;
import cloud.priravo.sdk.geo.ProxiCloudHmsGeofenceData;
import cloud.priravo.sdk.receivers.ProxiCloudBroadcastReceiver;
import cloud.priravo.utils.HmsUtils;
import cloud.priravo.utils.ProcessUtils;

import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationResult;

import java.util.List;

import javax.inject.Inject;

public class HmsGeofenceReceiver extends ProxiCloudBroadcastReceiver {
    public static final String ACTION_GEOFENCE = "cloud.priravo.sdk.receiver.GEOFENCE";
    public static final String ACTION_LOCATION_UPDATE = "cloud.priravo.sdk.receiver.LOCATION_UPDATE";

    @Inject
    InternalApplicationBootstrapper bootstrapper;

    /**
     * Set from the bootstrapper in onReceive before any handler runs, so the handlers can use it
     * without a null check.
     */
    private GeofenceManager geofenceManager;

    /**
     * Turns the manifest-declared receiver component on or off through the base class helper.
     */
    public static void setManifestReceiverEnabled(boolean enable, Context context) {
        ProxiCloudBroadcastReceiver.setManifestReceiverEnabled(enable, context, HmsGeofenceReceiver.class);
    }

    /**
     * Returns a PendingIntent to be used with geofence updates from Huawei Mobile Services.
     *
     * @param context Context used to make the PendingIntent.
     * @return A default PendingIntent.
     */
    public static PendingIntent getGeofencePendingIntent(Context context) {
        Intent intent = new Intent(context, HmsGeofenceReceiver.class);
        intent.setAction(ACTION_GEOFENCE);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // From Android 12 on, the PendingIntent is made mutable.
            flags |= PendingIntent.FLAG_MUTABLE;
        }

        // Request code 0 for geofences and 1 for location updates. With FLAG_UPDATE_CURRENT, a
        // later call with the same action and code returns the existing PendingIntent with its
        // extras updated.
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    /**
     * Returns a PendingIntent to be used with Location updates from Huawei Mobile Services.
     *
     * @param context Context used to make the PendingIntent.
     * @return A default PendingIntent.
     */
    public static PendingIntent getLocationPendingIntent(Context context) {
        Intent intent = new Intent(context, HmsGeofenceReceiver.class);
        intent.setAction(ACTION_LOCATION_UPDATE);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // From Android 12 on, the PendingIntent is made mutable.
            flags |= PendingIntent.FLAG_MUTABLE;
        }

        return PendingIntent.getBroadcast(context, 1, intent, flags);
    }

    @Override public void onReceive(Context context, Intent intent) {
        // In other processes nothing happens: no SDK init, no injection, no dispatch.
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }

        // The SDK must be initialized before its component can inject this receiver; injection
        // fills the bootstrapper read further down.
        ProxiCloudSdk.init(context);
        ProxiCloudSdk.getComponent().inject(this);

        if (!HmsUtils.isHmsEnabled(context)) {
            // Abort if HMS is disabled
            return;
        }

        String action = intent.getAction();
        if (action == null || action.isEmpty()) {
            Logger.log.geofenceError("Received intent without action", null);
            return;
        }

        // Fetched on every broadcast because a receiver instance does not keep state between
        // broadcasts.
        geofenceManager = bootstrapper.getGeofenceManager();
        if (geofenceManager.isDummy()) {
            // Abort if we are not initialized
            return;
        }

        // Only the handler calls are guarded. A missing HMS class during dispatch ends the
        // broadcast silently instead of crashing the process.
        try {
            switch (action) {
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    handleProvidersChanged(context);
                    return;
                case ACTION_LOCATION_UPDATE:
                    handleLocationUpdate(intent);
                    return;
                case ACTION_GEOFENCE:
                    handleGeofence(intent);
                    return;
                default:
                    Logger.log.geofenceError("Received intent with unknown action " + action, null);
                    return;
            }
        } catch (NoClassDefFoundError e) {
            // HMS classes are missing
            return;
        }
    }

    private boolean isLocationEnabled(LocationManager locationManager) {
        // getProviders(true) lists only enabled providers. Only GPS or network count; other
        // providers such as passive are ignored.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            if (LocationManager.GPS_PROVIDER.equals(provider)
                    || LocationManager.NETWORK_PROVIDER.equals(provider)) {
                return true;
            }
        }
        return false;
    }

    private void handleProvidersChanged(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }

        if (isLocationEnabled(locationManager)) {
            // Fires only when location becomes usable; a change that turns both GPS and network
            // off triggers nothing.
            geofenceManager.ping();
        }
    }

    private void handleLocationUpdate(Intent intent) {
        // Both values come from the same intent, and a broadcast may carry either one, both, or
        // neither.
        LocationResult locationResult = LocationResult.extractResult(intent);
        LocationAvailability locationAvailability = LocationAvailability.extractLocationAvailability(intent);

        if (locationResult != null && locationResult.getLastLocation() != null) {
            geofenceManager.onLocationChanged(locationResult.getLastLocation());
        }

        // An intent that carries availability is accepted silently. Without availability, the
        // error below is logged even if a location was already delivered above.
        if (locationAvailability != null) {
            return;
        }

        Logger.log.geofenceError("Received invalid location update", null);
    }

    private void handleGeofence(Intent intent) {
        GeofenceData event = GeofenceData.getDataFromIntent(intent);
        if (event == null) {
            Logger.log.geofenceError("GeofencingEvent is null", null);
            return;
        }
        // 10200: geofence service not available
        if (event.isFailure() && event.getErrorCode() == 10200) {
            // Only this failure code leads to re-registration; other failures go on to the parsing
            // below.
            Logger.log.geofence("Received GEOFENCE_NOT_AVAILABLE from service, will re-register");
            geofenceManager.onGeofenceNotAvailable();
            return;
        }

        try {
            List<ProxiCloudGeofenceData> geofenceData = ProxiCloudHmsGeofenceData.from(event);
            int transition = event.getConversion();
            // Dwell counts as an entry, and every other conversion value is treated as an exit.
            boolean isEnter = transition == Geofence.ENTER_GEOFENCE_CONVERSION ||
                    transition == Geofence.DWELL_GEOFENCE_CONVERSION;

            for (ProxiCloudGeofenceData data : geofenceData) {
                Logger.log.geofence("Received " + (isEnter ? "entry" : "exit") + " event " + data.getGeohash()
                        + ", radius " + data.getRadius());
                // Every geofence in the event gets the same direction and triggering location; the
                // last argument is a fixed placeholder string.
                geofenceManager.onGeofenceEvent(data, isEnter,
                        event.getConvertingLocation(),
                        "<unused>");
            }
        } catch (IllegalArgumentException e) {
            // An exception thrown partway through the loop skips the remaining geofences, and the
            // ones already delivered are not undone.
            Logger.log.geofenceError("GeofencingEvent is invalid", e);
        }
    }
}
