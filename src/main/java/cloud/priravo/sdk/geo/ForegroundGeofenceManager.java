/*
 * Each ping asks for periodic location results. Each result is handled on one worker thread: it
 * becomes the set of stored fences near that point, and fences that fail to build as platform
 * Geofence objects are dropped. The surviving fence strings go to the main thread. There the
 * entered map is pruned to that set, and each zero-dwell fence within its radius fires one enter
 * event with a fresh pairing UUID. Leaving the radius does not reset a fence; only dropping out of
 * the stored set for a result lets it fire again.
 */
package cloud.priravo.sdk.geo;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArraySet;

import cloud.priravo.ProxiCloudJsonParser;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.location.GeofenceListener;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeofenceStorage;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.utils.PlayServicesUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Foreground-only geofencing. It polls fused location and computes fence entry itself instead of
 * registering system geofences. It acts only when location permission is granted and background
 * permission is not. Entered fences are kept as fence to pairing UUID and persisted under one
 * preference key.
 */
public class ForegroundGeofenceManager implements GeofenceManager {

    /**
     * The same key string is used by HmsForegroundGeofenceManager, so both managers read and write
     * one stored map.
     */
    private static final String FOREGROUND_ENTERED_GEO_KEY = "FOREGROUND_ENTERED_SET";

    /**
     * Null when Play services were unavailable at construction; ping rechecks availability before
     * using it.
     */
    private final FusedLocationProviderClient fusedLocationProviderClient;
    private final GeofenceStorage geofenceStorage;
    private final SharedPreferences sharedPreferences;
    private final PermissionChecker permissionChecker;
    private final Context context;
    /**
     * Read by buildGeofence for the default loitering delay.
     */
    final SettingsManager settingsManager;

    /**
     * Set semantics: adding the same listener twice registers it once.
     */
    private final ArraySet<GeofenceListener> listeners = new ArraySet<>();

    /**
     * Fence to pairing UUID for fences currently counted as entered. After construction it is
     * touched only by runnables posted to the main thread through the handler.
     */
    private HashMap<String, String> entered;
    /**
     * One worker thread, so location results are processed one at a time in arrival order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProxiCloudJsonParser jsonParser;

    public ForegroundGeofenceManager(final Context context,
                                     final SettingsManager settingsManager,
                                     final SharedPreferences sharedPreferences,
                                     final ProxiCloudJsonParser jsonParser,
                                     final PermissionChecker permissionChecker,
                                     final GeofenceStorage geofenceStorage) {
        this.geofenceStorage = geofenceStorage;
        this.sharedPreferences = sharedPreferences;
        this.jsonParser = jsonParser;
        this.permissionChecker = permissionChecker;
        this.settingsManager = settingsManager;
        this.context = context;
        
        // Loaded before any ping, so fences entered in an earlier process stay entered and do not
        // fire again.
        entered = loadEntered();
        if (PlayServicesUtils.isGooglePlayServicesAvailable(context)) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        } else {
            fusedLocationProviderClient = null;
        }

    }

    @Override
    public boolean isDummy() {
        return false;
    }

    /**
     * Called here only from triggerGeofence, on the main thread; listeners run in the set's
     * iteration order.
     */
    public void onGeofenceEvent(ProxiCloudGeofenceData geofenceData, boolean enter, Location triggeringLocation, String pairingId) {
        for (GeofenceListener listener : listeners) {
            listener.onGeofenceEvent(geofenceData, enter, triggeringLocation, pairingId);
        }
    }

    @Override
    public void onFencesChanged(Set<String> fences) {
        // Nothing to do
    }

    @Override
    public void onGeofenceNotAvailable() {
        // Nothing to do
    }

    @Override
    public void onLocationChanged(Location result) {
        // Nothing to do
    }

    @Override
    public boolean shouldForceUpdate() {
        return false;
    }

    @Override
    public void clear() {
        // Nothing to clear when on foreground, geofences or foreground notifications are never touched
    }

    /**
     * Does nothing unless Play services are available now and the app holds location permission
     * without background permission. Each successful call registers another LocationCallback.
     */
    @Override
    public void ping() {
        if (PlayServicesUtils.isGooglePlayServicesAvailable(context)) {
            if (!permissionChecker.hasBackgroundLocationPermission() && permissionChecker.hasLocationPermission()) {
                try {
                    LocationRequest request = LocationRequest.create();
                    request.setInterval(15 * 1000); // ~4 times a minute
                    request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    // Callbacks run on the executor, so the storage lookup and fence parsing stay
                    // off the main thread.
                    fusedLocationProviderClient.requestLocationUpdates(request, executor, new LocationCallback() {
                        @Override
                        public void onLocationResult(final LocationResult locationResult) {
                            // Only the newest fix in a batch is used; earlier ones are ignored.
                            Location lastLocation = locationResult.getLastLocation();
                            Set<String> fences = geofenceStorage.getGeofences(lastLocation);
                            // Only the keys are used later, so building Geofence objects serves to
                            // drop fences the parser or builder rejects.
                            final HashMap<String, Geofence> geofences = buildGeofences(fences);

                            // Posting keeps locationWithinGeofence, and so every change to entered
                            // and each listener call, on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    locationWithinGeofence(lastLocation, geofences.keySet());
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Any exception while registering is logged and not rethrown.
                    Logger.log.logError("Could not start foreground Geofences", e);
                }
            }
        }
    }

    public void addListener(GeofenceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GeofenceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Writes the whole map as JSON; apply returns before the write reaches disk.
     */
    private void saveEntered(final HashMap<String, String> entered) {
        sharedPreferences.edit().putString(FOREGROUND_ENTERED_GEO_KEY, jsonParser.toJson(entered)).apply();
    }

    /**
     * Never returns null: a missing or empty value, or JSON that parses to null, gives an empty
     * map.
     */
    private HashMap<String, String> loadEntered() {
        String enteredGeofencesJson = sharedPreferences.getString(FOREGROUND_ENTERED_GEO_KEY, null);
        if (enteredGeofencesJson != null && !enteredGeofencesJson.isEmpty()) {
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType(); // we don't use guava TypeToken
            HashMap<String, String> ret = jsonParser.fromJson(enteredGeofencesJson, type);
            return ret != null ? ret : new HashMap<String, String>();
        }
        return new HashMap<>();
    }

    /**
     * Pruning runs first, so entered holds only fences in the current set before any check.
     * Example: radius 100 and a distance of 80 metres with dwell 0 fires an enter; the same fence
     * with dwell 30 is skipped.
     */
    private void locationWithinGeofence(final Location location, Set<String> geofences) {
        removeAbsent(geofences);
        for (String fence : geofences) {
            ProxiCloudGeofenceData geofenceData = new ProxiCloudGoogleGeofenceData(fence);
            float[] distResult = new float[1];
            Location.distanceBetween(geofenceData.getLatitude(), geofenceData.getLongitude(),
                location.getLatitude(), location.getLongitude(), distResult);
            // Inclusive: a distance exactly equal to the radius counts as inside. Moving outside
            // the radius does not remove the fence from entered.
            if (distResult[0] <= geofenceData.getRadius()) {
                // Fences with a dwell never fire from this foreground path.
                if (geofenceData.getDwell() == 0) {
                    triggerGeofence(geofenceData, location);
                }
            }

        }
    }

    /**
     * Fires at most one enter event per fence until removeAbsent drops it. The new UUID is
     * stored and saved before listeners run.
     */
    private void triggerGeofence(ProxiCloudGeofenceData geofenceData, Location location) {
        String alreadyPairedWith = entered.get(geofenceData.getFence());
        // A non-null value means an enter already fired for this fence, so nothing happens.
        if (alreadyPairedWith == null) {
            String newPairingUuid = UUID.randomUUID().toString();
            entered.put(geofenceData.getFence(), newPairingUuid);
            saveEntered(entered);
            onGeofenceEvent(geofenceData, true, location, newPairingUuid);
        }
    }

    /**
     * Drops entered fences absent from the given set, by exact string match. The removals reach
     * preferences only with the next saveEntered call, when a later fence is entered.
     */
    private void removeAbsent(Set<String> geofences) {
        Iterator<Map.Entry<String, String>> it = entered.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();

            boolean found = false;
            for (String fence : geofences) {
                if (entry.getKey().equals(fence)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                it.remove();
            }
        }
    }

    /**
     * Keyed by the fence string. Entries the builder rejects are left out.
     */
    private HashMap<String, Geofence> buildGeofences(final Set<String> fences) {
        HashMap<String, Geofence> geofences = new HashMap<>();
        for (String fence : fences) {
            Geofence geofence = buildGeofence(fence);
            if (geofence != null) {
                geofences.put(fence, geofence);
            }
        }
        return geofences;
    }

    /**
     * The request id is the fence string. Returns null when the builder rejects the values.
     */
    private Geofence buildGeofence(final String fence) {
        try {
            // An IllegalArgumentException thrown while parsing the fence string is caught below
            // too.
            ProxiCloudGeofenceData geofenceData = new ProxiCloudGoogleGeofenceData(fence);
            // The loitering delay starts from settings and is replaced below for fences with a
            // dwell.
            final Geofence.Builder geofenceBuilder = new Geofence.Builder()
                .setRequestId(fence)
                .setCircularRegion(geofenceData.getLatitude(), geofenceData.getLongitude(), geofenceData.getRadius())
                .setLoiteringDelay(settingsManager.getGeofenceNotificationResponsiveness())
                .setExpirationDuration(Geofence.NEVER_EXPIRE);

            if (geofenceData.getDwell() > 0) {
                // Dwell is multiplied by 1000 for the millisecond delay; for example, dwell 30
                // gives 30000.
                geofenceBuilder.setLoiteringDelay(1000 * geofenceData.getDwell());
                geofenceBuilder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL);
            } else {
                // Zero or negative dwell gets enter and exit transitions.
                geofenceBuilder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT);
            }
            return geofenceBuilder.build();
        } catch (IllegalArgumentException e) {
            Logger.log.geofenceError("Invalid geofence: " + fence, e);
            return null;
        }
    }

}
