/*
 * Robolectric tests that start the SDK against a local backend and check what reaches it and what
 * gets scheduled. They cover the advertising id header under changing consent, the logging
 * switches, location flags, disabling and re-enabling, host-app foreground and background, both
 * job schedulers, and rescheduling after boot. Enqueued service work runs only when a test calls
 * runEnqueuedWork, so calls that enqueue work are followed by it. Backend answers come
 * asynchronously and are awaited with waitFor.
 */
package cloud.priravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.job.ProxiJobCreator;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.jobs.WifiJob;
import cloud.priravo.job.v14.OnBootCompletedReceiver;
import cloud.priravo.job.v14.ProxiJobSchedulerV14;
import cloud.priravo.job.v23.ProxiJobSchedulerV23;
import cloud.priravo.job.v23.ProxiJobV23Service;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.receivers.ProxiCloudCodeReceiver;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LifecycleAndStateTest {

    /**
     * The job ids of these periodic jobs are the hash codes of their tags, which is how
     * periodicJobsPending looks them up.
     */
    private static final String[] PERIODIC_JOBS = {UpdateSettingsJob.TAG, UpdateLayoutJob.TAG, UploadHistoryJob.TAG, WifiJob.TAG};

    private TestBackend backend;
    private JobScheduler jobScheduler;

    @Before
    public void setUp() throws Exception {
        // Clears the static SDK, the recorded work and the logging flag left by an earlier test,
        // so each test starts like a fresh host app.
        SdkTestSupport.reset();
        backend = new TestBackend();
        jobScheduler = SdkTestSupport.application().getSystemService(JobScheduler.class);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Starts the SDK on the test backend and lets its start-up settings request finish.
     */
    private ProxiCloudSdkImpl start() {
        // The backend URL is stored in the SDK's preferences before creation, so the SDK talks to
        // this backend from its first request on.
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key", backend.url());
        SdkTestSupport.runEnqueuedWork();
        // Once the count has reached one, the later helpers can index requests from a known base.
        SdkTestSupport.waitFor(() -> backend.requests.size() == 1);
        return sdk;
    }

    private String advertisingIdOfNextRequest() {
        final int sent = backend.requests.size();
        // Runs the settings job directly, with null parameters, to force a fresh request that
        // carries the current advertising id.
        ProxiJobCreator.getJob(UpdateSettingsJob.TAG).performWork(null);
        SdkTestSupport.waitFor(() -> backend.requests.size() > sent);
        // Index sent is the first request made after the job ran; the assertions read a null
        // header as no identifier sent.
        return backend.requests.get(sent).headers.getFirst("X-aid");
    }

    private boolean periodicJobsPending() {
        for (String tag : PERIODIC_JOBS) {
            if (jobScheduler.getPendingJob(tag.hashCode()) == null) {
                return false;
            }
        }
        return true;
    }

    private boolean calledBackend(final String call) {
        // Requests are matched as method, space and path, for example "GET /layout".
        return backend.requests.stream().anyMatch(request -> call.equals(request.method + " " + request.path));
    }

    @Test
    public void consentDecidesTheAdvertisingIdentifierTheBackendGets() throws Exception {
        final SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(SdkTestSupport.application());
        // The vendor consent string has only its last position, position 427, set; with it, the
        // device's advertising id is expected to be sent.
        defaults.edit().putString("IABTCF_VendorConsents", "0".repeat(426) + "1").commit();
        final ProxiCloudSdkImpl sdk = start();

        sdk.handleIabTcfConsentInfo();
        SdkTestSupport.runEnqueuedWork();
        // The expected value is the id that the advertising-id client itself reports.
        final String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(SdkTestSupport.application()).getId();
        assertNotNull(advertisingId);
        assertEquals(advertisingId, advertisingIdOfNextRequest());

        // Withdrawing GDPR consent stops the id from being sent, which shows as a null header.
        sdk.setGdprConsent(false);
        SdkTestSupport.runEnqueuedWork();
        assertNull(advertisingIdOfNextRequest());

        // An id set by the host app is sent as given, even after consent was withdrawn.
        sdk.setAdvertisingIdentifier("abc");
        SdkTestSupport.runEnqueuedWork();
        assertEquals("abc", advertisingIdOfNextRequest());

        // The inverse string, with every position set but the last, makes handleIabTcfConsentInfo
        // stop sending any id again, including the one set by hand.
        defaults.edit().putString("IABTCF_VendorConsents", "1".repeat(426) + "0").commit();
        sdk.handleIabTcfConsentInfo();
        SdkTestSupport.runEnqueuedWork();
        assertNull(advertisingIdOfNextRequest());
    }

    @Test
    public void loggingFollowsSetLoggingAndTheSecretCode() {
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key");

        // Each logging switch takes effect through enqueued work, which runEnqueuedWork runs
        // before the next probe.
        sdk.setLogging(true);
        SdkTestSupport.runEnqueuedWork();
        Logger.log.debug("probe one");
        sdk.setLogging(false);
        SdkTestSupport.runEnqueuedWork();
        Logger.log.debug("probe two");
        // Errors are logged even while logging is off, so probe three counts once.
        Logger.log.logError("probe three");
        // The secret-code broadcast to the SDK's receiver turns logging back on, as probe four
        // shows; the main looper must idle for the receiver to run.
        final Intent secretCode = new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://77694"));
        secretCode.setComponent(new ComponentName(SdkTestSupport.application(), ProxiCloudCodeReceiver.class));
        SdkTestSupport.application().sendBroadcast(secretCode);
        shadowOf(Looper.getMainLooper()).idle();
        Logger.log.debug("probe four");

        assertEquals(1, SdkTestSupport.logged("probe one"));
        assertEquals(0, SdkTestSupport.logged("probe two"));
        assertEquals(1, SdkTestSupport.logged("probe three"));
        assertEquals(1, SdkTestSupport.logged("probe four"));
    }

    @Test
    public void theLocationFlagStartsOrStopsScanningAndReportsTheConsentOnce() {
        shadowOf(SdkTestSupport.application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key");
        SdkTestSupport.runEnqueuedWork();
        // Logging is switched on so that the debug lines counted below reach the log.
        Logger.log.setLogging(true);

        sdk.sendLocationFlagToReceiver(107);
        SdkTestSupport.runEnqueuedWork();
        // The same flag is sent twice: scanning is scheduled and pinged each time, but the consent
        // record below is stored only once.
        sdk.sendLocationFlagToReceiver(107);
        SdkTestSupport.runEnqueuedWork();

        assertEquals(2, SdkTestSupport.logged("WiFi - scheduleScan"));
        assertEquals(2, SdkTestSupport.logged("Update: ping"));
        final List<BeaconScan> scans = SdkTestSupport.analyticsDatabase().beaconScanDao().fetch(10);
        assertEquals(1, scans.size());
        assertEquals("locationConsent", scans.get(0).getPid());
        // The consent is stored in the analytics database as a beacon scan whose pid and pairing
        // id carry it.
        assertEquals("{\"locationConsent\":\"always\"}", scans.get(0).getPairingId());

        // The count is taken first because unscheduling can already have been logged; flag 106 has
        // to add exactly one more.
        final long unscheduled = SdkTestSupport.logged("WiFi - unscheduleScan");
        sdk.sendLocationFlagToReceiver(106);
        SdkTestSupport.runEnqueuedWork();
        assertEquals(unscheduled + 1, SdkTestSupport.logged("WiFi - unscheduleScan"));

        // A flag the SDK does not handle only logs "Unknown flagType".
        sdk.sendLocationFlagToReceiver(5);
        SdkTestSupport.runEnqueuedWork();
        assertEquals(1, SdkTestSupport.logged("Unknown flagType"));
    }

    @Test
    public void aDisabledSdkStopsEverythingButLoggingAndEnablingRestoresIt() {
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key");
        assertTrue(periodicJobsPending());
        Logger.log.setLogging(true);

        sdk.setEnabled(false);
        // Only jobs bound to the SDK's V23 job service are counted, and none of them may remain.
        assertEquals(0, jobScheduler.getAllPendingJobs().stream()
                .filter(job -> job.getService().getClassName().equals(ProxiJobV23Service.class.getName())).count());
        assertEquals(1, SdkTestSupport.logged("WiFi - unscheduleScan"));
        // The layout change comes asynchronously, so it is awaited rather than asserted at once.
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Update: layout change") == 1);

        // Cleared so the checks below see only work enqueued while the SDK is disabled.
        WorkRecordingJobScheduler.ENQUEUED.clear();
        // None of these calls may enqueue work, store an attribute or enable AppProcessReceiver
        // while the SDK is disabled.
        sdk.reportEvent("coupon_17", "opened");
        sdk.setAttribute("plan", "gold");
        sdk.sendLocationFlagToReceiver(107);
        sdk.registerEventListener(event -> { });
        sdk.hostApplicationInForeground();
        assertTrue(WorkRecordingJobScheduler.ENQUEUED.isEmpty());
        assertTrue(sdk.getAttributes().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, SdkTestSupport.application().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(SdkTestSupport.application(), AppProcessReceiver.class)));
        sdk.setLogging(true);
        // Logging is the one call still honoured while disabled, and it enqueues exactly one piece
        // of work.
        assertEquals(1, WorkRecordingJobScheduler.ENQUEUED.size());

        sdk.setEnabled(true);
        assertTrue(periodicJobsPending());
    }

    @Test
    public void theHostAppsForegroundAndBackgroundReachTheBootstrapper() {
        final LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        start();
        SdkTestSupport.bootstrapper().onWiFiDetected("Office", false);

        // Moving to RESUMED has to load the layout without posting it; the POST /layout comes only
        // on the move back to CREATED.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        SdkTestSupport.runEnqueuedWork();
        SdkTestSupport.waitFor(() -> calledBackend("GET /layout"));
        assertFalse(calledBackend("POST /layout"));

        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        SdkTestSupport.runEnqueuedWork();
        SdkTestSupport.waitFor(() -> calledBackend("POST /layout"));
    }

    @Test
    public void jobsRunWhenTheJobSchedulerFiresThem() {
        start();
        final ProxiJobSchedulerV23 scheduler = new ProxiJobSchedulerV23(SdkTestSupport.application());

        // The delayed job's id is the hash of the tag followed by "now", which the lookup below
        // repeats.
        scheduler.scheduleDelayed(UpdateLayoutJob.TAG, 1000, "now");
        final JobInfo job = jobScheduler.getPendingJob((UpdateLayoutJob.TAG + "now").hashCode());
        // The service is handed JobParameters that carry this job's id and extras, as the system
        // would when firing it.
        Robolectric.buildService(ProxiJobV23Service.class).create().get().onStartJob(new JobParameters(null, null,
                job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        SdkTestSupport.waitFor(() -> calledBackend("GET /layout"));

        scheduler.updatePeriodic(UploadHistoryJob.TAG, 2 * 60 * 60 * 1000L);
        // initPeriodic after updatePeriodic keeps the existing job, so the interval stays 2 * 60 *
        // 60 * 1000 = 7,200,000 ms, not the one hour passed here.
        scheduler.initPeriodic(UploadHistoryJob.TAG, 60 * 60 * 1000L);
        assertEquals(2 * 60 * 60 * 1000L, jobScheduler.getPendingJob(UploadHistoryJob.TAG.hashCode()).getIntervalMillis());
    }

    @Test
    public void jobsRunWhenTheirAlarmFires() {
        start();
        final ProxiJobSchedulerV14 scheduler = new ProxiJobSchedulerV14(SdkTestSupport.application());
        final ShadowAlarmManager alarms = shadowOf(SdkTestSupport.application().getSystemService(AlarmManager.class));

        scheduler.scheduleDelayed(UpdateLayoutJob.TAG, 1000, "now");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper lets whatever the fired alarm started run.
        shadowOf(Looper.getMainLooper()).idle();
        SdkTestSupport.waitFor(() -> calledBackend("GET /layout"));

        scheduler.updatePeriodic(UploadHistoryJob.TAG, 2 * 60 * 60 * 1000L);
        scheduler.initPeriodic(UploadHistoryJob.TAG, 60 * 60 * 1000L);
        // The same pair of calls on the alarm path leaves a single alarm with the two-hour
        // interval.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2 * 60 * 60 * 1000L, alarms.getScheduledAlarms().get(0).getIntervalMs());
    }

    @Test
    public void afterBootThePeriodicJobsAreScheduledAgain() {
        SdkTestSupport.create("key");
        // With everything cancelled, the boot receiver is the only way the periodic jobs can come
        // back.
        jobScheduler.cancelAll();

        final Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        boot.setComponent(new ComponentName(SdkTestSupport.application(), OnBootCompletedReceiver.class));
        SdkTestSupport.application().sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(periodicJobsPending());
    }
}
