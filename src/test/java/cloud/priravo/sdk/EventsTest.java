/*
 * Tests the path from a WiFi detection to presented actions. setUp loads a layout with an
 * immediate and a delayed entry action on the "Office" network. It then runs the layout job and
 * waits until the SSID set appears in the settings preferences, which shows the layout was stored.
 * Tests count presented actions in the analytics action table, find delayed presentations among
 * the pending scheduler jobs, watch a registered listener enable and disable AppProcessReceiver,
 * and check that a BeaconEvent survives a Parcel round trip and a round trip through the SDK's
 * JSON serializer.
 */
package cloud.priravo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;


import cloud.priravo.AppProcessReceiver;
import cloud.priravo.ProxiCloudSdkEventListener;
import cloud.priravo.ProxiCloudSdkImpl;
import cloud.priravo.SdkTestSupport;
import cloud.priravo.TestBackend;
import cloud.priravo.job.ProxiJobCreator;
import cloud.priravo.job.jobs.PresentBeaconEventJob;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.action.InAppAction;
import cloud.priravo.sdk.action.UriMessageAction;
import cloud.priravo.sdk.action.VisitWebsiteAction;
import cloud.priravo.sdk.resolver.BeaconEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * "now" has delay 0 and "later" has delay 60. The test expects the delayed one as a pending
     * job with a minimum latency of 60,000 ms.
     */
    private static final String LAYOUT = "{\"actions\": ["
            + "{\"uuid\": \"now\", \"trigger\": 1, \"delay\": 0, \"beacons\": [\"ssid_Office\"],"
            + " \"content\": {\"type\": \"MESSAGE_WEBSITE\", \"subject\": \"Welcome\", \"body\": \"Hi\", \"url\": \"https://example.com/welcome\"}},"
            + "{\"uuid\": \"later\", \"trigger\": 1, \"delay\": 60, \"beacons\": [\"ssid_Office\"],"
            + " \"content\": {\"type\": \"MESSAGE_IN_APP\", \"subject\": \"Still here?\", \"body\": \"Coffee\", \"url\": \"app://coffee\"}}]}";

    private TestBackend backend;
    private ProxiCloudSdkImpl sdk;
    private InternalApplicationBootstrapper bootstrapper;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        backend = new TestBackend();
        backend.layout = LAYOUT;
        sdk = SdkTestSupport.create("key", backend.url());
        bootstrapper = SdkTestSupport.bootstrapper();
        ProxiJobCreator.getJob(UpdateLayoutJob.TAG).performWork(null);
        // The layout job works asynchronously. The SSID set is written from the layout, so its
        // presence shows the actions are ready before any test triggers them.
        SdkTestSupport.waitFor(() -> SdkTestSupport.settingsPreferences().getStringSet("WIFI_SSIDS", null) != null);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static int presentedActions() {
        return SdkTestSupport.analyticsDatabase().beaconActionDao().fetch(100).size();
    }

    /**
     * Keeps only the pending jobs whose "TAG" extra is the presentation job's tag, leaving out
     * periodic update jobs the SDK has also scheduled.
     */
    private static List<JobInfo> delayedPresentations() {
        final List<JobInfo> jobs = new ArrayList<>();
        for (JobInfo job : SdkTestSupport.application().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (PresentBeaconEventJob.TAG.equals(job.getExtras().getString("TAG"))) {
                jobs.add(job);
            }
        }
        return jobs;
    }

    /**
     * Returns the package manager's enabled state for AppProcessReceiver, which the listener test
     * expects to follow listener registration.
     */
    private int componentState() {
        return SdkTestSupport.application().getPackageManager().getComponentEnabledSetting(
                new ComponentName(SdkTestSupport.application(), AppProcessReceiver.class));
    }

    @Test
    public void aTriggerPresentsItsActionNowAndSchedulesTheDelayedOne() {
        bootstrapper.onWiFiDetected("Office", true);

        assertEquals(1, presentedActions());
        final List<JobInfo> delayed = delayedPresentations();
        assertEquals(1, delayed.size());
        assertEquals(60_000L, delayed.get(0).getMinLatencyMillis());

        // Runs the delayed job by hand with its "DATA" extra, as the scheduler would once the
        // latency has passed. This brings the action count to 2.
        ProxiJobCreator.getJob(PresentBeaconEventJob.TAG).performWork(delayed.get(0).getExtras().getString("DATA"));
        assertEquals(2, presentedActions());
    }

    @Test
    public void anUnknownNetworkOrAnExitOfAnEnterActionPresentsNothing() {
        // "Guest" is not in the layout, and leaving "Office" matches no action because both of its
        // actions are entry actions.
        bootstrapper.onWiFiDetected("Guest", true);
        bootstrapper.onWiFiDetected("Office", false);

        assertEquals(0, presentedActions());
        assertTrue(delayedPresentations().isEmpty());
    }

    @Test
    public void aPresentedEventReachesTheRegisteredListener() {
        final List<BeaconEvent> received = new ArrayList<>();
        final ProxiCloudSdkEventListener listener = received::add;
        sdk.registerEventListener(listener);
        // Registering a listener is expected to enable the receiver component, and unregistering
        // it to disable it again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, componentState());

        bootstrapper.onWiFiDetected("Office", true);
        SdkTestSupport.waitFor(() -> !received.isEmpty());

        final Action action = received.get(0).getAction();
        assertEquals(Action.MESSAGE_WEBSITE, action.getType());
        assertEquals("Welcome", action.getSubject());
        assertEquals("Hi", action.getBody());
        assertEquals(Uri.parse("https://example.com/welcome"), action.getUrl());
        // The pid is the layout's beacon id, including its "ssid_" prefix.
        assertEquals("ssid_Office", received.get(0).getPid());
        assertEquals(1, presentedActions());

        sdk.unregisterEventListener(listener);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, componentState());
    }

    @Test
    public void eventsSurviveAParcelAndTheEventSerializer() {
        final Action[] actions = {
                new UriMessageAction("a", "Uri", "body", Uri.parse("app://a")),
                new VisitWebsiteAction("b", "Web", "body", Uri.parse("https://example.com/b")),
                new InAppAction("c", "In app", "body", Uri.parse("app://c"))};
        for (Action action : actions) {
            // Fixed trigger, pid, time and geohash values, so each field can be compared after
            // both copies are made.
            final BeaconEvent event = new BeaconEvent(action, 2, "pid", 1234L, "u33dc0cp");

            final Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(event, 0);
            // The read position must return to the start before the parcelable can be read back.
            // The parcel is recycled only after reading.
            parcel.setDataPosition(0);
            final BeaconEvent fromParcel = parcel.readParcelable(BeaconEvent.class.getClassLoader());
            parcel.recycle();
            // Serializes the event to JSON and back with the SDK's own serializer. The copy must
            // keep the concrete Action subclass, which the loop below checks.
            final BeaconEvent fromJson = bootstrapper.eventSerializer.fromJson(
                    bootstrapper.eventSerializer.toJson(event), BeaconEvent.class);

            for (BeaconEvent copy : new BeaconEvent[] {fromParcel, fromJson}) {
                assertNotNull(copy);
                assertEquals(action.getClass(), copy.getAction().getClass());
                assertEquals(action.getType(), copy.getAction().getType());
                assertEquals(action.getSubject(), copy.getAction().getSubject());
                assertEquals(action.getUrl(), copy.getAction().getUrl());
                assertEquals(2, copy.getTrigger());
                assertEquals("pid", copy.getPid());
                assertEquals(1234L, copy.getPresentationTime());
                assertEquals("u33dc0cp", copy.getGeohash());
            }
        }
    }
}
