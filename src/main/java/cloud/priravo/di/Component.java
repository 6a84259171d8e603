/*
 * Declares the singleton Dagger graph built from the providers, database and location modules.
 * Each inject method fills the @Inject fields of an instance created outside the graph, such as
 * jobs, receivers, services, the SDK implementation and the settings manager. Initializer.init is
 * the entry point: it builds the graph from the host Application and client id, and the caller
 * then passes each object to the matching inject overload. Bindings marked @Singleton, like the
 * two databases and the location helper, are shared by every object injected from the same
 * component instance.
 */
package cloud.priravo.di;

import android.app.Application;

import cloud.priravo.ProxiCloudSdkImpl;
import cloud.priravo.analytics.AnalyticsPublisher;
import cloud.priravo.job.jobs.PresentBeaconEventJob;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.jobs.WifiJob;
import cloud.priravo.job.v14.OnBootCompletedReceiver;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.internal.AndroidPlatform;
import cloud.priravo.sdk.internal.transport.RetrofitApiTransport;
import cloud.priravo.sdk.location.GeofenceReceiver;
import cloud.priravo.sdk.location.HmsGeofenceReceiver;
import cloud.priravo.sdk.receivers.ProxiCloudCodeReceiver;
import cloud.priravo.sdk.services.HostApplicationInBackgroundService;
import cloud.priravo.sdk.services.HostApplicationInForegroundService;
import cloud.priravo.sdk.services.PermissionService;
import cloud.priravo.sdk.services.ReportEventService;
import cloud.priravo.sdk.services.SetAdvertisingIdentifierService;
import cloud.priravo.sdk.services.SetLoggingService;
import cloud.priravo.sdk.services.UpdateSettingsService;
import cloud.priravo.sdk.services.UploadAnalyticsService;
import cloud.priravo.sdk.settings.SettingsManager;

import javax.inject.Singleton;

@Singleton
@dagger.Component(modules = {ProvidersModule.class, DatabaseModule.class, LocationModule.class})
public interface Component {
    // Dagger picks the overload by the argument's declared type, so a target's fields stay unset
    // until the overload for its exact class is called.
    void inject(final ProxiCloudSdkImpl impl);

    void inject(final AnalyticsPublisher analyticsPublisher);

    void inject(final PresentBeaconEventJob presentBeaconEventJob);

    void inject(final UpdateLayoutJob updateLayoutJob);

    void inject(final UpdateSettingsJob updateSettingsJob);

    void inject(final UploadHistoryJob uploadHistoryJob);

    void inject(final WifiJob wifiJob);

    void inject(final OnBootCompletedReceiver onBootCompletedReceiver);

    void inject(final InternalApplicationBootstrapper internalApplicationBootstrapper);

    void inject(final AndroidPlatform androidPlatform);

    void inject(final RetrofitApiTransport retrofitApiTransport);

    void inject(final GeofenceReceiver geofenceReceiver);

    void inject(final HmsGeofenceReceiver hmsGeofenceReceiver);

    void inject(final ProxiCloudCodeReceiver proxiCloudCodeReceiver);

    void inject(final HostApplicationInBackgroundService hostApplicationInBackgroundService);

    void inject(final HostApplicationInForegroundService hostApplicationInForegroundService);

    void inject(final PermissionService permissionService);

    void inject(final ReportEventService reportEventService);

    void inject(final SetAdvertisingIdentifierService setAdvertisingIdentifierService);

    void inject(final SetLoggingService setLoggingService);

    void inject(final UpdateSettingsService updateSettingsService);

    void inject(final UploadAnalyticsService uploadAnalyticsService);

    void inject(final SettingsManager settingsManager);

    // Static holder that cannot be instantiated; it exists only to expose init.
    final class Initializer {
        private Initializer() {

        }

        /**
         * Each call builds a fresh graph with its own singletons, so calling it twice yields two
         * separate database instances; keep and reuse the returned component.
         */
        public static Component init(final Application app, final String clientId) {
            // Only ProvidersModule needs constructor arguments; Dagger creates DatabaseModule
            // through its no-argument constructor, and LocationModule needs no instance because
            // its provider method is static.
            return DaggerComponent.builder()
                    .providersModule(new ProvidersModule(app, clientId))
                    .build();
        }
    }
}
