/*
 * Robolectric tests of the SDK's WiFi scanning. setUp starts a local TestBackend that serves a
 * layout whose two actions watch the network Office, runs the layout job, and waits until the
 * watched SSIDs are saved, so every test starts with Office known. Scans are counted from the
 * SDK's log lines, time moves by idling the main looper, and results reach the SDK as the system's
 * scan-results broadcast. The tests cover the periodic scan and its stop, the stored scan with its
 * entry and exit actions, an entry kept from before a reboot, and the scan job's
 * background-location and battery checks.
 */
package cloud.priravo.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;


import cloud.priravo.SdkTestSupport;
import cloud.priravo.TestBackend;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.job.ProxiJobCreator;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.WifiJob;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    /**
     * Both actions have delay 0 and the pid ssid_Office, the form in which the stored scan below
     * names the SSID Office. Trigger 1 is the entry action hello and trigger 2 the exit action
     * bye.
     */
    private static final String LAYOUT = "{\"actions\": ["
            + "{\"uuid\": \"hello\", \"trigger\": 1, \"delay\": 0, \"beacons\": [\"ssid_Office\"],"
            + " \"content\": {\"type\": \"MESSAGE_IN_APP\", \"subject\": \"Hello\", \"body\": \"In\", \"url\": \"app://in\"}},"
            + "{\"uuid\": \"bye\", \"trigger\": 2, \"delay\": 0, \"beacons\": [\"ssid_Office\"],"
            + " \"content\": {\"type\": \"MESSAGE_IN_APP\", \"subject\": \"Bye\", \"body\": \"Out\", \"url\": \"app://out\"}}]}";
    /**
     * The arguments are SSID, BSSID, capabilities, level in dBm and frequency in MHz, and the
     * tests read -48 and 5180 back. Only Office is named in LAYOUT, so Guest is a visible network
     * the SDK must not store.
     */
    private static final ScanResult OFFICE = ShadowScanResult.newInstance("Office", "aa:bb:cc:dd:ee:01", "", -48, 5180);
    private static final ScanResult GUEST = ShadowScanResult.newInstance("Guest", "aa:bb:cc:dd:ee:02", "", -70, 2412);

    private TestBackend backend;
    private InternalApplicationBootstrapper bootstrapper;
    private ShadowWifiManager wifi;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        // scansDone counts the SDK's log lines, so every scan count in these tests relies on
        // logging being on.
        Logger.log.setLogging(true);
        shadowOf(SdkTestSupport.application()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        wifi = shadowOf((WifiManager) SdkTestSupport.application().getSystemService(Context.WIFI_SERVICE));
        backend = new TestBackend();
        backend.layout = LAYOUT;
        SdkTestSupport.create("key", backend.url());
        bootstrapper = SdkTestSupport.bootstrapper();
        // Runs the layout update at once against the backend. The wait that follows holds until
        // the SDK has saved the watched SSIDs, so no test begins before Office is watched.
        ProxiJobCreator.getJob(UpdateLayoutJob.TAG).performWork(null);
        SdkTestSupport.waitFor(() -> SdkTestSupport.settingsPreferences().getStringSet("WIFI_SSIDS", null) != null);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Each scan the system starts ends in a results broadcast.
     */
    private static long scansDone() {
        // Counts every line with exactly this text under the tag ProxiCloud in the current test,
        // so the value is a running total, not a count per call.
        return ShadowLog.getLogsForTag("ProxiCloud").stream().filter(item -> item.msg.equals("WiFi - WiFi scanned!")).count();
    }

    private static void idleFor(final Duration duration) {
        // Advances the main looper's clock and runs the tasks that fall due in that span, which is
        // what drives the periodic scans.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void deliverScanResults(final ScanResult... results) {
        // Results are set before the broadcast so that a receiver reading the WifiManager during
        // the idle below sees them.
        wifi.setScanResults(Arrays.asList(results));
        final Intent intent = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intent.putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true);
        SdkTestSupport.application().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanningRunsAtTheSettingsIntervalUntilStopped() {
        wifi.setScanResults(Arrays.asList(OFFICE, GUEST));

        bootstrapper.startScanning();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scansDone());
        // One more scan is expected after 15 minutes of looper time. None is expected in the 45
        // minutes after stopScanning, which is three such spans.
        idleFor(Duration.ofMinutes(15));
        assertEquals(2, scansDone());

        bootstrapper.stopScanning();
        idleFor(Duration.ofMinutes(45));
        assertEquals(2, scansDone());
    }

    @Test
    public void aWatchedNetworkIsStoredAndItsEntryAndExitArePresented() {
        bootstrapper.startScanning();

        // Guest is not watched, so only Office yields a scan row, and entering it presents hello.
        deliverScanResults(OFFICE, GUEST);

        final List<BeaconScan> scans = SdkTestSupport.analyticsDatabase().beaconScanDao().fetch(10);
        assertEquals(1, scans.size());
        assertEquals("ssid_Office", scans.get(0).getPid());
        assertEquals("aa:bb:cc:dd:ee:01", scans.get(0).getMac());
        assertEquals(Integer.valueOf(-48), scans.get(0).getRssi());
        assertEquals(Integer.valueOf(5180), scans.get(0).getFrequency());
        List<BeaconAction> actions = SdkTestSupport.analyticsDatabase().beaconActionDao().fetch(10);
        assertEquals(1, actions.size());
        assertEquals("hello", actions.get(0).getActionId());

        // Results change before the 31 minutes pass, so any scan the clock runs in that time also
        // misses Office. The delivery afterwards must then present bye with trigger 2.
        wifi.setScanResults(Arrays.asList(GUEST));
        idleFor(Duration.ofMinutes(31));
        deliverScanResults(GUEST);

        actions = SdkTestSupport.analyticsDatabase().beaconActionDao().fetch(10);
        assertEquals(2, actions.size());
        assertEquals("bye", actions.get(1).getActionId());
        assertEquals(2, actions.get(1).getTrigger());
    }

    @Test
    public void aNetworkEnteredBeforeARebootIsLeftAfterIt() {
        // Stores Office as entered at an elapsedRealtime one day (86,400,000 ms) past the current
        // one. That clock counts from boot, so the value cannot belong to this boot. onCreate is
        // called again so the manager starts from this stored entry.
        SdkTestSupport.settingsPreferences().edit().putString("WIFI_SPOTS_ON_ENTER",
                "{\"Office\": " + (SystemClock.elapsedRealtime() + 86_400_000L) + "}").commit();
        bootstrapper.getWiFiLocationManager().onCreate(SdkTestSupport.application());

        bootstrapper.startScanning();

        // Only the exit action is expected: the stored network is left without any entry being
        // presented.
        final List<BeaconAction> actions = SdkTestSupport.analyticsDatabase().beaconActionDao().fetch(10);
        assertEquals(1, actions.size());
        assertEquals("bye", actions.get(0).getActionId());
    }

    @Test
    public void wifiJobScansOnceOnlyWithBackgroundLocation() {
        wifi.setScanResults(Arrays.asList(OFFICE, GUEST));

        ProxiJobCreator.getJob(WifiJob.TAG).performWork(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scansDone());

        // With background location denied, a second run of the same job must not scan, so the
        // total stays at 1.
        shadowOf(SdkTestSupport.application()).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ProxiJobCreator.getJob(WifiJob.TAG).performWork(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scansDone());
    }

    @Test
    public void noScanStartsOnALowBattery() {
        wifi.setScanResults(Arrays.asList(OFFICE, GUEST));
        final Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Level 5 of scale 100 is a 5% charge. The broadcast is sticky, so the state is still
        // readable when the job runs after it.
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 5);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        SdkTestSupport.application().sendStickyBroadcast(battery);

        ProxiJobCreator.getJob(WifiJob.TAG).performWork(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, scansDone());
    }
}
