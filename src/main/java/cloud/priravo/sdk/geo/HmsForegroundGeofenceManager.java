/*
 * Foreground-only geofencing on Huawei Mobile Services: it polls fused location and checks fence
 * entry itself, without registering fences with the system. ping acts only when HMS is enabled and
 * the app has location permission but not background permission. Results arrive on the main
 * looper, then move to a single worker thread for the storage lookup and Geofence building. They
 * then return to the main thread, where the entered map of fence to pairing UUID is pruned to the
 * current set. There each zero-dwell fence within its radius fires one enter event to listeners,
 * and the map is persisted as JSON under one preference key.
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
import cloud.priravo.utils.HmsUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HmsForegroundGeofenceManager implements GeofenceManager {

    /**
     * Same key string as ForegroundGeofenceManager, so both classes share one stored map.
     */
    private static final String FOREGROUND_ENTERED_GEO_KEY = "FOREGROUND_ENTERED_SET";

    /**
     * Obtained unconditionally at construction, unlike the Play services manager; ping still
     * checks that HMS is enabled first.
     */
    private final FusedLocationProviderClient fusedLocationProviderClient;
    private final GeofenceStorage geofenceStorage;
    private final SharedPreferences sharedPreferences;
    private final PermissionChecker permissionChecker;
    private final Context context;
    /**
     * Supplies the notification interval in buildGeofence.
     */
    private final SettingsManager settingsManager;

    /**
     * Adding a listener twice keeps one entry.
     */
    private final ArraySet<GeofenceListener> listeners = new ArraySet<>();

    /**
     * Fence to pairing UUID. After construction it is only touched from main-thread runnables
     * posted through the handler.
     */
    private final HashMap<String, String> entered;
    /**
     * Serialises processing of location results off the main thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProxiCloudJsonParser jsonParser;

    public HmsForegroundGeofenceManager(final Context context,
                                        final SettingsManager settingsManager,
                                        final SharedPreferences sharedPreferences,
                                        final ProxiCloudJsonParser jsonParser,
                                        final PermissionChecker permissionChecker,
                                        final GeofenceStorage geofenceStorage) {
        this.geofenceStorage = geofenceStorage;
        this.sharedPreferences = sharedPreferences;
        this.jsonParser = jsonParser;
        this.permissionChecker = permissionChecker;
        this.context = context;
        this.settingsManager = settingsManager;

        // Restores fences entered in an earlier process so they do not fire again.
        entered = loadEntered();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @Override
    public boolean isDummy() {
        return false;
    }

    /**
     * Invoked here only from triggerGeofence, on the main thread.
     */
    public void onGeofenceEvent(ProxiCloudGeofenceData geofenceData, boolean enter, Location triggeringLocation, String pairingId) {
        for (GeofenceListener listener : listeners) {
            listener.onGeofenceEvent(geofenceData, enter, triggeringLocation, pairingId);
        }
    }

    /**
     * Empty: location changes reaching this method are ignored; only the callback registered in
     * ping drives checks.
     */
    @Override
    public void onLocationChanged(Location result) {

    }
    @Override
    public boolean shouldForceUpdate() {
        return false;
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
    public void clear() {
        // Nothing to clear when on foreground, geofences or foreground notifications are never touched
    }

    /**
     * Each successful call registers another LocationCallback.
     */
    @Override
    public void ping() {
        if (HmsUtils.isHmsEnabled(context)) {
            if (!permissionChecker.hasBackgroundLocationPermission() && permissionChecker.hasLocationPermission()) {
                try {
                    LocationRequest request = LocationRequest.create();
                    request.setInterval(15 * 1000); // ~4 times a minute
                    request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    // The callback is delivered on the main looper passed below, so its work is
                    // moved to the executor.
                    fusedLocationProviderClient.requestLocationUpdates(request, new LocationCallback() {
                        @Override
                        public void onLocationResult(final LocationResult locationResult) {
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the newest fix is used.
                                    Location lastLocation = locationResult.getLastLocation();
                                    Set<String> fences = geofenceStorage.getGeofences(lastLocation);
                                    // Only the key set is used afterwards; building filters out
                                    // fences that fail to parse or validate.
                                    final HashMap<String, Geofence> geofences = buildGeofences(fences);

                                    // Back on the main thread before touching entered or calling
                                    // listeners.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only the fence strings reach the main thread; the
                                            // Geofence objects are discarded.
                                            locationWithinGeofence(lastLocation, geofences.keySet());
                                        }
                                    });
                                }
                            });
                        }
                    }, Looper.getMainLooper());
                } catch (Exception e) {
                    // Registration failures are logged and not rethrown.
                    Logger.log.logError("Could not start foreground Geofences", e);
                }
            }
        }
    }

    @Override
    public void addListener(GeofenceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(GeofenceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Writes the whole map as JSON; apply returns before the write finishes.
     */
    private void saveEntered(final HashMap<String, String> entered) {
        sharedPreferences.edit().putString(FOREGROUND_ENTERED_GEO_KEY, jsonParser.toJson(entered)).apply();
    }

    /**
     * Never null: missing or empty JSON, or JSON that parses to null, gives an empty map.
     */
    private HashMap<String, String> loadEntered() {
        String enteredGeofencesJson = sharedPreferences.getString(FOREGROUND_ENTERED_GEO_KEY, null);
        if (enteredGeofencesJson != null && !enteredGeofencesJson.isEmpty()) {
            // The anonymous TypeToken subclass captures HashMap<String, String> for the parser.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType(); // we don't use guava TypeToken
            HashMap<String, String> ret = jsonParser.fromJson(enteredGeofencesJson, type);
            return ret != null ? ret : new HashMap<String, String>();
        }
        return new HashMap<>();
    }

    /**
     * Pruning first means a fence that left the stored set can fire again when it returns.
     * Example: with radius 50, a measured 50.0 metres counts as inside and 50.1 does not.
     */
    private void locationWithinGeofence(final Location location, Set<String> geofences) {
        removeAbsent(geofences);
        for (String fence : geofences) {
            ProxiCloudGeofenceData geofenceData = new ProxiCloudHmsGeofenceData(fence);
            float[] distResult = new float[1];
            Location.distanceBetween(geofenceData.getLatitude(), geofenceData.getLongitude(),
                location.getLatitude(), location.getLongitude(), distResult);
            // distanceBetween fills distResult[0] with metres; the int radius is widened for the
            // comparison.
            if (distResult[0] <= geofenceData.getRadius()) {
                // Dwell fences are never fired by this path.
                if (geofenceData.getDwell() == 0) {
                    triggerGeofence(geofenceData, location);
                }
            }

        }
    }

    /**
     * Fires at most one enter event per fence until pruned. The UUID is saved before listeners
     * are notified.
     */
    private void triggerGeofence(ProxiCloudGeofenceData geofenceData, Location location) {
        String alreadyPairedWith = entered.get(geofenceData.getFence());
        // Null means no enter has fired for this fence since it was last pruned.
        if (alreadyPairedWith == null) {
            String newPairingUuid = UUID.randomUUID().toString();
            // A fresh random UUID pairs this enter; a re-entry after pruning gets a different one.
            entered.put(geofenceData.getFence(), newPairingUuid);
            saveEntered(entered);
            onGeofenceEvent(geofenceData, true, location, newPairingUuid);
        }
    }

    /**
     * Exact-string comparison; each entered key is scanned against every fence. Removals are
     * persisted only by a later saveEntered.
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
     * The unique id is the fence string. Returns null when the builder rejects the values.
     */
    private Geofence buildGeofence(final String fence) {
        try {
            // An IllegalArgumentException thrown while parsing the fence string is caught too.
            ProxiCloudGeofenceData geofenceData = new ProxiCloudHmsGeofenceData(fence);
            // The notification interval comes from settings; unlike the Play services manager, a
            // dwell fence does not override it.
            final Geofence.Builder geofenceBuilder = new Geofence.Builder()
                    .setUniqueId(fence)
                    .setRoundArea(geofenceData.getLatitude(), geofenceData.getLongitude(), geofenceData.getRadius())
                    .setValidContinueTime(Geofence.GEOFENCE_NEVER_EXPIRE)
                    .setNotificationInterval(settingsManager.getGeofenceNotificationResponsiveness());

            if (geofenceData.getDwell() > 0) {
                // Dwell is multiplied by 1000; for example, dwell 20 gives a 20000 ms delay.
                geofenceBuilder.setDwellDelayTime(1000 * geofenceData.getDwell());
                geofenceBuilder.setConversions(Geofence.EXIT_GEOFENCE_CONVERSION | Geofence.DWELL_GEOFENCE_CONVERSION);
            } else {
                // Zero or negative dwell gets enter and exit conversions.
                geofenceBuilder.setConversions(Geofence.ENTER_GEOFENCE_CONVERSION | Geofence.EXIT_GEOFENCE_CONVERSION);
            }
            return geofenceBuilder.build();
        } catch (IllegalArgumentException e) {
            Logger.log.geofenceError("Invalid geofence: " + fence, e);
            return null;
        }
    }

}
