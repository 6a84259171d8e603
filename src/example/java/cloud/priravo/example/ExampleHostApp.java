package cloud.priravo.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Log;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.SdkTestSupport;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.v23.ProxiJobV23Service;
import cloud.priravo.sdk.geo.ProxiCloudHmsGeofenceData;
import cloud.priravo.sdk.internal.ActionParser;
import cloud.priravo.sdk.location.HmsGeofenceReceiver;
import cloud.priravo.sdk.model.server.ResolveAction;
import cloud.priravo.sdk.model.server.ResolveResponse;
import cloud.priravo.sdk.resolver.BeaconEvent;

import com.google.gson.Gson;
import com.huawei.hms.location.GeofenceData;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;

/**
 * A host app of the SDK, run under Robolectric, which also does the device's and the system's
 * part: it starts the SDK against the backend given with -DbackendUrl and -DapiKey, runs the
 * settings and layout jobs, lets the device enter a geofence and see a Wi-Fi network of the
 * served layout, uploads the history and prints the events its listener received.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostApp {

    @Test
    public void run() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        SdkTestSupport.reset();

        // The host app: backend URL, start, listener.
        final List<BeaconEvent> received = new ArrayList<>();
        final ProxiCloudSdk sdk = SdkTestSupport.create(System.getProperty("apiKey"), System.getProperty("backendUrl"));
        sdk.registerEventListener(event -> {
            received.add(event);
            System.out.println("EVENT " + event.getAction().getType() + " \"" + event.getAction().getSubject() + "\" "
                    + event.getAction().getUrl() + " (pid " + event.getPid() + ")");
        });

        // The user grants location and Wi-Fi access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);

        // The system runs the SDK's start-up services and its settings and layout jobs.
        SdkTestSupport.runEnqueuedWork();
        runJob(UpdateSettingsJob.TAG);
        runJob(UpdateLayoutJob.TAG);
        final File layoutFile = new File(app.getFilesDir(), "layout.json");
        SdkTestSupport.waitFor(() -> layoutFile.exists() || !SdkTestSupport.loggedErrors().isEmpty());
        sdk.sendLocationFlagToReceiver(107);
        SdkTestSupport.runEnqueuedWork();

        if (layoutFile.exists()) {
            // The fences and networks of the layout's entry actions.
            final List<ResolveAction> entryActions = new ArrayList<>();
            try (Reader reader = new FileReader(layoutFile)) {
                for (ResolveAction action : new Gson().fromJson(reader, ResolveResponse.class).getActions()) {
                    if (action.matchesTrigger(true)) {
                        entryActions.add(action);
                    }
                }
            }
            final ActionParser layout = new ActionParser(entryActions);

            // The device enters a geofence of the layout.
            final String fence = layout.getGeofences().iterator().next();
            final ProxiCloudHmsGeofenceData geofence = new ProxiCloudHmsGeofenceData(fence);
            final Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(geofence.getLatitude());
            here.setLongitude(geofence.getLongitude());
            here.setAccuracy(10);
            here.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            final Intent entry = new Intent(app, HmsGeofenceReceiver.class).setAction(HmsGeofenceReceiver.ACTION_GEOFENCE);
            entry.putExtra(GeofenceData.EXTRA_CONVERSION, 1);
            entry.putStringArrayListExtra(GeofenceData.EXTRA_GEOFENCE_IDS, new ArrayList<>(Collections.singletonList(fence)));
            entry.putExtra(GeofenceData.EXTRA_LOCATION, here);
            app.sendBroadcast(entry);
            SdkTestSupport.waitFor(() -> received.size() >= 1);

            // A Wi-Fi scan finds a watched network of the layout.
            final String ssid = layout.getWifiSsids().iterator().next();
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(
                    Collections.singletonList(ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", "", -50, 2437)));
            final int before = received.size();
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                    .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
            SdkTestSupport.waitFor(() -> received.size() > before);
        }

        // The system runs the history upload job.
        runJob(UploadHistoryJob.TAG);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ProxiCloud")) {
            if (item.type == Log.ERROR) {
                System.out.println("SDK ERROR " + item.msg);
            }
        }
        System.out.println("The listener received " + received.size() + " event(s).");
    }

    /**
     * Starts the SDK's job service for a pending periodic job, as the job scheduler does.
     */
    private static void runJob(final String tag) {
        final JobInfo job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class)
                .getPendingJob(tag.hashCode());
        Robolectric.buildService(ProxiJobV23Service.class).create().get().onStartJob(new JobParameters(null, null,
                job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
    }
}
