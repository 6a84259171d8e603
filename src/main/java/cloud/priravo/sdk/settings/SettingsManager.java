/*
 * Keeps numeric settings by name. They are read from a cached JSON file at construction and
 * replaced as a whole when the backend answers updateSettings. Every getter goes through get, so a
 * name missing from the map yields that getter's own default. A new map is written to the file
 * before onUpdated runs, so the next construction starts from it.
 */
package cloud.priravo.sdk.settings;

import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings from the backend, by name, cached in a file. A setting the backend has not sent keeps
 * its default.
 */
public class SettingsManager {

    private static final String SETTINGS_FILE = "settings.json";

    private final Transport transport;
    private final FileManager fileManager;
    /**
     * Volatile because the transport callback swaps in a whole new map while getters may read from
     * other threads; the map is never changed in place.
     */
    private volatile Map<String, Number> settings;

    public SettingsManager(final Transport transport, final FileManager fileManager) {
        this.transport = transport;
        this.fileManager = fileManager;
        // The TypeToken carries the generic map type to the reader. A null result leaves an empty
        // map, so every getter returns its default.
        final Map<String, Number> cached = fileManager.read(SETTINGS_FILE, new TypeToken<Map<String, Number>>() {}.getType());
        settings = cached != null ? cached : new HashMap<String, Number>();
    }

    /**
     * Loads the settings from the backend and caches them; onUpdated runs once they are in place.
     * On failure the previous values stay.
     */
    public void updateSettings(final Runnable onUpdated) {
        transport.loadSettings(new Transport.Callback<Map<String, Number>>() {
            @Override
            public void onSuccess(final Map<String, Number> result) {
                // A null answer replaces all earlier values with an empty map, so every getter
                // falls back to its default.
                settings = result != null ? result : new HashMap<String, Number>();
                fileManager.write(settings, SETTINGS_FILE);
                onUpdated.run();
            }

            @Override
            public void onFailure(final Throwable throwable) {
                // The failure is only logged: the map and the file stay as they were, and
                // onUpdated is not called.
                Logger.log.logError("Settings could not be updated", throwable);
            }
        });
    }

    private Number get(final String name, final Number defaultValue) {
        final Number value = settings.get(name);
        return value != null ? value : defaultValue;
    }

    public long getSettingsUpdateInterval() {
        // The default is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; a sent value of 3600000
        // gives one hour instead.
        return get("settingsUpdateInterval", 24 * 60 * 60 * 1000L).longValue();
    }

    public long getLayoutUpdateInterval() {
        return get("layoutUpdateInterval", 60 * 60 * 1000L).longValue();
    }

    public long getHistoryUploadInterval() {
        return get("historyUploadInterval", 30 * 60 * 1000L).longValue();
    }

    public long getWifiScanInterval() {
        return get("wifiScanInterval", 15 * 60 * 1000L).longValue();
    }

    public long getWifiExitTime() {
        return get("wifiExitTime", 30 * 60 * 1000L).longValue();
    }

    public float getWifiMinBatteryLevel() {
        return get("wifiMinBatteryLevel", 15).floatValue();
    }

    public int getGeofenceNotificationResponsiveness() {
        return get("geofenceNotificationResponsiveness", 30 * 1000).intValue();
    }

    public int getGeofenceMinUpdateDistance() {
        return get("geofenceMinUpdateDistance", 500).intValue();
    }

    public int getGeofenceMaxDeviceSpeed() {
        return get("geofenceMaxDeviceSpeed", 30).intValue();
    }

    public long getGeofenceMinUpdateTime() {
        return get("geofenceMinUpdateTime", 60 * 1000L).longValue();
    }

    public long getGeohashMaxAge() {
        return get("geohashMaxAge", 60 * 1000L).longValue();
    }

    public int getGeohashMinAccuracyRadius() {
        return get("geohashMinAccuracyRadius", 100).intValue();
    }
}
