/*
 * Keeps a set of HMS geofences registered around the device and turns the geofence events that
 * arrive into paired entry and exit notifications for listeners. Layout changes, location fixes,
 * pings and location-state events are queued on one executor thread, and each asks trigger()
 * whether to re-register. removeGeofences then deletes the current list, registerGeofences creates
 * up to two new requests, and onGeofencesAdded, onGeofencesRemoved or onGeofencesFailed clear the
 * updating flag. The entered map, the previous registration point and the last known fix persist
 * in SharedPreferences, so a restart resumes with the same pairing and distance state.
 */
package cloud.priravo.sdk.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.location.Location;
import android.os.Looper;

import cloud.priravo.ProxiCloudJsonParser;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.geo.ProxiCloudGeofenceData;
import cloud.priravo.sdk.geo.ProxiCloudHmsGeofenceData;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.utils.HmsUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceRequest;
import com.huawei.hms.location.GeofenceService;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Most flag changes happen inside Runnables on the executor, while the listener list is guarded by
 * the synchronized add, remove and notify methods.
 */
public class HmsGeofenceManagerImpl implements GeofenceManager {
    /**
     * Holds distinct listener instances, compared by identity in addListener.
     */
    private final List<GeofenceListener> listeners = new ArrayList<>();
    private final Context context;
    private final SharedPreferences prefs;
    private final ProxiCloudJsonParser jsonParser;
    private final SettingsManager settings;
    /**
     * A single thread serializes every queued step and every HMS task callback, so trigger() and
     * the callbacks never interleave their reads and writes of the flags.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final PermissionChecker permissionChecker;
    private final LocationHelper locationHelper;
    private final GeofenceStorage geofenceStorage;
    private final GeofenceService geofencingClient;
    private final FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * True from the start of removeGeofences until a success or failure callback, so trigger()
     * denies overlapping delete-and-create cycles.
     */
    private boolean updating = false;
    /**
     * True once fences exist; enabling or disabling also starts or stops periodic location
     * updates.
     */
    private boolean enabled = false;
    /**
     * Cleared on a layout change or a location-state event. While the stored count is within the
     * limit, trigger() allows a cycle only when this is false.
     */
    private boolean registered = false;
    /**
     * Point of the last successful registration. Above the limit, re-registration waits until the
     * device moves at least the storage radius away from it.
     */
    private Location previous;
    /**
     * Latest accepted fix, reused by ping() and onFencesChanged(), which carry no location of
     * their own.
     */
    private Location current;
    /**
     * Maps each entered fence string to its pairing id until the matching exit is reported.
     */
    private HashMap<String, String> entered;

    public HmsGeofenceManagerImpl(
            final Context context,
            final SettingsManager settings,
            final SharedPreferences prefs,
            final ProxiCloudJsonParser jsonParser,
            final PermissionChecker permissionChecker,
            final LocationHelper locationHelper,
            final GeofenceStorage geofenceStorage
    ) {
        this.context = context;
        this.prefs = prefs;
        this.jsonParser = jsonParser;
        this.settings = settings;
        this.permissionChecker = permissionChecker;
        this.locationHelper = locationHelper;
        this.geofenceStorage = geofenceStorage;

        geofencingClient = LocationServices.getGeofenceService(context);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

        // Persisted state is restored before enableGeofences queues work, so the first trigger()
        // sees it.
        entered = loadEntered();
        previous = restorePrevious();
        current = restoreLastKnown();

        // Queued, so it runs on the executor after the constructor has returned.
        enableGeofences();
    }

    /**
     * Runs on the caller's thread, not on the executor.
     */
    public void setRegistered(final boolean registered) {
        this.registered = registered;
    }

    private void enableGeofences() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Turns on only when the database already holds fences, but a single fix is
                // requested either way so current gets refreshed through locationCallback.
                if (geofenceStorage.getCount() > 0) {
                    Logger.log.geofence("Geofences restored from DB");
                    enable();
                }

                requestSingleUpdate();
            }
        });
    }

    @Override
    public void clear() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Without a previous point, the next cycle above the limit is judged as a new
                // location.
                previous = null;
                storePrevious(previous);

                // Fences entered before the clear get no exit event, because their pairing ids are
                // discarded here.
                entered = new HashMap<>();
                saveEntered(entered);

                // Remove all geofences, trackings etc
                onFencesChanged(new HashSet<String>());
            }
        });
    }

    private void enable() {
        // Idempotent, so repeated layout changes request periodic updates only once.
        if (!enabled) {
            enabled = true;
            Logger.log.geofence("Enable GEOFENCING: Geofences appeared");
            requestLocationUpdates();
        }
    }

    private void disable() {
        // Acts only when storage is really empty, so onGeofencesRemoved can call this without
        // dropping a non-empty layout.
        if (enabled && geofenceStorage.getCount() == 0) {
            enabled = false;
            Logger.log.geofence("Disable GEOFENCING: No geofences in layout");
            removeLocationUpdates();
        }

    }

    @Override
    public void onFencesChanged(final Set<String> fences) {
        // Written at once on the caller's thread, before the storage update runs, so
        // shouldForceUpdate() sees the new time straight away.
        prefs.edit().putLong("cloud.priravo.preferences.lastDbUpdated", System.currentTimeMillis()).apply();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.log.geofence("Update: layout change");
                geofenceStorage.updateFences(fences);

                if (fences.size() == 0 && geofenceStorage.getCount() == 0) {
                    disable();
                } else {
                    enable();
                }

                // The new fence set is not registered yet. Within the limit, this makes the
                // trigger() below allow a cycle.
                registered = false;

                // Above the limit, the periodic updates from requestLocationUpdates supply fixes
                // instead of a one-off request.
                if (geofenceStorage.getCount() <= GeofenceStorage.MAX_GEOFENCES) {
                    requestSingleUpdate();
                }

                if (trigger(current)) {
                    removeGeofences(current);
                }
            }
        });
    }

    @Override
    public boolean shouldForceUpdate() {
        // A missing timestamp reads as 0, so the first call forces an update. Example: interval
        // 3600000 ms, last update 7200000 ms ago, so 7200000 > 3600000 and it returns true.
        final long timestamp = prefs.getLong("cloud.priravo.preferences.lastDbUpdated", 0);

        return System.currentTimeMillis() - timestamp > settings.getLayoutUpdateInterval();
    }

    @Override
    public void ping() {
        Logger.log.geofence("Update: ping at " + current);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (trigger(current)) {
                    removeGeofences(current);
                }
            }
        });
    }

    @Override
    public void onLocationChanged(final Location location) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stored even when trigger() denies, so later pings and layout changes start from
                // this fix.
                current = location;
                storeLastKnown(current);

                Logger.log.geofence("Update: location change at " + location);

                if (trigger(location)) {
                    removeGeofences(location);
                }
            }
        });
    }

    @Override
    public void onGeofenceNotAvailable() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // No Geofences on the layout, so onGeofenceNotAvailable() should be ignored
                if (enabled) {
                    Logger.log.geofence("Event: Location state changed");
                    registered = false;

                    requestSingleUpdate();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: enabled, service available, not already updating, then count.
     * Example above the limit with previous set and radius 500 m: a 320 m move is denied and an
     * 800 m move is allowed.
     */
    private boolean trigger(final Location location) {
        if (!enabled) {
            Logger.log.geofence("Deny: No geofences in layout");
            return false;
        }

        if (!isGeofencingAvailable()) {
            Logger.log.geofenceError("Deny: Service is not available", null);
            return false;
        }

        if (updating) {
            Logger.log.geofence("Deny: Already updating");
            return false;
        }

        // Within the limit every stored fence is registered wherever the device is, so position
        // does not matter here.
        if (geofenceStorage.getCount() <= GeofenceStorage.MAX_GEOFENCES) {
            if (registered) {
                Logger.log.geofence("Deny: Below 100 and all registered");
                return false;
            }

            Logger.log.geofence("Allow: Below 100 and not registered");
            return true;
        }

        if (previous == null) {
            // The first registration above the limit needs a valid fix to pick fences for.
            if (location == null || !LocationUtils.isLatLngWithinBounds(location)) {
                Logger.log.geofence("Deny: No location or invalid location available");
                return false;
            }

            Logger.log.geofence("Allow: New location at " + location);
            return true;
        }

        if (location != null) {
            final float distance = previous.distanceTo(location);
            if (distance < geofenceStorage.getRadius()) {
                Logger.log.geofence(
                        "Deny: Location change too small, was: " + distance + "m, needed: " + geofenceStorage.getRadius() + "m"
                );
                return false;
            }

            Logger.log.geofence(
                    "Allow: Location change large enough, was: " + distance + "m, needed: " + geofenceStorage.getRadius() + "m"
            );
            return true;
        }

        // Reached with a previous point but a null location, and getGeofences then receives null.
        Logger.log.geofence("Allow: Just in case, at " + location);
        return true;
    }

    /**
     * Deletes the whole list registered under the receiver's pending intent before creating a new
     * one, so the new set replaces the old one instead of adding to it.
     */
    private void removeGeofences(final Location location) {
        if (!permissionChecker.hasFineLocationPermission()) {
            return;
        }

        // Set before the asynchronous call. The callbacks reset it on the executor.
        updating = true;

        try {
            geofencingClient.deleteGeofenceList(HmsGeofenceReceiver.getGeofencePendingIntent(context))
                    .addOnSuccessListener(executor, new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            registerGeofences(location);
                        }
                    }).addOnFailureListener(executor, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            onGeofencesFailed(e);
                        }
                    });

        } catch (Exception e) {
            // A synchronous throw also resets updating, so trigger() can allow later cycles.
            onGeofencesFailed(e);
        }
    }

    /**
     * Issues one createGeofenceList call per request. With two requests, onGeofencesAdded runs
     * once for each success, and both runs record the same location.
     */
    private void registerGeofences(final Location location) {
        if (!permissionChecker.hasFineLocationPermission()) {
            return;
        }

        final List<GeofenceRequest> requests = getGeofencingRequests(location);
        if (requests.isEmpty()) {
            // No fences near this location: the point is still recorded and registered is set, so
            // the next cycle waits for enough movement.
            onGeofencesRemoved(location);
            return;
        }

        try {
            for (final GeofenceRequest request : requests) {
                geofencingClient.createGeofenceList(request, HmsGeofenceReceiver.getGeofencePendingIntent(context))
                        .addOnSuccessListener(executor, new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                onGeofencesAdded(location, request.getGeofences(), request.getInitConversions());
                            }
                        }).addOnFailureListener(executor, new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                onGeofencesFailed(e);
                            }
                        });
            }

        } catch (Exception e) {
            onGeofencesFailed(e);
        }
    }

    /**
     * Recording previous here makes the next distance check in trigger() measure from where the
     * fences were built. requestLocationUpdates returns early within the limit.
     */
    private void onGeofencesAdded(final Location location, List<Geofence> geofences, int initialTrigger) {
        registered = true;
        updating = false;

        previous = location;
        storePrevious(previous);

        Logger.log.geofence("Successfully added " + geofences.size() + " geofences, initial trigger: " + initialTrigger);

        requestLocationUpdates();
    }

    private void onGeofencesRemoved(final Location location) {
        registered = true;
        updating = false;

        previous = location;
        storePrevious(previous);

        Logger.log.geofence("No geofences around, nothing tracked at " + location);

        disable();
    }

    /**
     * registered and previous stay unchanged, so the next allowed trigger() retries the whole
     * cycle.
     */
    private void onGeofencesFailed(final Exception e) {
        updating = false;

        Logger.log.geofenceError("Failed to add geofences", e);
    }

    @Override
    public void onGeofenceEvent(
            final ProxiCloudGeofenceData geofenceData,
            final boolean entry,
            final Location triggeringLocation,
            final String pairingIdNotUsedHere
    ) {
        // Runs on the executor, so entered is changed on the same thread that reads it in
        // getGeofencingRequests.
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // entered maps the fence to the pairing id. An entry creates a random id
                        // and an exit reuses it and then removes it, so listeners can match the
                        // two. A repeated entry or an exit with no recorded entry is dropped. The
                        // pairing id passed in by the caller is ignored.
                        String pairingId = entered.get(geofenceData.getFence());
                        if (entry) {
                            if (pairingId != null) {
                                Logger.log.geofence(
                                        "Duplicate entry, skipping geofence: " + geofenceData.getFenceId()
                                );
                                // Ignore duplicate entry
                                return;
                            }
                            // A fresh random id is created for each new entry, so a later re-entry
                            // after an exit gets a different id.
                            pairingId = UUID.randomUUID().toString();
                            entered.put(geofenceData.getFence(), pairingId);
                            saveEntered(entered);
                        } else {
                            if (pairingId == null) {
                                Logger.log.geofence(
                                        "Duplicate exit, skipping geofence: " + geofenceData.getFenceId()
                                );
                                // Ignore duplicate exit
                                return;
                            }
                            entered.remove(geofenceData.getFence());
                            saveEntered(entered);
                        }
                        // For an exit this passes the id saved at entry, after it has been removed
                        // from entered.
                        notifyListeners(geofenceData, entry, triggeringLocation, pairingId);
                    }
                }
        );
    }

    /**
     * Builds at most two requests. Fences not yet entered get ENTER and DWELL initial conversions.
     * Fences already in entered get only EXIT, so re-registering does not report a second entry.
     * An entered fence that is no longer among the nearby stored fences is dropped from entered,
     * and its exit is never reported.
     */
    private List<GeofenceRequest> getGeofencingRequests(final Location location) {
        // Capacity two matches the most requests built below.
        final List<GeofenceRequest> requests = new ArrayList<>(2);

        try {
            // Example: storage returns A, B and C, and entered holds B and D. The new-fence
            // request gets A and C, the exit request gets B, and D is dropped from entered.
            final HashMap<String, Geofence> geofences = buildGeofences(geofenceStorage.getGeofences(location));

            // For each geofence we entered we add an exit triggered geofence
            final HashMap<String, Geofence> enteredGeofences = new HashMap<>();
            final Iterator<Map.Entry<String, String>> i = entered.entrySet().iterator();
            while (i.hasNext()) {
                final Map.Entry<String, String> geofence = i.next();
                final Geofence handle = geofences.get(geofence.getKey());

                if (handle != null) {
                    geofences.remove(geofence.getKey());
                    enteredGeofences.put(geofence.getKey(), handle);
                } else {
                    i.remove();
                    Logger.log.geofenceError(
                            "Exit event for " + geofence.getKey() + " not triggered, probably not relevant anymore",
                            null
                    );
                    // We cannot send this exit event, since we don't have the data anymore
                }
            }
            // Persist "entered" geofences so that we can send exit events on restart
            saveEntered(entered);

            if (geofences.size() > 0) {
                final GeofenceRequest.Builder builderNew = new GeofenceRequest.Builder();
                // Initial conversions make HMS report fences the device is already inside or
                // dwelling in as soon as they are registered.
                builderNew.setInitConversions(GeofenceRequest.ENTER_INIT_CONVERSION | GeofenceRequest.DWELL_INIT_CONVERSION);
                builderNew.createGeofenceList(new ArrayList<>(geofences.values()));
                requests.add(builderNew.build());
            }

            if (enteredGeofences.size() > 0) {
                final GeofenceRequest.Builder builderAlready = new GeofenceRequest.Builder();
                builderAlready.setInitConversions(GeofenceRequest.EXIT_INIT_CONVERSION);
                builderAlready.createGeofenceList(new ArrayList<>(enteredGeofences.values()));
                requests.add(builderAlready.build());
            }
        } catch (SQLException e) {
            // The list is returned with whatever was built before the error. An empty list leads
            // registerGeofences to treat the location as having no fences around.
            Logger.log.geofenceError("Can't build geofencing request", e);
        }

        return requests;
    }

    private void requestSingleUpdate() {
        if (!permissionChecker.hasLocationPermission()) {
            return;
        }

        // The single fix goes to locationCallback on the main looper, which hands the work back to
        // the executor.
        final LocationRequest request = LocationRequest.create();
        request.setNumUpdates(1);
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        try {
            fusedLocationProviderClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
                    .addOnFailureListener(executor, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.log.geofenceError("Requesting single location update failed", e);
                        }
                    });
        } catch (Exception e) {
            Logger.log.geofenceError("Requesting single location update failed", e);
        }
    }

    private void requestLocationUpdates() {
        if (!permissionChecker.hasLocationPermission()) {
            return;
        }

        // Within the limit every fence is registered, so periodic fixes are not needed to pick
        // fences.
        if (geofenceStorage.getCount() <= GeofenceStorage.MAX_GEOFENCES) {
            return;
        }

        // Fixes closer together than the radius could not pass the distance check in trigger().
        final float displacement = Math.max(
                geofenceStorage.getRadius(),
                settings.getGeofenceMinUpdateDistance()
        );
        // The cast truncates the displacement before dividing. Example: displacement 500 and max
        // speed 10 give 50 * 1000 = 50000 ms. If the minimum time is 60000, then 60000 is used.
        final long time = Math.max(
                (long) displacement / settings.getGeofenceMaxDeviceSpeed() * 1000,
                settings.getGeofenceMinUpdateTime()
        );

        final LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // With time 60000 ms the fastest interval is 30000 ms and the maximum wait is 120000 ms.
        request.setInterval(time);
        request.setFastestInterval(time / 2);
        request.setMaxWaitTime(time * 2);
        request.setSmallestDisplacement(displacement);

        try {
            // Periodic fixes go to the receiver's location pending intent, not to
            // locationCallback.
            fusedLocationProviderClient.requestLocationUpdates(request, HmsGeofenceReceiver.getLocationPendingIntent(context))
                    .addOnSuccessListener(executor, new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.log.geofence("Registered location updates with time: " + time + " displacement: " + displacement);
                        }
                    }).addOnFailureListener(executor, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.log.geofenceError("Requesting location updates failed", e);
                        }
                    });
        } catch (Exception e) {
            Logger.log.geofenceError("Requesting location updates failed", e);
        }
    }

    private void removeLocationUpdates() {
        if (!permissionChecker.hasLocationPermission()) {
            return;
        }

        try {
            // Removes the updates registered with the same pending intent in
            // requestLocationUpdates.
            fusedLocationProviderClient.removeLocationUpdates(HmsGeofenceReceiver.getLocationPendingIntent(context))
                    .addOnFailureListener(executor, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.log.geofenceError("Removing location updates failed ", e);
                        }
                    });
        } catch (Exception e) {
            Logger.log.geofenceError("Removing location updates failed ", e);
        }
    }

    @Override
    public synchronized void addListener(final GeofenceListener listener) {
        // Compared by identity, so adding the same instance twice keeps one entry.
        for (GeofenceListener current : listeners) {
            if (current == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    @Override
    public synchronized void removeListener(final GeofenceListener listener) {
        // Removes only the first identical instance. An unknown listener is ignored.
        for (Iterator<GeofenceListener> it = listeners.iterator(); it.hasNext(); ) {
            if (it.next() == listener) {
                it.remove();
                break;
            }
        }
    }

    private boolean isGeofencingAvailable() {
        // All three must hold: the fine location permission, location enabled on the device, and
        // HmsUtils.isHmsEnabled reporting true.
        return permissionChecker.checkForPermission("android.permission.ACCESS_FINE_LOCATION") &&
                locationHelper.isLocationEnabled() &&
                HmsUtils.isHmsEnabled(context);
    }

    /**
     * The lock keeps add and remove calls from changing the list mid-loop. Listeners are called on
     * the executor thread.
     */
    private synchronized void notifyListeners(
            final ProxiCloudGeofenceData geofenceData,
            final boolean entry,
            final Location triggeringLocation,
            final String pairingId
    ) {
        for (GeofenceListener listener : listeners) {
            listener.onGeofenceEvent(geofenceData, entry, triggeringLocation, pairingId);
        }
    }

    private void saveEntered(final HashMap<String, String> entered) {
        // apply() writes in the background, so the in-memory map stays the value read by the other
        // methods.
        prefs.edit()
                .putString(
                        "cloud.priravo.preferences.enteredGeofencesMap",
                        jsonParser.toJson(entered)
                ).apply();
    }

    private HashMap<String, String> loadEntered() {
        final String json = prefs.getString("cloud.priravo.preferences.enteredGeofencesMap", null);
        // A missing or empty value, or a parse that yields null, gives an empty map, so entered is
        // never null.
        if (json == null || json.isEmpty()) {
            return new HashMap<>();
        }

        // TypeToken keeps the generic map type for the JSON parser.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        final HashMap<String, String> entered = jsonParser.fromJson(json, type);
        if (entered == null) {
            return new HashMap<>();
        }
        return entered;
    }

    private void storeLastKnown(final Location location) {
        LocationStorage.save(jsonParser, prefs, "cloud.priravo.preferences.lastKnownLocation", location);
    }

    private Location restoreLastKnown() {
        return LocationStorage.load(jsonParser, prefs, "cloud.priravo.preferences.lastKnownLocation");
    }

    private void storePrevious(final Location location) {
        LocationStorage.save(jsonParser, prefs, "cloud.priravo.preferences.previousLocation", location);
    }

    private Location restorePrevious() {
        return LocationStorage.load(jsonParser, prefs, "cloud.priravo.preferences.previousLocation");
    }

    /**
     * Keys are the raw fence strings, matching the keys of entered, and fences that fail to parse
     * are skipped.
     */
    private HashMap<String, Geofence> buildGeofences(final Set<String> geofences) {
        final HashMap<String, Geofence> result = new HashMap<>();

        for (String fence : geofences) {
            Geofence geofence = buildGeofence(fence);
            if (geofence != null) {
                result.put(fence, geofence);
            }
        }

        return result;
    }

    private Geofence buildGeofence(final String data) {
        try {
            // An IllegalArgumentException from parsing or building lands in the catch below and
            // skips only this fence.
            ProxiCloudGeofenceData geofenceData = new ProxiCloudHmsGeofenceData(data);

            // The raw fence string is the unique id, so events can be traced back to the stored
            // data.
            Geofence.Builder builder = new Geofence.Builder()
                    .setUniqueId(data)
                    .setRoundArea(geofenceData.getLatitude(), geofenceData.getLongitude(), geofenceData.getRadius())
                    .setValidContinueTime(Geofence.GEOFENCE_NEVER_EXPIRE)
                    .setNotificationInterval(settings.getGeofenceNotificationResponsiveness());

            // Dwell is given in seconds: 30 becomes 30000 ms. Such fences report DWELL instead of
            // ENTER.
            if (geofenceData.getDwell() > 0) {
                builder.setDwellDelayTime(geofenceData.getDwell() * 1000);
                builder.setConversions(Geofence.EXIT_GEOFENCE_CONVERSION | Geofence.DWELL_GEOFENCE_CONVERSION);
            } else {
                builder.setConversions(Geofence.ENTER_GEOFENCE_CONVERSION | Geofence.EXIT_GEOFENCE_CONVERSION);
            }

            return builder.build();
        } catch (IllegalArgumentException e) {
            Logger.log.geofenceError("Invalid geofence: " + data, e);
            return null;
        }
    }

    /**
     * Receives the single fixes from requestSingleUpdate. Null or out-of-bounds fixes are dropped
     * before any work is queued.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            final Location location = locationResult.getLastLocation();
            // Don't trigger location update when location is invalid
            if (location != null && LocationUtils.isLatLngWithinBounds(location)) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Valid fixes go through the same steps as onLocationChanged.
                        current = location;
                        storeLastKnown(current);

                        Logger.log.geofence("Update: location change at " + location);

                        if (trigger(location)) {
                            removeGeofences(location);
                        }
                    }
                });
            }
        }
    };

    /**
     * Always returns false, since this manager really registers geofences.
     */
    @Override
    public boolean isDummy() {
        return false;
    }
}
