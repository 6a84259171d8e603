package cloud.priravo.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Intent;

import cloud.priravo.SdkTestSupport;
import cloud.priravo.TestBackend;
import cloud.priravo.job.jobs.UpdateLayoutJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendServicesTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        backend = new TestBackend();
        backend.settings = "{\"layoutUpdateInterval\": 1800000}";
        SdkTestSupport.create("key", backend.url());
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void updateSettingsServiceRefreshesTheSettings() {
        Robolectric.buildService(UpdateSettingsService.class).create().get().onHandleWork(new Intent());

        final JobScheduler jobScheduler = SdkTestSupport.application().getSystemService(JobScheduler.class);
        SdkTestSupport.waitFor(() ->
                jobScheduler.getPendingJob(UpdateLayoutJob.TAG.hashCode()).getIntervalMillis() == 1800000L);
        assertEquals("/settings", backend.requests.get(0).path);
    }

    @Test
    public void uploadAnalyticsServiceUploadsTheHistory() {
        SdkTestSupport.bootstrapper().onWiFiDetected("Office", false);

        Robolectric.buildService(UploadAnalyticsService.class).create().get().onHandleWork(new Intent());

        SdkTestSupport.waitFor(() -> backend.requests.size() == 1);
        assertEquals("POST", backend.requests.get(0).method);
        assertTrue(backend.requests.get(0).body.contains("\"pid\":\"ssid_Office\""));
    }
}
