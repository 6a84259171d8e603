/*
 * Tests the settings, layout and history-upload jobs against a TestBackend. Each job is run
 * directly through ProxiJobCreator and its performWork(null), and the job's asynchronous result is
 * then polled with SdkTestSupport.waitFor. setUp resets SDK state and gives each test a fresh
 * backend that already serves SETTINGS and LAYOUT, and tearDown stops that backend. Tests then
 * check the stored settings, the pending job intervals, the cached fences, the analytics tables
 * and the headers and paths of recorded requests.
 */
package cloud.priravo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;


import cloud.priravo.SdkTestSupport;
import cloud.priravo.TestBackend;
import cloud.priravo.job.ProxiJobCreator;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.sdk.action.VisitWebsiteAction;
import cloud.priravo.sdk.model.BeaconId;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.sdk.scanner.ScanEvent;
import cloud.priravo.sdk.settings.SettingsManager;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    /**
     * Intervals in milliseconds: settings every 2 h, layout every 30 min, history upload every 1
     * h, and WiFi scan every 20 min.
     */
    static final String SETTINGS = "{\"settingsUpdateInterval\": 7200000, \"layoutUpdateInterval\": 1800000,"
            + " \"historyUploadInterval\": 3600000, \"wifiScanInterval\": 1200000}";
    /**
     * Two actions. "welcome" is an entry action (trigger 1) on one fence id and one "ssid_"
     * beacon. "bye" is an exit action (trigger 2) on one further fence id. The layout test expects
     * two stored fences and the SSID set {"Office"}.
     */
    static final String LAYOUT = "{\"actions\": ["
            + "{\"uuid\": \"welcome\", \"trigger\": 1, \"delay\": 0, \"beacons\": [\"u33dc0cp000150\", \"ssid_Office\"],"
            + " \"content\": {\"type\": \"MESSAGE_WEBSITE\", \"subject\": \"Welcome\", \"body\": \"Hi\", \"url\": \"https://example.com/welcome\"}},"
            + "{\"uuid\": \"bye\", \"trigger\": 2, \"delay\": 0, \"beacons\": [\"u33dc0cq000200\"],"
            + " \"content\": {\"type\": \"MESSAGE_IN_APP\", \"subject\": \"Bye\", \"body\": \"See you\", \"url\": \"app://bye\"}}]}";

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        backend = new TestBackend();
        backend.settings = SETTINGS;
        backend.layout = LAYOUT;
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static void run(final String tag) {
        ProxiJobCreator.getJob(tag).performWork(null);
    }

    /**
     * Periodic jobs are looked up under the id tag.hashCode(). If no job with that id is pending,
     * getPendingJob returns null and the test fails with a NullPointerException.
     */
    private static long periodicInterval(final String tag) {
        return SdkTestSupport.application().getSystemService(JobScheduler.class)
                .getPendingJob(tag.hashCode()).getIntervalMillis();
    }

    @Test
    public void updateSettingsJobAppliesCachesAndReschedules() {
        SdkTestSupport.create("key", backend.url());
        final InternalApplicationBootstrapper bootstrapper = SdkTestSupport.bootstrapper();
        // Before any settings are fetched, the settings job runs every 24 h, which is 24 × 60 × 60
        // × 1000 = 86,400,000 ms.
        assertEquals(24 * 60 * 60 * 1000L, periodicInterval(UpdateSettingsJob.TAG));

        run(UpdateSettingsJob.TAG);
        SdkTestSupport.waitFor(() -> bootstrapper.settingsManager.getSettingsUpdateInterval() == 7200000L);

        assertEquals(1800000L, bootstrapper.settingsManager.getLayoutUpdateInterval());
        // A second SettingsManager built only from the file manager reads 7200000 back, which
        // shows the settings were persisted and not only held in memory.
        assertEquals(7200000L, new SettingsManager(null, bootstrapper.fileManager).getSettingsUpdateInterval());
        assertEquals(7200000L, periodicInterval(UpdateSettingsJob.TAG));
        assertEquals(1800000L, periodicInterval(UpdateLayoutJob.TAG));
        assertEquals(3600000L, periodicInterval(UploadHistoryJob.TAG));
    }

    @Test
    public void settingsStayWhenTheBackendIsDown() {
        SdkTestSupport.create("key", backend.url());
        final InternalApplicationBootstrapper bootstrapper = SdkTestSupport.bootstrapper();
        run(UpdateSettingsJob.TAG);
        SdkTestSupport.waitFor(() -> bootstrapper.settingsManager.getSettingsUpdateInterval() == 7200000L);
        backend.close();

        run(UpdateSettingsJob.TAG);
        // The second run cannot connect. Waiting for a logged error makes sure the failed job has
        // finished before the interval is checked.
        SdkTestSupport.waitFor(() -> !SdkTestSupport.loggedErrors().isEmpty());

        assertEquals(7200000L, bootstrapper.settingsManager.getSettingsUpdateInterval());
    }

    @Test
    public void updateLayoutJobStoresFencesAndNetworksAndTheCacheSurvivesARestart() {
        SdkTestSupport.create("key", backend.url());
        final InternalApplicationBootstrapper bootstrapper = SdkTestSupport.bootstrapper();

        run(UpdateLayoutJob.TAG);
        // The layout job is asynchronous, so the test waits until both fences are stored.
        SdkTestSupport.waitFor(() -> bootstrapper.geofenceStorage.getCount() == 2);
        assertEquals(Collections.singleton("Office"),
                SdkTestSupport.settingsPreferences().getStringSet("WIFI_SSIDS", null));

        backend.close();
        // The restart omits the backend URL, so the presentation that follows can only come from
        // the cached layout.
        SdkTestSupport.reset();
        SdkTestSupport.create("key");
        SdkTestSupport.bootstrapper().onWiFiDetected("Office", true);

        assertEquals(1, SdkTestSupport.analyticsDatabase().beaconActionDao().fetch(10).size());
    }

    @Test
    public void uploadHistoryJobSendsTheHistoryAndDeletesIt() {
        SdkTestSupport.create("key", backend.url());
        storeHistory();

        run(UploadHistoryJob.TAG);
        // Both tables must be empty. Deleting only one of them is not enough to end the wait.
        SdkTestSupport.waitFor(() -> SdkTestSupport.analyticsDatabase().beaconScanDao().fetch(10).isEmpty()
                && SdkTestSupport.analyticsDatabase().beaconActionDao().fetch(10).isEmpty());

        final TestBackend.Request upload = backend.requests.get(backend.requests.size() - 1);
        assertEquals("POST", upload.method);
        // The history is uploaded as a POST to the layout path.
        assertEquals("/layout", upload.path);
        assertTrue(upload.body.contains("\"events\"") && upload.body.contains("\"pid\":\"coupon_17\""));
        assertTrue(upload.body.contains("\"actions\"") && upload.body.contains("\"actionId\":\"welcome\""));
    }

    @Test
    public void aRefusedUploadKeepsTheHistory() {
        // The backend answers the upload with 401, so the stored history must stay in place.
        SdkTestSupport.create("unknown", backend.url());
        storeHistory();
        backend.status = 401;

        run(UploadHistoryJob.TAG);
        SdkTestSupport.waitFor(() -> !SdkTestSupport.loggedErrors().isEmpty());

        assertEquals(1, SdkTestSupport.analyticsDatabase().beaconScanDao().fetch(10).size());
        assertEquals(1, SdkTestSupport.analyticsDatabase().beaconActionDao().fetch(10).size());
    }

    @Test
    public void requestsCarryKeyInstallationAndLocale() {
        SdkTestSupport.create("key", backend.url());

        run(UpdateSettingsJob.TAG);
        SdkTestSupport.waitFor(() -> !backend.requests.isEmpty());

        final TestBackend.Request request = backend.requests.get(0);
        assertEquals("key", request.headers.getFirst("X-Api-Key"));
        // getFirst returns null for a missing header. The installation id must therefore be
        // present and non-empty, or the test fails with a NullPointerException.
        assertFalse(request.headers.getFirst("X-iid").isEmpty());
        assertEquals(Locale.getDefault().toLanguageTag(), request.headers.getFirst("Accept-Language"));
        assertEquals(null, request.headers.getFirst("X-aid"));
    }

    @Test
    public void withoutABackendUrlNothingIsSent() {
        // No backend URL is given, so each of the two jobs should log "No backend URL" and send
        // nothing. The backend from setUp is running but receives no calls.
        SdkTestSupport.create("key");

        run(UpdateSettingsJob.TAG);
        run(UpdateLayoutJob.TAG);

        assertEquals(2, SdkTestSupport.loggedErrors().stream().filter(e -> e.contains("No backend URL")).count());
        assertTrue(backend.requests.isEmpty());
    }

    /**
     * Stores one scan for pid "coupon_17" and one presented "welcome" entry action on
     * "ssid_Office". This is the history the upload tests expect to be sent, or to be kept after a
     * refusal.
     */
    private static void storeHistory() {
        final InternalApplicationBootstrapper bootstrapper = SdkTestSupport.bootstrapper();
        bootstrapper.analyticsPublisher.onScanEventDetected(new ScanEvent(new BeaconId("coupon_17"),
                System.currentTimeMillis(), true, "00:00:00:00:00:00", -127, 0, null, "opened"));
        bootstrapper.analyticsPublisher.onActionPresented(new BeaconEvent(
                new VisitWebsiteAction("welcome", "Welcome", "Hi", android.net.Uri.parse("https://example.com")),
                1, "ssid_Office", System.currentTimeMillis(), null));
    }
}
