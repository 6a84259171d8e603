/*
 * Wires the SDK's runtime together. The constructor fills the injected fields from the SDK
 * component and, if the SDK is enabled, calls start. start registers this object with both
 * geofence managers and the Wi-Fi manager, schedules the periodic jobs, enqueues the settings and
 * upload services, and loads the cached layout. Geofence and Wi-Fi callbacks each record a
 * ScanEvent and then go through resolve. resolve matches them against the layout's actions to
 * build BeaconEvents, which are either presented at once (stored and broadcast to
 * AppProcessReceiver) or serialised into a delayed job. The layout field is the shared state:
 * start and updateBeaconLayout write it, and resolve reads it.
 */
package cloud.priravo.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.ScanResult;

import cloud.priravo.AppProcessReceiver;
import cloud.priravo.ProxiCloudJsonParser;
import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.ProxiCloudSdkStateManager;
import cloud.priravo.analytics.AnalyticsPublisher;
import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.job.jobs.PresentBeaconEventJob;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.jobs.WifiJob;
import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.geo.LocationInfo;
import cloud.priravo.sdk.geo.ProxiCloudGeofenceData;
import cloud.priravo.sdk.internal.ActionParser;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.interfaces.Platform;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.location.GeoHashLocation;
import cloud.priravo.sdk.location.GeofenceListener;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeofenceStorage;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.model.BeaconId;
import cloud.priravo.sdk.model.server.ResolveAction;
import cloud.priravo.sdk.model.server.ResolveResponse;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.sdk.resolver.ResolverConfiguration;
import cloud.priravo.sdk.scanner.ScanEvent;
import cloud.priravo.sdk.services.UpdateSettingsService;
import cloud.priravo.sdk.services.UploadAnalyticsService;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.sdk.wifi.WiFiLocationManager;
import cloud.priravo.sdk.wifi.WifiSpot;
import cloud.priravo.utils.ListUtils;

import com.google.gson.Gson;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The SDK's core. It keeps the settings and the layout up to date, turns geofence and Wi-Fi
 * sightings into scans and, where a layout action matches, into events for the host app, and
 * uploads the history.
 */
public class InternalApplicationBootstrapper implements GeofenceListener, WifiSpot, Platform.ForegroundStateListener {

    /**
     * start reads this file name and updateBeaconLayout writes it, so the last downloaded layout
     * survives a restart.
     */
    private static final String LAYOUT_FILE = "layout.json";

    /**
     * Stands in for the address, signal and frequency of a sighting that has none.
     */
    private static final String NO_ADDRESS = "00:00:00:00:00:00";
    private static final int NO_RSSI = -127;

    /**
     * These fields are filled by the inject call in the constructor, not by constructor injection.
     * They are null before that call.
     */
    @Inject @Named("realSettingsManager") SettingsManager settingsManager;
    @Inject @Named("realBeaconActionHistoryPublisher") AnalyticsPublisher analyticsPublisher;
    @Inject Context context;
    @Inject FileManager fileManager;
    @Inject PermissionChecker permissionChecker;
    @Inject LocationHelper locationHelper;
    @Inject SharedPreferences preferences;
    @Inject GeofenceManager geofenceManager;
    @Inject Gson gson;
    @Inject @Named("eventSerializer") Gson eventSerializer;
    @Inject @Named("androidPlatform") Platform platform;
    @Inject ProxiJobScheduler proxiJobScheduler;
    @Inject LocationInfo locationInfo;
    @Inject ProxiCloudJsonParser proxiCloudJsonParser;
    @Inject @Named("Foreground") GeofenceManager foregroundGeofenceManager;
    @Inject ProxiCloudSdkStateManager proxiCloudSdkStateManager;
    @Inject WiFiLocationManager wiFiLocationManager;
    @Inject AttributesManager attributesManager;
    @Inject GeofenceStorage geofenceStorage;

    /**
     * These three come in through the constructor arguments from ProvidersModule, not through
     * field injection.
     */
    private final Transport transport;
    private final HandlerManager handlerManager;
    private final Clock clock;

    /**
     * Marked volatile because it is replaced by start and by the layout callback while resolve may
     * read it on the main thread.
     */
    private volatile ResolveResponse layout;

    public InternalApplicationBootstrapper(final Transport transport, final HandlerManager handlerManager,
                                           final Clock clock, final ResolverConfiguration resolverConfiguration) {
        this.transport = transport;
        this.handlerManager = handlerManager;
        this.clock = clock;

        // This must run before the enabled check, because proxiCloudSdkStateManager is itself one
        // of the injected fields.
        ProxiCloudSdk.getComponent().inject(this);

        // When the SDK is disabled, nothing is registered or scheduled until setSdkEnabled(true)
        // calls start.
        if (proxiCloudSdkStateManager.isEnabled()) {
            start();
        }
    }

    /**
     * Runs while ProxiCloudSdk.create is still building its instance, so nothing here may ask for
     * that instance.
     */
    private void start() {
        geofenceManager.addListener(this);
        foregroundGeofenceManager.addListener(this);
        wiFiLocationManager.addListener(this);

        initPeriodicJobs();

        UpdateSettingsService.enqueue(context);
        UploadAnalyticsService.enqueue(context);

        // If this read yields null, layout stays null and resolve presents nothing until
        // updateBeaconLayout succeeds.
        layout = fileManager.read(LAYOUT_FILE, ResolveResponse.class);
    }

    /**
     * Schedules each periodic job that is not pending yet.
     */
    public void initPeriodicJobs() {
        // The intervals are read when this is called. Because initPeriodic leaves pending jobs
        // alone, a changed interval only takes effect through updatePeriodicJobs.
        proxiJobScheduler.initPeriodic(UpdateSettingsJob.TAG, settingsManager.getSettingsUpdateInterval());
        proxiJobScheduler.initPeriodic(UpdateLayoutJob.TAG, settingsManager.getLayoutUpdateInterval());
        proxiJobScheduler.initPeriodic(UploadHistoryJob.TAG, settingsManager.getHistoryUploadInterval());
        proxiJobScheduler.initPeriodic(WifiJob.TAG, settingsManager.getWifiScanInterval());
    }

    private void updatePeriodicJobs() {
        // Replaces the pending jobs so the freshly fetched intervals apply.
        proxiJobScheduler.updatePeriodic(UpdateSettingsJob.TAG, settingsManager.getSettingsUpdateInterval());
        proxiJobScheduler.updatePeriodic(UpdateLayoutJob.TAG, settingsManager.getLayoutUpdateInterval());
        proxiJobScheduler.updatePeriodic(UploadHistoryJob.TAG, settingsManager.getHistoryUploadInterval());
        proxiJobScheduler.updatePeriodic(WifiJob.TAG, settingsManager.getWifiScanInterval());
    }

    /**
     * A periodic job's id is its tag's hash (ProxiJobSchedulerV23).
     */
    private void cancelPeriodicJobs() {
        // Uses the same derivation as the scheduler, the tag's hash, so any change in how the
        // scheduler numbers jobs must be copied here.
        proxiJobScheduler.cancelJob(UpdateSettingsJob.TAG.hashCode());
        proxiJobScheduler.cancelJob(UpdateLayoutJob.TAG.hashCode());
        proxiJobScheduler.cancelJob(UploadHistoryJob.TAG.hashCode());
        proxiJobScheduler.cancelJob(WifiJob.TAG.hashCode());
    }

    public void updateSettings() {
        // The settings manager decides when this Runnable runs. It reschedules every periodic job
        // with the intervals it then holds.
        settingsManager.updateSettings(new Runnable() {
            @Override
            public void run() {
                updatePeriodicJobs();
            }
        });
    }

    public void updateBeaconLayout() {
        transport.loadLayout(new Transport.Callback<ResolveResponse>() {
            @Override
            public void onSuccess(final ResolveResponse result) {
                // On a null result, the cached file and the current layout are both kept as they
                // are.
                if (result == null) {
                    return;
                }
                // The file is written before the field is replaced, so the next start reads the
                // same layout that resolve is now using.
                fileManager.write(result, LAYOUT_FILE);
                layout = result;

                // Fences and SSIDs are taken from the new actions and pushed to the geofence
                // manager and the Wi-Fi manager.
                final ActionParser parser = new ActionParser(result.getActions());
                geofenceManager.onFencesChanged(parser.getGeofences());
                wiFiLocationManager.setWifis(parser.getWifiSsids());
            }

            @Override
            public void onFailure(final Throwable throwable) {
                Logger.log.logError("Layout could not be updated", throwable);
            }
        });
    }

    public void uploadHistory() {
        // Sending the stored history is delegated entirely to the publisher.
        analyticsPublisher.publishHistory();
    }

    /**
     * Stores the presented action and hands the event to the listeners of the main process.
     */
    public void presentEventDirectly(final BeaconEvent beaconEvent) {
        // The action is recorded before the broadcast. The receiver must read the event under the
        // "BEACON_EVENT" extra key.
        analyticsPublisher.onActionPresented(beaconEvent);

        final Intent intent = new Intent(context, AppProcessReceiver.class);
        intent.putExtra("BEACON_EVENT", beaconEvent);
        context.sendBroadcast(intent);
    }

    /**
     * Presents each layout action that the entry or exit of pid triggers. A geofence action
     * matches the fence, its id followed by the action's delay; its delay is the dwell, so it is
     * presented at once. Any other action with a delay is presented by a job after that delay.
     */
    private void resolve(final String pid, final boolean entry, final String fence, final String geohash) {
        // Reading the field once means a layout swapped in mid-loop cannot mix two layouts in one
        // resolve.
        final ResolveResponse current = layout;
        if (current == null) {
            return;
        }
        final List<ResolveAction> matches = ListUtils.filter(current.getActions(), new ListUtils.Filter<ResolveAction>() {
            @Override
            public boolean matches(final ResolveAction action) {
                if (!action.matchesTrigger(entry)) {
                    return false;
                }
                for (String beacon : action.getBeacons()) {
                    // For a geofence, beacon "abc" with delay 300 matches fence "abc300". For
                    // Wi-Fi, fence is null and beacon "ssid_Home" matches pid "ssid_Home".
                    if (fence != null ? fence.equals(beacon + action.getDelay()) : pid.equals(beacon)) {
                        return true;
                    }
                }
                return false;
            }
        });

        for (ResolveAction match : matches) {
            final Action action = match.getAction();
            // Only this match is skipped; the others are still presented.
            if (action == null) {
                Logger.log.logError("Action " + match.getUuid() + " has no content to show");
                continue;
            }
            final BeaconEvent event = new BeaconEvent(action, entry ? ResolveAction.TRIGGER_ENTER : ResolveAction.TRIGGER_EXIT,
                    pid, clock.now(), geohash);
            // The delay is in seconds: a delay of 60 becomes 60000 ms. The event is serialised
            // with eventSerializer so PresentBeaconEventJob can restore the Action's concrete
            // type.
            if (fence == null && match.getDelay() > 0) {
                proxiJobScheduler.scheduleDelayed(PresentBeaconEventJob.TAG, match.getDelay() * 1000L,
                        eventSerializer.toJson(event));
            } else {
                presentEventDirectly(event);
            }
        }
    }

    /**
     * Geofence managers call this from their own threads; the event is handled on the main thread.
     */
    @Override
    public void onGeofenceEvent(final ProxiCloudGeofenceData geofenceData, final boolean entry,
                                final Location triggeringLocation, final String pairingId) {
        // Both the scan record and resolve run on the main thread, in that order.
        handlerManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The geohash comes from the triggering location when one is given, and from
                // LocationHelper otherwise.
                final String geohash = triggeringLocation != null
                        ? new GeoHashLocation(triggeringLocation).getGeohash()
                        : locationHelper.getGeohash();
                // The fence id becomes the beacon id, with no address, NO_RSSI and frequency 0.
                analyticsPublisher.onScanEventDetected(new ScanEvent(new BeaconId(geofenceData.getFenceId()),
                        clock.now(), entry, NO_ADDRESS, NO_RSSI, 0, geohash, pairingId));
                // The fence id is the pid, and the fence string is what geofence actions are
                // matched against.
                resolve(geofenceData.getFenceId(), entry, geofenceData.getFence(), geohash);
            }
        });
    }

    /**
     * Each sighting of a watched network is stored as a scan.
     */
    @Override
    public void onWiFiScan(final List<ScanResult> results) {
        // One geohash is shared by every result in this batch.
        final String geohash = locationHelper.getGeohash();
        // Only networks kept by the Wi-Fi manager's filter are recorded.
        for (ScanResult result : wiFiLocationManager.filter(results)) {
            // The "ssid_" prefix gives the same pid that onWiFiDetected builds, for example SSID
            // "Office" becomes "ssid_Office".
            analyticsPublisher.onScanEventDetected(new ScanEvent(new BeaconId("ssid_" + result.SSID),
                    clock.now(), true, result.BSSID, result.level, result.frequency, geohash, null));
        }
    }

    /**
     * An entry was stored as a scan by onWiFiScan; an exit is stored here.
     */
    @Override
    public void onWiFiDetected(final String ssid, final boolean entered) {
        final String pid = "ssid_" + ssid;
        final String geohash = locationHelper.getGeohash();
        if (!entered) {
            analyticsPublisher.onScanEventDetected(new ScanEvent(new BeaconId(pid), clock.now(), false,
                    NO_ADDRESS, NO_RSSI, 0, geohash, null));
        }
        // fence is null, so actions match on pid alone, and actions with a delay go to a delayed
        // job.
        resolve(pid, entered, null, geohash);
    }

    @Override
    public void hostApplicationInBackground() {
        // History is uploaded each time the host app moves to the background.
        uploadHistory();
    }

    @Override
    public void hostApplicationInForeground() {
        // The foreground manager is always pinged. The layout is refetched only when the geofence
        // manager asks for it.
        foregroundGeofenceManager.ping();
        if (geofenceManager.shouldForceUpdate()) {
            updateBeaconLayout();
        }
    }

    public void startScanning() {
        // All three scan parameters come from the current settings.
        wiFiLocationManager.scheduleScan(settingsManager.getWifiScanInterval(), settingsManager.getWifiExitTime(),
                settingsManager.getWifiMinBatteryLevel());
    }

    public void stopScanning() {
        wiFiLocationManager.unscheduleScan();
    }

    public void startGeofences() {
        geofenceManager.ping();
        foregroundGeofenceManager.ping();
    }

    public void setLogging(final boolean enabled) {
        Logger.log.setLogging(enabled);
    }

    /**
     * Disabling stops the scans, clears the geofences and cancels the periodic jobs; enabling
     * starts them again.
     */
    public void setSdkEnabled(final boolean enabled) {
        if (enabled) {
            // start registers the listeners again, reschedules the jobs and rereads the cached
            // layout before scanning and the geofences resume.
            start();
            startScanning();
            startGeofences();
        } else {
            stopScanning();
            geofenceManager.clear();
            cancelPeriodicJobs();
        }
    }

    public GeofenceManager getGeofenceManager() {
        return geofenceManager;
    }

    public WiFiLocationManager getWiFiLocationManager() {
        return wiFiLocationManager;
    }
}
