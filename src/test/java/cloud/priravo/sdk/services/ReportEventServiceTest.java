/*
 * Checks that reportEvent, and ReportEventService.enqueue called on its own, each save an event as
 * a BeaconScan row in the analytics database once the queued work has run.
 */
package cloud.priravo.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import cloud.priravo.ProxiCloudSdkImpl;
import cloud.priravo.SdkTestSupport;
import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.analytics.model.BeaconScan;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportEventServiceTest {

    @Before
    public void setUp() {
        // Reset between tests, so the row counts below hold only what each test adds.
        SdkTestSupport.reset();
    }

    @Test
    public void eachReportedEventIsStoredAsAScan() {
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key");
        // Taken before the call, so createdAt must be no earlier than this. The event id becomes
        // the pid, the second argument the pairing id, and the trigger is 1.
        final long before = System.currentTimeMillis();

        sdk.reportEvent("coupon_17", "opened");
        SdkTestSupport.runEnqueuedWork();

        final AnalyticsDatabase database = SdkTestSupport.analyticsDatabase();
        final List<BeaconScan> scans = database.beaconScanDao().fetch(10);
        assertEquals(1, scans.size());
        assertEquals("coupon_17", scans.get(0).getPid());
        assertEquals(1, scans.get(0).getTrigger());
        assertEquals("opened", scans.get(0).getPairingId());
        assertTrue(scans.get(0).getCreatedAt() >= before);

        // A second report for the same pid adds a second row rather than replacing the first,
        // giving 2.
        sdk.reportEvent("coupon_17", "redeemed");
        SdkTestSupport.runEnqueuedWork();
        assertEquals(2, database.beaconScanDao().fetch(10).size());
    }

    @Test
    public void aReportQueuedBeforeTheSdkStartsIsStored() {
        // Called on the service with only the application and no SdkTestSupport.create before it,
        // yet the event must still be stored.
        ReportEventService.enqueue(SdkTestSupport.application(), "coupon_17", "opened");
        SdkTestSupport.runEnqueuedWork();

        assertEquals(1, SdkTestSupport.analyticsDatabase().beaconScanDao().fetch(10).size());
    }
}
