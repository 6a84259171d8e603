/*
 * Tests geofencing through the HMS location classes. Layout fences are registered with the
 * geofence service, and transitions and location updates arrive as broadcasts to
 * HmsGeofenceReceiver, which stores scans and presents actions into the analytics tables. setUp
 * enables logging, starts a backend with LAYOUT and places the device at 52.5201, 13.4049. Most
 * tests grant location permissions, start the SDK and run the layout job, then wait for a
 * "Successfully added" log line before delivering intents. Many assertions count log messages, so
 * logging must be on after every reset.
 */
package cloud.priravo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;


import cloud.priravo.SdkTestSupport;
import cloud.priravo.TestBackend;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.job.ProxiJobCreator;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.sdk.geo.HmsForegroundGeofenceManager;
import cloud.priravo.sdk.geo.ProxiCloudGeofenceData;
import cloud.priravo.sdk.geo.ProxiCloudHmsGeofenceData;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeofenceStorage;
import cloud.priravo.sdk.location.HmsGeofenceManagerImpl;
import cloud.priravo.sdk.location.HmsGeofenceReceiver;

import com.huawei.hms.location.GeofenceData;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeofencingTest {

    /**
     * Three fences around the device (u33dc0cp is where it is) and one far off; an entry and an
     * exit action on the first.
     */
    private static final String LAYOUT = "{\"actions\": ["
            + "{\"uuid\": \"hello\", \"trigger\": 1, \"delay\": 0,"
            + " \"beacons\": [\"u33dc0cp000150\", \"u33dc0cr000150\", \"u33dc0cn000150\", \"u0yjjd6j000200\"],"
            + " \"content\": {\"type\": \"MESSAGE_WEBSITE\", \"subject\": \"Hello\", \"body\": \"In\", \"url\": \"https://example.com\"}},"
            + "{\"uuid\": \"bye\", \"trigger\": 2, \"delay\": 0, \"beacons\": [\"u33dc0cp000150\"],"
            + " \"content\": {\"type\": \"MESSAGE_IN_APP\", \"subject\": \"Bye\", \"body\": \"Out\", \"url\": \"app://bye\"}}]}";
    /**
     * The first layout fence id with a trailing "0" appended. Scans for it are expected to record
     * the pid "u33dc0cp000150".
     */
    private static final String FENCE = "u33dc0cp0001500";

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        // Assertions count log lines through SdkTestSupport.logged, which needs logging switched
        // on. It is switched on again after the reset in the restart test.
        Logger.log.setLogging(true);
        backend = new TestBackend();
        backend.layout = LAYOUT;
        setDeviceLocation(52.5201, 13.4049);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static void grant(final String... permissions) {
        shadowOf(SdkTestSupport.application()).grantPermissions(permissions);
    }

    /**
     * Accuracy and the current time are set on every fix, so each location carries a fresh time
     * and an accuracy of 10.
     */
    private static Location location(final double latitude, final double longitude) {
        final Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static void setDeviceLocation(final double latitude, final double longitude) {
        final LocationManager locationManager = (LocationManager) SdkTestSupport.application()
                .getSystemService(Context.LOCATION_SERVICE);
        // Location and the GPS provider are enabled before the fix is simulated, so the shadow
        // location manager reports the simulated location.
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location(latitude, longitude));
    }

    /**
     * Does not wait; callers wait for the registration log or the storage count they need.
     */
    private void startWithLayout() {
        SdkTestSupport.create("key", backend.url());
        ProxiJobCreator.getJob(UpdateLayoutJob.TAG).performWork(null);
    }


    /**
     * Starts with background location, waits for the fences to be registered and enters FENCE.
     */
    private void enterTheFenceOnceRegistered() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        startWithLayout();
        // Waiting for exactly one registration makes sure the fences are registered before the
        // entry arrives.
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Successfully added") == 1);
        deliver(transition(1, FENCE));
        SdkTestSupport.waitFor(() -> presentedActions() == 1);
    }

    private static List<BeaconScan> scans() {
        return SdkTestSupport.analyticsDatabase().beaconScanDao().fetch(100);
    }

    private static int presentedActions() {
        return SdkTestSupport.analyticsDatabase().beaconActionDao().fetch(100).size();
    }

    /**
     * setClass makes the broadcast explicit for HmsGeofenceReceiver. Idling the main looper runs
     * its onReceive before this method returns.
     */
    private static void deliver(final Intent intent) {
        intent.setClass(SdkTestSupport.application(), HmsGeofenceReceiver.class);
        SdkTestSupport.application().sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Conversion 1 is used as the entry and 2 as the exit, matching the scan triggers asserted
     * below. The location extra is the device's own position.
     */
    private static Intent transition(final int conversion, final String fence) {
        final Intent intent = new Intent(HmsGeofenceReceiver.ACTION_GEOFENCE);
        intent.putExtra(GeofenceData.EXTRA_CONVERSION, conversion);
        intent.putStringArrayListExtra(GeofenceData.EXTRA_GEOFENCE_IDS, new ArrayList<>(Collections.singletonList(fence)));
        intent.putExtra(GeofenceData.EXTRA_LOCATION, location(52.5201, 13.4049));
        return intent;
    }

    /**
     * A location update carrying one fix, with location availability set to true.
     */
    private static Intent locationUpdate(final double latitude, final double longitude) {
        final Intent intent = new Intent(HmsGeofenceReceiver.ACTION_LOCATION_UPDATE);
        intent.putParcelableArrayListExtra(LocationResult.EXTRA_LOCATIONS,
                new ArrayList<>(Collections.singletonList(location(latitude, longitude))));
        intent.putExtra(LocationAvailability.EXTRA_LOCATION_AVAILABLE, true);
        return intent;
    }

    @Test
    public void theLayoutsFencesAreRegisteredWithTheGeofenceService() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        startWithLayout();

        assertTrue(SdkTestSupport.bootstrapper().getGeofenceManager() instanceof HmsGeofenceManagerImpl);
        // All four layout fences are registered in one call.
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Successfully added 4 geofences") == 1);
    }

    @Test
    public void entryAndExitOfAFenceAreStoredPairedAndPresented() {
        enterTheFenceOnceRegistered();
        // A second entry into the same fence is expected to be logged as "Duplicate entry" and not
        // stored. Only the entry and the exit remain, and they share one pairing id.
        deliver(transition(1, FENCE));
        deliver(transition(2, FENCE));
        SdkTestSupport.waitFor(() -> presentedActions() == 2);

        final List<BeaconScan> scans = scans();
        assertEquals(2, scans.size());
        assertEquals("u33dc0cp000150", scans.get(0).getPid());
        assertEquals(1, scans.get(0).getTrigger());
        assertEquals(2, scans.get(1).getTrigger());
        assertNotNull(scans.get(0).getPairingId());
        assertEquals(scans.get(0).getPairingId(), scans.get(1).getPairingId());
        assertEquals(1, SdkTestSupport.logged("Duplicate entry"));
    }

    @Test
    public void aFenceEnteredBeforeALayoutRefreshIsLeftAfterIt() {
        enterTheFenceOnceRegistered();

        // The refresh registers the fences a second time. The exit that follows must still pair
        // with the entry made before it, giving a second presented action.
        ProxiJobCreator.getJob(UpdateLayoutJob.TAG).performWork(null);
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Successfully added") >= 2);

        deliver(transition(2, FENCE));
        SdkTestSupport.waitFor(() -> presentedActions() == 2);
    }

    @Test
    public void afterAClearAndARestartAFenceIsEnteredAgain() {
        enterTheFenceOnceRegistered();

        // After the clear, the test waits for "Disable GEOFENCING" before resetting. The action
        // table still holds the first presentation, so a new entry after the restart brings the
        // count to 2.
        SdkTestSupport.bootstrapper().getGeofenceManager().clear();
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Disable GEOFENCING") == 1);
        SdkTestSupport.reset();
        Logger.log.setLogging(true);
        startWithLayout();
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Successfully added") >= 2);

        deliver(transition(1, FENCE));
        SdkTestSupport.waitFor(() -> presentedActions() == 2);
    }

    @Test
    public void intentsWithoutActionOrWithServiceUnavailableTakeTheirPaths() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        startWithLayout();
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Successfully added") == 1);

        // Called directly, without going through deliver, to cover an intent that has no action.
        new HmsGeofenceReceiver().onReceive(SdkTestSupport.application(), new Intent());
        assertEquals(1, SdkTestSupport.logged("Received intent without action"));

        final Intent unavailable = new Intent(HmsGeofenceReceiver.ACTION_GEOFENCE);
        // An error-code extra the receiver logs as "GEOFENCE_NOT_AVAILABLE". The test expects the
        // fences to be registered again and no scan to be stored.
        unavailable.putExtra(GeofenceData.EXTRA_ERROR_CODE, 10200);
        deliver(unavailable);
        assertEquals(1, SdkTestSupport.logged("GEOFENCE_NOT_AVAILABLE"));
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Successfully added") == 2);
        assertTrue(scans().isEmpty());
    }

    @Test
    public void aboveOneHundredFencesOnlyTheNearestAreRegisteredAndAMoveRegistersAgain() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        final String base32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        final StringBuilder beacons = new StringBuilder("\"u0yjjd6j000200\"");
        for (int i = 0; i < 104; i++) {
            // Builds 104 distinct ids from two base32 characters, i % 32 then i / 32. For example,
            // i = 33 gives "u33dc11p000100". With the far fence, the layout holds 105 fences.
            beacons.append(", \"u33dc").append(base32.charAt(i % 32)).append(base32.charAt(i / 32)).append("p000100\"");
        }
        backend.layout = "{\"actions\": [{\"uuid\": \"many\", \"trigger\": 1, \"delay\": 0, \"beacons\": [" + beacons
                + "], \"content\": {\"type\": \"MESSAGE_URI\", \"subject\": \"s\", \"body\": \"b\", \"url\": \"app://x\"}}]}";
        startWithLayout();
        final GeofenceStorage storage = SdkTestSupport.bootstrapper().geofenceStorage;
        SdkTestSupport.waitFor(() -> storage.getCount() == 105);

        deliver(locationUpdate(52.5201, 13.4049));
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Successfully added 100 geofences") == 1);
        // Only 100 of the 105 fences are registered for this location, and the far fence is not
        // among them.
        assertFalse(storage.getGeofences(location(52.5201, 13.4049)).contains("u0yjjd6j0002000"));
        final int radius = storage.getRadius();
        assertTrue(radius > 0);

        // The first move shifts the longitude by an amount scaled from the storage radius and is
        // expected to log "Location change too small". The move to 48.1374, 11.5755 must log
        // "Location change large enough" once and register 100 fences a second time.
        deliver(locationUpdate(52.5201, 13.4049 + radius / 150000.0));
        deliver(locationUpdate(48.1374, 11.5755));
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Successfully added 100 geofences") == 2);
        assertEquals(1, SdkTestSupport.logged("Location change large enough"));
        assertTrue(SdkTestSupport.logged("Location change too small") > 0);
    }

    @Test
    public void aFenceParsesToItsCentreRadiusAndDwellAndAMalformedOneIsRefused() {
        // The 16-character string parses as a 14-character fence id, an 8-character geohash,
        // radius 150 and dwell 30. Its centre lies within 0.0002 degrees of the device location.
        final ProxiCloudGeofenceData data = new ProxiCloudHmsGeofenceData("u33dc0cp00015030");
        assertEquals("u33dc0cp000150", data.getFenceId());
        assertEquals("u33dc0cp", data.getGeohash());
        assertEquals(150, data.getRadius());
        assertEquals(30, data.getDwell());
        assertEquals(52.5201, data.getLatitude(), 0.0002);
        assertEquals(13.4049, data.getLongitude(), 0.0002);
        final Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(30, ProxiCloudHmsGeofenceData.CREATOR.createFromParcel(parcel).getDwell());
        parcel.recycle();

        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The far fence is replaced by an id containing "xx". It is expected to be refused with
        // "Invalid geofence", leaving 3 fences registered.
        backend.layout = LAYOUT.replace("u0yjjd6j000200", "u33dc0cpxx0150");
        startWithLayout();
        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("Successfully added 3 geofences") == 1);
        assertTrue(SdkTestSupport.logged("Invalid geofence") > 0);
    }

    @Test
    public void inTheForegroundWithoutBackgroundPermissionTheForegroundManagerEnters() {
        // With only fine location granted, the foreground geofence manager is expected to take
        // over. It enters by comparing the device location with the stored fences.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        startWithLayout();
        SdkTestSupport.waitFor(() -> SdkTestSupport.bootstrapper().geofenceStorage.getCount() == 4);
        final GeofenceManager foreground = SdkTestSupport.bootstrapper().foregroundGeofenceManager;
        assertTrue(foreground instanceof HmsForegroundGeofenceManager);

        SdkTestSupport.bootstrapper().startGeofences();
        // The three nearby fences are entered, and the "hello" action on each gives 3
        // presentations.
        SdkTestSupport.waitFor(() -> presentedActions() == 3);

        final Set<String> entered = new HashSet<>();
        for (BeaconScan scan : scans()) {
            entered.add(scan.getPid());
        }
        assertEquals(new HashSet<>(Arrays.asList("u33dc0cp000150", "u33dc0cr000150", "u33dc0cn000150")), entered);

        // A second start at the same place must enter nothing new. Moving to the far fence's
        // centre and starting again enters only that fence.
        SdkTestSupport.bootstrapper().startGeofences();
        final ProxiCloudGeofenceData far = new ProxiCloudHmsGeofenceData("u0yjjd6j0002000");
        setDeviceLocation(far.getLatitude(), far.getLongitude());
        SdkTestSupport.bootstrapper().startGeofences();
        SdkTestSupport.waitFor(() -> presentedActions() >= 4);
        // Waiting for at least 4 and then asserting exactly 4 catches any extra presentation.
        assertEquals(4, presentedActions());
    }

    @Test
    public void aDisabledSdkHasTheDummyManagerAndIgnoresTransitions() {
        // Disabling the SDK through its preference before create gives a dummy geofence manager,
        // so a delivered entry stores no scan.
        SdkTestSupport.settingsPreferences().edit().putBoolean("PROXI_CLOUD_SDK_ENABLED", false).commit();
        SdkTestSupport.create("key", backend.url());

        assertTrue(SdkTestSupport.bootstrapper().getGeofenceManager().isDummy());
        deliver(transition(1, FENCE));
        assertTrue(scans().isEmpty());
    }
}
