package cloud.priravo.sdk.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.geo.ProxiCloudGeofenceData;
import cloud.priravo.sdk.geo.ProxiCloudGoogleGeofenceData;
import cloud.priravo.sdk.receivers.ProxiCloudBroadcastReceiver;
import cloud.priravo.utils.PlayServicesUtils;
import cloud.priravo.utils.ProcessUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.List;

import javax.inject.Inject;

/**
 * Receives Play services geofence transitions, Play services location updates and location
 * provider changes, and passes each on to the GeofenceManager taken from the bootstrapper. The
 * Play services counterpart of HmsGeofenceReceiver; its actions differ from that receiver's, so the
 * two never take each other's intents.
 */
public class GeofenceReceiver extends ProxiCloudBroadcastReceiver {
    public static final String ACTION_GEOFENCE = "cloud.priravo.sdk.receiver.PLAY_SERVICES_GEOFENCE";
    public static final String ACTION_LOCATION_UPDATE = "cloud.priravo.sdk.receiver.PLAY_SERVICES_LOCATION_UPDATE";

    @Inject
    InternalApplicationBootstrapper bootstrapper;

    private GeofenceManager geofenceManager;

    public static void setManifestReceiverEnabled(boolean enable, Context context) {
        ProxiCloudBroadcastReceiver.setManifestReceiverEnabled(enable, context, GeofenceReceiver.class);
    }

    /**
     * Returns a PendingIntent to be used with geofence updates from Google Play services.
     *
     * @param context Context used to make the PendingIntent.
     * @return A default PendingIntent.
     */
    public static PendingIntent getGeofencePendingIntent(Context context) {
        Intent intent = new Intent(context, GeofenceReceiver.class);
        intent.setAction(ACTION_GEOFENCE);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // From Android 12 on, the PendingIntent is made mutable, so Play services can add the
            // event to it.
            flags |= PendingIntent.FLAG_MUTABLE;
        }

        // Request code 0 here and 1 for the location PendingIntent. FLAG_UPDATE_CURRENT makes
        // repeated calls reuse the same PendingIntent, so it can be registered and removed again
        // later.
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    /**
     * Returns a PendingIntent to be used with Location updates from Google Play services.
     *
     * @param context Context used to make the PendingIntent.
     * @return A default PendingIntent.
     */
    public static PendingIntent getLocationPendingIntent(Context context) {
        Intent intent = new Intent(context, GeofenceReceiver.class);
        intent.setAction(ACTION_LOCATION_UPDATE);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // From Android 12 on, the PendingIntent is made mutable.
            flags |= PendingIntent.FLAG_MUTABLE;
        }

        return PendingIntent.getBroadcast(context, 1, intent, flags);
    }

    @Override public void onReceive(Context context, Intent intent) {
        // Only the main process handles the broadcast. Other processes return before the SDK is
        // initialized.
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }

        // The SDK must be initialized and the receiver injected before bootstrapper is read below,
        // because the field stays null until inject runs.
        ProxiCloudSdk.init(context);
        ProxiCloudSdk.getComponent().inject(this);

        if (!PlayServicesUtils.isGooglePlayServicesAvailable(context)) {
            // Abort if Play services is missing
            return;
        }

        String action = intent.getAction();
        if (action == null || action.isEmpty()) {
            Logger.log.geofenceError("Received intent without action", null);
            return;
        }

        // Kept in a field so the handle methods can use it. They are only called after this
        // assignment.
        geofenceManager = bootstrapper.getGeofenceManager();
        if (geofenceManager.isDummy()) {
            // Abort if we are not initialized
            return;
        }

        // NoClassDefFoundError is an Error, not an Exception, so it has to be caught by name.
        // Anything else thrown by the handlers propagates.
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
            // Play services classes are missing
            return;
        }
    }

    /**
     * Only GPS or network counts as location being on. Other enabled providers, such as passive,
     * do not.
     */
    private boolean isLocationEnabled(LocationManager locationManager) {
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

        // The manager is only pinged when location is switched on. Switching it off is ignored
        // here.
        if (isLocationEnabled(locationManager)) {
            geofenceManager.ping();
        }
    }

    /**
     * An intent may carry a location result, an availability, or both. The error is logged
     * whenever no availability is attached, even when a location was passed on above.
     */
    private void handleLocationUpdate(Intent intent) {
        LocationResult locationResult = LocationResult.hasResult(intent) ? LocationResult.extractResult(intent) : null;
        LocationAvailability locationAvailability = LocationAvailability.extractLocationAvailability(intent);

        if (locationResult != null && locationResult.getLastLocation() != null) {
            geofenceManager.onLocationChanged(locationResult.getLastLocation());
        }

        if (locationAvailability != null) {
            return;
        }

        Logger.log.geofenceError("Received invalid location update", null);
    }

    /**
     * GEOFENCE_NOT_AVAILABLE triggers re-registration and stops here. Any other error code goes
     * on to parsing.
     */
    private void handleGeofence(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null) {
            Logger.log.geofenceError("GeofencingEvent is null", null);
            return;
        }
        if (event.hasError() && event.getErrorCode() == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
            Logger.log.geofence("Received GEOFENCE_NOT_AVAILABLE from service, will re-register");
            geofenceManager.onGeofenceNotAvailable();
            return;
        }

        try {
            List<ProxiCloudGeofenceData> geofenceData = ProxiCloudGoogleGeofenceData.from(event);
            int transition = event.getGeofenceTransition();
            boolean isEnter = transition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                    transition == Geofence.GEOFENCE_TRANSITION_DWELL;

            for (ProxiCloudGeofenceData data : geofenceData) {
                Logger.log.geofence("Received " + (isEnter ? "entry" : "exit") + " event " + data.getGeohash()
                        + ", radius " + data.getRadius());
                // Each geofence in the event is reported separately, with the same direction and
                // triggering location.
                geofenceManager.onGeofenceEvent(data, isEnter,
                        event.getTriggeringLocation(),
                        "<unused>");
            }
        } catch (IllegalArgumentException e) {
            // A parse failure is logged and the rest of the event is dropped.
            Logger.log.geofenceError("GeofencingEvent is invalid", e);
        }
    }
}
