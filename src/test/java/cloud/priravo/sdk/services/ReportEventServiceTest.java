package cloud.priravo.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.room.Room;

import cloud.priravo.ProxiCloudSdkImpl;
import cloud.priravo.SdkTestSupport;
import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.analytics.model.BeaconScan;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportEventServiceTest {

    @Before
    public void setUp() {
        SdkTestSupport.reset();
    }

    /**
     * The work the system hands the service for reportEvent(pid, message).
     */
    private static void runReport(final String pid, final String message) {
        final Intent work = new Intent();
        work.putExtra("PID", pid);
        work.putExtra("MESSAGE", message);
        Robolectric.buildService(ReportEventService.class).create().get().onHandleWork(work);
    }

    @Test
    public void eachReportedEventIsStoredAsAScan() {
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key");
        final long before = System.currentTimeMillis();

        sdk.reportEvent("coupon_17", "opened");
        assertNotNull(SdkTestSupport.application().getSystemService(JobScheduler.class)
                .getPendingJob(ReportEventService.class.getName().hashCode()));
        runReport("coupon_17", "opened");

        final AnalyticsDatabase database = Room.databaseBuilder(SdkTestSupport.application(), AnalyticsDatabase.class,
                "cloud_priravo_analytics_db").allowMainThreadQueries().build();
        final List<BeaconScan> scans = database.beaconScanDao().fetch(10);
        assertEquals(1, scans.size());
        assertEquals("coupon_17", scans.get(0).getPid());
        assertEquals(1, scans.get(0).getTrigger());
        assertEquals("opened", scans.get(0).getPairingId());
        assertTrue(scans.get(0).getCreatedAt() >= before);

        runReport("coupon_17", "redeemed");
        assertEquals(2, database.beaconScanDao().fetch(10).size());
    }
}
