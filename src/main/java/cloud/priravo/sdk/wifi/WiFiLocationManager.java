/*
 * Tracks whether any of a configured set of Wi-Fi network names is nearby, and tells registered
 * WifiSpot listeners when a name is first seen (enter) and when it has gone unseen for longer than
 * the exit interval (exit). A Handler on the main looper re-posts a scan runnable at a fixed
 * interval. Each tick checks for expired spots, asks WifiManager for a scan when the gating checks
 * pass, and registers a receiver for scan-result broadcasts, which it forwards to
 * onWiFiScanCompleted. The watched names and the map of entry times are stored in
 * SharedPreferences. onCreate must run before scheduling or scanning, because it sets the context,
 * permission checker and WifiManager.
 */
package cloud.priravo.sdk.wifi;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.utils.BatteryUtils;
import cloud.priravo.utils.ProcessUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This is wrapper on wifi manager functionality, helpful for detection WiFi wifiSpots nearby
 */
public class WiFiLocationManager {
    private final static String WIFI_NETWORKS_STORAGE_KEY = "WIFI_SSIDS";
    private final static String WIFI_SPOTS_ON_ENTER_STORAGE_KEY = "WIFI_SPOTS_ON_ENTER";

    private final Gson gson = new Gson();
    private final SharedPreferences sharedPreferences;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final WifiStateReceiver _receiver = new WifiStateReceiver();
    private final ArrayList<WifiSpot> _listeners = new ArrayList<>();
    private Context _appContext;
    private WifiManager _wifiManager;
    /**
     * Default tick interval; scheduleScan never stores a value below 30,000 ms.
     */
    private long _waitTimeInMls = 10 * 1000;
    /**
     * Default exit interval of 1,000,000 ms, replaced whenever scheduleScan calls setExitTime.
     */
    private long _exitTime = 1000 * 1000;
    /**
     * Scans are skipped while the level reported by BatteryUtils is below this value.
     */
    private float _batteryLevel = 15;
    private PermissionChecker checker;
    private Set<String> _wifiSpots = new HashSet<>(128);
    /**
     * Maps each watched SSID to the elapsedRealtime of its latest sighting; a key being present
     * means the spot counts as entered.
     */
    private HashMap<String, Long> _wifiSpotsOnEnter = new HashMap<>(128);
    /**
     * Schedule scanning
     */
    private final Runnable _scanCallback = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself before scanning, so the next tick is already queued even if scan
            // throws.
            _handler.postDelayed(this, _waitTimeInMls);
            scan();
        }
    };

    public WiFiLocationManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void onCreate(Context context) {
        _appContext = context.getApplicationContext();
        checker = new PermissionChecker(_appContext);

        // Restores the entry times and the watched names saved by earlier runs.
        loadEnteredWifiSpots();
        setSavedWifis();

        registerReceiver();
        try {
            _wifiManager = (WifiManager) _appContext.getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
            _wifiManager = null;
        }
    }

    public void setWifis(Set<String> wifis) {
        _wifiSpots = wifis;
        sharedPreferences.edit().putStringSet(WIFI_NETWORKS_STORAGE_KEY, wifis).apply();
    }

    public void setSavedWifis() {
        _wifiSpots = sharedPreferences.getStringSet(WIFI_NETWORKS_STORAGE_KEY, new HashSet<String>());
    }

    public void clear() {
        setWifis(new HashSet<String>());
    }

    /**
     * Feature to schedule scanning of networks
     */
    public void scheduleScan(long scanTimeInMls, long exitTime, float batteryLevel) {
        setExitTime(exitTime);
        _batteryLevel = batteryLevel;

        // Clamps the interval: 5,000 becomes 30,000, while 60,000 is kept.
        if (scanTimeInMls < 30 * 1000) {
            scanTimeInMls = 30 * 1000;
        }

        _waitTimeInMls = scanTimeInMls;
        // Removing the pending callback first keeps repeated scheduleScan calls from running two
        // schedules; this also unregisters the receiver and runs an exit check.
        unscheduleScan();

        Logger.log.debug("WiFi - scheduleScan:" + scanTimeInMls + " exit:" + exitTime);
        if (checker.checkForPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            // The first tick runs at once on the calling thread, and each later tick runs after
            // _waitTimeInMls.
            _scanCallback.run();
        } else {
            Logger.log.debug("WiFi - schedule canceled - missing permission ACCESS_WIFI_STATE");
        }
    }

    public void unscheduleScan() {
        Logger.log.debug("WiFi - unscheduleScan");

        _handler.removeCallbacks(_scanCallback);
        onStopScan();
    }

    public boolean scan() {
        Logger.log.debug("WiFi - scan");
        // The exit check runs on every tick, even when scanning is gated off, so entered spots can
        // still expire.
        scanForExit();

        if (!shouldScan()) {
            return false;
        }

        PermissionChecker checker = new PermissionChecker(_appContext);
        boolean isScanning = false;
        if (checker.checkForPermission(Manifest.permission.CHANGE_WIFI_STATE)) {
            try {
                isScanning = _wifiManager.startScan();
            } catch (Exception e) {
                Logger.log.logError("Wifi scan could not be started ", e);
            }

            if (!isScanning) {
                Logger.log.logError("WiFi scan not available");
            }

        } else {
            Logger.log.logError("WiFi - No android.permission.CHANGE_WIFI_STATE permission");
        }

        // The receiver is registered even when startScan failed, so scan broadcasts the system
        // sends can still arrive; the isRegistred flag keeps it from being registered twice.
        registerReceiver();
        return isScanning;
    }

    public void registerReceiver() {
        if (shouldScan() && !_receiver.isRegistred) {
            _receiver.isRegistred = true;
            _appContext.registerReceiver(_receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    /**
     * Keeps only results whose SSID exactly matches a watched name; a null input gives an empty
     * list.
     */
    public List<ScanResult> filter(List<ScanResult> originalResults) {
        if (originalResults == null) {
            return new ArrayList<>();
        }

        final List<ScanResult> matched = new ArrayList<>();
        for (ScanResult scan : originalResults) {
            if (_wifiSpots.contains(scan.SSID)) {
                matched.add(scan);
            }
        }

        return matched;
    }

    public void onStopScan() {
        scanForExit();

        if (_receiver.isRegistred) {
            // The flag is cleared before unregistering, so a failed unregister still leaves the
            // receiver marked as unregistered.
            _receiver.isRegistred = false;
            try {
                _appContext.unregisterReceiver(_receiver);
            } catch (Exception e) {
                Logger.log.logError("Wifi scan receiver already unregistered, ", e);
            }
        }
    }

    public void onWiFiScanCompleted(boolean a_hasBeenUpdated) {
        Logger.log.debug("WiFi - WiFi scanned!");

        // Get results
        List<ScanResult> results = null;

        // A false flag means the system has no fresh results, so results stays null and only the
        // connected network is matched.
        if (a_hasBeenUpdated) {
            try {
                results = _wifiManager.getScanResults();
            } catch (SecurityException secure) {
                Logger.log.logError("WiFi scan error", secure.getCause());
                // A SecurityException also stops receiving broadcasts until scan or
                // registerReceiver runs again.
                onStopScan();
                return;
            } catch (Exception e) {
                Logger.log.logError("WiFi scan error", e.getCause());
                e.printStackTrace();
                return;
            }
        } else {
            Logger.log.debug("No new wifi scan results available");
        }

        // With no listeners, this returns before any entry time is stamped or any exit check runs.
        if (_listeners.isEmpty()) {
            Logger.log.debug("WiFi - No one is listening!");
            return;
        }

        HashSet<String> wifis;
        if (results != null) {
            // Broadcast results
            for (WifiSpot listener : _listeners) {
                listener.onWiFiScan(results);
            }

            wifis = new HashSet<>(results.size() + 2);
            for (ScanResult result : results) {
                wifis.add(result.SSID);
            }
        } else {
            wifis = new HashSet<>(1);
        }

        final long bootTime = SystemClock.elapsedRealtime();
        // Check if connected
        final WifiInfo info = _wifiManager != null ? _wifiManager.getConnectionInfo() : null;
        if (info != null) {
            String ssid = info.getSSID();
            if (!TextUtils.isEmpty(ssid)) {

                // getSSID may wrap the name in quotes, so "\"Office\"" becomes "Office"; the
                // length check leaves a lone quote or an empty pair of quotes unchanged.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }

                wifis.add(ssid);
                Logger.log.debug("WiFi - Connected to - " + ssid);
            } else {
                Logger.log.logError("WiFi - connected network ssid is null");
            }
        }
        // Send detected callback
        for (String spot : wifis) {
            // Check included
            if (_wifiSpots.contains(spot)) {
                // Check if already entered
                if (!_wifiSpotsOnEnter.containsKey(spot)) {
                    // Enter fires only when the spot has no entry time; later sightings only
                    // refresh its timestamp, which keeps the spot from exiting.
                    Logger.log.debug("WiFi - Spotted - " + spot + " - onEnter");
                    for (WifiSpot listener : _listeners) {
                        listener.onWiFiDetected(spot, true);
                    }
                } else {
                    Logger.log.debug("WiFi - Already onEnter - " + spot);
                }

                // Add or update
                _wifiSpotsOnEnter.put(spot, bootTime);
            }
        }

        // Check if exited
        scanForExit();
    }

    public void addListener(WifiSpot a_listener) {
        // Removing first keeps each listener in the list at most once, because ArrayList.remove
        // drops the first equal element.
        removeListener(a_listener);
        _listeners.add(a_listener);
    }

    public void removeListener(WifiSpot a_listener) {
        _listeners.remove(a_listener);
    }

    private boolean shouldScan() {
        // Scanning needs a WifiManager, the ACCESS_WIFI_STATE permission, enough battery and at
        // least one watched name; if the battery level cannot be read, that check is skipped.
        if (_wifiManager == null) {
            return false;
        }

        if (!checker.checkForPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            return false;
        }

        try {
            // Check battery
            float currentBatteryLevel = BatteryUtils.getBatteryStatus(_appContext).getLevel();
            if (currentBatteryLevel < _batteryLevel) {
                Logger.log.debug("WiFi - sorry not scanning. Bettery to low!");
                return false;
            }
        } catch (BatteryUtils.BatteryStatusException e) {
            // Ok there was some problem. Battery level is disregarded
        }

        // With an empty watch list nothing could match, so no scan or receiver is needed.
        if (_wifiSpots.isEmpty()) {
            Logger.log.debug("WiFi - Nothing to scan");
            return false;
        }

        return true;
    }

    private class WifiStateReceiver extends BroadcastReceiver {
        protected boolean isRegistred = false;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts delivered in any process other than the main one are ignored.
            if (!ProcessUtils.isMainProcess(context)) {
                return;
            }

            // Wifi scan success?
            if (intent.getAction() != null && intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                boolean resultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                onWiFiScanCompleted(resultsUpdated);
            } else {
                Logger.log.debug("WiFi - scan results not available:" + intent.getAction());
            }
        }
    }

    private void scanForExit() {
        // Check if exit was called
        final long bootTime = SystemClock.elapsedRealtime();

        for (Iterator<String> iterator = _wifiSpotsOnEnter.keySet().iterator(); iterator.hasNext(); ) {
            final String wifiSpot = iterator.next();
            // Only logged: with an exit interval of 1,800,000, an entry at 100,000 and a current
            // time of 1,000,000, this gives 900,000 ms left.
            final long leftTime = _exitTime - (bootTime - _wifiSpotsOnEnter.get(wifiSpot));
            Logger.log.debug("WiFi - Left time - " + wifiSpot + "  " + leftTime);

            // A sighting later than now was stored before a reboot, which restarts this clock.
            if (bootTime < _wifiSpotsOnEnter.get(wifiSpot) || bootTime - _wifiSpotsOnEnter.get(wifiSpot) > _exitTime) {
                // Removing through the iterator avoids a ConcurrentModificationException. For
                // example, an entry at 100,000 checked at 1,950,000 has gone unseen for 1,850,000
                // ms, which is more than 1,800,000, so exit fires.
                iterator.remove();
                Logger.log.debug("WiFi - NOT AVAILABLE - " + wifiSpot + " onExit");

                for (WifiSpot listener : _listeners) {
                    listener.onWiFiDetected(wifiSpot, false);
                }
            }
        }

        // The map is persisted after every check, whether or not anything expired.
        saveEnteredWifiSpots();
    }

    private void setExitTime(long exitTime) {
        // Above API level O, exit intervals under 30 minutes are raised, so 600,000 becomes
        // 1,800,000; at O or below, the given value is used as is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && exitTime < 30 * 60 * 1000) {
            _exitTime = 30 * 60 * 1000;
        } else {
            _exitTime = exitTime;
        }
    }

    private void saveEnteredWifiSpots() {
        try {
            // The entry map is stored as a JSON object of SSID to elapsedRealtime value.
            String wifiSpotsOnEnterJson = gson.toJson(_wifiSpotsOnEnter);
            sharedPreferences.edit()
                    .putString(WIFI_SPOTS_ON_ENTER_STORAGE_KEY, wifiSpotsOnEnterJson)
                    .apply();
        } catch (Exception e) {
            Logger.log.logError("Entered wifi spots could not be saved ", e);
        }
    }

    private void loadEnteredWifiSpots() {
        try {
            // First load spots
            String wifiSpotsOnEnterJson = sharedPreferences.getString(WIFI_SPOTS_ON_ENTER_STORAGE_KEY, "");
            HashMap<String, Long> savedWifiSpotsOnEnter = gson
                    .fromJson(wifiSpotsOnEnterJson, new TypeToken<HashMap<String, Long>>() {
                    }.getType());
            // A null parse result leaves the in-memory map as it was; a parse failure is logged
            // and has the same effect.
            if (savedWifiSpotsOnEnter != null) {
                _wifiSpotsOnEnter = savedWifiSpotsOnEnter;
            }
        } catch (Exception e) {
            Logger.log.logError("Eror loading entered wifi spots from file ", e);
        }
    }
}
