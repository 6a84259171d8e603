/*
 * Supplies the objects for the SDK's Dagger component. Most bindings are @Singleton, so each is
 * built once per component. ResolverConfiguration and GetCurrentLocale are unscoped and are built
 * again for every injection. The API key flows only into RetrofitApiServiceImpl, whose Transport
 * wrapper is then shared by the settings manager, the analytics publisher and the bootstrapper.
 * Several providers pick an implementation at creation time: from HMS or Play services
 * availability, from the API level, or from whether the SDK is enabled. Because they are
 * singletons, each pick holds for the component's whole life.
 */
package cloud.priravo.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import cloud.priravo.ProxiCloudJsonParser;
import cloud.priravo.ProxiCloudSdkStateManager;
import cloud.priravo.analytics.AnalyticsPublisher;
import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.job.v14.ProxiJobSchedulerV14;
import cloud.priravo.job.v23.ProxiJobSchedulerV23;
import cloud.priravo.sdk.AttributesManager;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.aid.AidRetriever;
import cloud.priravo.sdk.aid.DummyAidRetriever;
import cloud.priravo.sdk.aid.GoogleAidRetriever;
import cloud.priravo.sdk.aid.HuaweiAidRetriever;
import cloud.priravo.sdk.geo.ForegroundGeofenceManager;
import cloud.priravo.sdk.geo.HmsForegroundGeofenceManager;
import cloud.priravo.sdk.internal.AndroidClock;
import cloud.priravo.sdk.internal.AndroidFileManager;
import cloud.priravo.sdk.internal.AndroidHandlerManager;
import cloud.priravo.sdk.internal.AndroidPlatform;
import cloud.priravo.sdk.internal.AndroidPlatformIdentifier;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.interfaces.Platform;
import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;
import cloud.priravo.sdk.internal.transport.RetrofitApiServiceImpl;
import cloud.priravo.sdk.internal.transport.RetrofitApiTransport;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.locale.GetCurrentLocale;
import cloud.priravo.sdk.location.DummyGeofenceManager;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeofenceManagerImpl;
import cloud.priravo.sdk.location.GeofenceStorage;
import cloud.priravo.sdk.location.HmsGeofenceManagerImpl;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.resolver.ResolverConfiguration;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.sdk.wifi.WiFiLocationManager;
import cloud.priravo.utils.HmsUtils;
import cloud.priravo.utils.PlayServicesUtils;
import cloud.priravo.utils.serializers.ActionSerializer;
import cloud.priravo.utils.serializers.UriSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Provides the SDK's objects from the host application and the API key.
 */
@Module
public class ProvidersModule {

    /**
     * The settings preferences: SDK state, caches of the managers and the backend URL.
     */
    public static final String SETTINGS_PREFERENCES = "cloud.priravo.preferences";

    /**
     * Handed out as the Context for every binding, so singletons that keep a Context hold the
     * Application and never an Activity.
     */
    private final Application application;
    /**
     * Read only by provideRealRetrofitApiService.
     */
    private final String apiKey;

    /**
     * The constructor needs arguments, so Dagger cannot create this module on its own. It must be
     * passed in when the component is built.
     */
    public ProvidersModule(final Application application, final String apiKey) {
        this.application = application;
        this.apiKey = apiKey;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        // Returning the Application means long-lived singletons never retain a shorter-lived
        // context.
        return application;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // A plain Gson with no custom adapters. It is bound to every unqualified Gson request,
        // such as the API service, the file manager and the attributes manager.
        return new Gson();
    }

    /**
     * Writes and reads events with their action's concrete type and URL.
     */
    @Provides
    @Named("eventSerializer")
    @Singleton
    Gson provideEventSerializer() {
        // Action is registered for its exact type, while Uri uses a hierarchy adapter because Uri
        // values are instances of its subclasses. Events written with this Gson must also be read
        // back with it, or the Action's concrete type is lost.
        return new GsonBuilder()
                .registerTypeAdapter(Action.class, new ActionSerializer())
                .registerTypeHierarchyAdapter(Uri.class, new UriSerializer())
                .create();
    }

    @Provides
    @Singleton
    SharedPreferences provideSettingsSharedPrefs(final Context context) {
        // This is the unqualified SharedPreferences binding, so it is what ResolverConfiguration,
        // the platform identifier, the geofence managers and the attributes manager receive.
        return context.getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Provides
    @Named("defaultSharedPreferences")
    @Singleton
    SharedPreferences provideDefaultSharedPreferences(final Context context) {
        // This is a separate file from SETTINGS_PREFERENCES. Only injection points that ask for
        // this qualifier get it.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Named("androidPlatformIdentifier")
    @Singleton
    PlatformIdentifier provideAndroidPlatformIdentifier(final Context ctx, final SharedPreferences settingsSharedPrefs) {
        // The platform identifier is persisted through the settings preferences, so it lasts as
        // long as that file does.
        return new AndroidPlatformIdentifier(settingsSharedPrefs);
    }

    @Provides
    ResolverConfiguration provideResolverConfiguration(final SharedPreferences sharedPreferences) {
        // Unscoped, so each injection gets a new instance, all backed by the same settings
        // preferences.
        return new ResolverConfiguration(sharedPreferences);
    }

    @Provides
    GetCurrentLocale provideGetCurrentLocale() {
        // Also unscoped, so a new instance is made wherever it is injected.
        return new GetCurrentLocale();
    }

    @Provides
    @Singleton
    RetrofitApiServiceImpl provideRealRetrofitApiService(final Context context, final Gson gson,
                                                         @Named("androidPlatformIdentifier") final PlatformIdentifier platformIdentifier,
                                                         final ResolverConfiguration resolverConfiguration,
                                                         final GetCurrentLocale getCurrentLocale) {
        // This is the only place the API key reaches the transport layer.
        return new RetrofitApiServiceImpl(gson, platformIdentifier, resolverConfiguration, getCurrentLocale, apiKey);
    }

    @Provides
    @Singleton
    Clock provideRealClock() {
        // One clock is shared, so timestamps from the publisher, the transport consumers and the
        // bootstrapper come from the same source.
        return new AndroidClock();
    }

    @Provides
    @Singleton
    FileManager provideFileManager(final Context context, final Gson gson) {
        // Files are serialised with the plain Gson, for example the cached layout that the
        // bootstrapper reads and writes.
        return new AndroidFileManager(context, gson);
    }

    @Provides
    @Singleton
    Transport provideRealTransport(final RetrofitApiServiceImpl retrofitApiService, final Clock clock,
                                   final FileManager fileManager,
                                   final ProxiCloudSdkStateManager proxiCloudSdkStateManager) {
        // The Transport wraps the Retrofit service together with the SDK state manager.
        return new RetrofitApiTransport(retrofitApiService, proxiCloudSdkStateManager);
    }

    @Provides
    @Named("realSettingsManager")
    @Singleton
    SettingsManager provideSettingsManager(final Transport transport, final FileManager fileManager) {
        // Bound only under the realSettingsManager qualifier, so an unqualified SettingsManager
        // request has no binding here.
        return new SettingsManager(transport, fileManager);
    }

    @Provides
    @Singleton
    HandlerManager provideAndroidHandlerManager() {
        // A single handler manager is shared, including the one the bootstrapper uses to post
        // geofence events to the main thread.
        return new AndroidHandlerManager();
    }

    @Provides
    @Named("realBeaconActionHistoryPublisher")
    @Singleton
    AnalyticsPublisher provideBeaconActionHistoryPublisher(final Transport transport, final Clock clock,
                                                           final HandlerManager handlerManager,
                                                           final SharedPreferences sharedPreferences,
                                                           final Gson gson,
                                                           final AnalyticsDatabase analyticsDatabase,
                                                           final Context context) {
        // The publisher is built from the transport, the clock and the analytics database only.
        return new AnalyticsPublisher(transport, clock, analyticsDatabase);
    }

    @Provides
    @Singleton
    PermissionChecker providePermissionChecker(final Context context) {
        // Shared by both geofence manager variants.
        return new PermissionChecker(context);
    }

    @Provides
    @Singleton
    LocationManager provideLocationManager(final Context context) {
        // Shared by LocationHelper through this singleton binding.
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    LocationHelper provideLocationHelper(final LocationManager locationManager,
                                         @Named("realSettingsManager") final SettingsManager settingsManager) {
        // The helper reads settings through the named real settings manager.
        return new LocationHelper(locationManager, settingsManager);
    }

    /**
     * The disabled SDK gets the dummy; else the HMS manager where HMS is available, the Play
     * services one otherwise.
     */
    @Provides
    @Singleton
    GeofenceManager provideGeofenceManager(final Context context,
                                           @Named("realSettingsManager") final SettingsManager settings,
                                           final SharedPreferences preferences,
                                           final ProxiCloudJsonParser proxiCloudJsonParser,
                                           final PermissionChecker permissionChecker,
                                           final LocationHelper locationHelper,
                                           final ProxiCloudSdkStateManager proxiCloudSdkStateManager,
                                           final GeofenceStorage geofenceStorage) {
        // The enabled state is read once, when this singleton is first requested. If the SDK
        // starts disabled, the dummy stays bound even after the SDK is enabled later.
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return new DummyGeofenceManager();
        }
        // HMS is checked first. Play services availability is not checked here, so
        // GeofenceManagerImpl is chosen whenever HMS is not enabled.
        if (HmsUtils.isHmsEnabled(context)) {
            return new HmsGeofenceManagerImpl(context, settings, preferences, proxiCloudJsonParser,
                    permissionChecker, locationHelper, geofenceStorage);
        }
        return new GeofenceManagerImpl(context, settings, preferences, proxiCloudJsonParser,
                permissionChecker, locationHelper, geofenceStorage);
    }

    /**
     * Follows the same three-way choice as the unqualified manager, but under the Foreground
     * qualifier and without a LocationHelper.
     */
    @Provides
    @Named("Foreground")
    @Singleton
    GeofenceManager provideForegroundGeofenceManager(final Context context,
                                                     @Named("realSettingsManager") final SettingsManager settings,
                                                     final SharedPreferences preferences,
                                                     final ProxiCloudJsonParser proxiCloudJsonParser,
                                                     final PermissionChecker permissionChecker,
                                                     final GeofenceStorage geofenceStorage,
                                                     final ProxiCloudSdkStateManager proxiCloudSdkStateManager) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return new DummyGeofenceManager();
        }
        if (HmsUtils.isHmsEnabled(context)) {
            return new HmsForegroundGeofenceManager(context, settings, preferences, proxiCloudJsonParser,
                    permissionChecker, geofenceStorage);
        }
        return new ForegroundGeofenceManager(context, settings, preferences, proxiCloudJsonParser,
                permissionChecker, geofenceStorage);
    }

    /**
     * Built without the context.
     */
    @Provides
    @Named("androidPlatform")
    @Singleton
    Platform provideAndroidPlatform(final Context context) {
        return new AndroidPlatform();
    }

    /**
     * JobScheduler from API 23, alarms below.
     */
    @Provides
    @Singleton
    ProxiJobScheduler provideProxiJobScheduler(final Context context) {
        // M is API 23, so API 23 and higher get the JobScheduler-based scheduler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new ProxiJobSchedulerV23(context);
        }
        return new ProxiJobSchedulerV14(context);
    }

    /**
     * The manager is started with the application context before it is handed out.
     */
    @Provides
    @Singleton
    WiFiLocationManager provideWiFiLocationManager(final Context context, final SharedPreferences sharedPreferences) {
        // onCreate runs here exactly once, since the singleton scope means this provider body runs
        // only once per component.
        final WiFiLocationManager wiFiLocationManager = new WiFiLocationManager(sharedPreferences);
        wiFiLocationManager.onCreate(context);
        return wiFiLocationManager;
    }

    @Provides
    @Singleton
    AttributesManager provideAttributesManager(final Gson gson, final SharedPreferences sharedPreferences) {
        // Attributes are kept in the settings preferences and serialised with the plain Gson.
        return new AttributesManager(gson, sharedPreferences);
    }

    @Provides
    @Singleton
    InternalApplicationBootstrapper provideInternalApplicationBootstrapper(final Transport transport,
                                                                           final HandlerManager handlerManager,
                                                                           final Clock clock,
                                                                           final ResolverConfiguration resolverConfiguration) {
        // The bootstrapper's constructor injects its fields from ProxiCloudSdk.getComponent(), so
        // that component must already be set when this provider runs.
        return new InternalApplicationBootstrapper(transport, handlerManager, clock, resolverConfiguration);
    }

    /**
     * HMS first, then Play services; without either there is no advertising id.
     */
    @Provides
    @Singleton
    static AidRetriever provideAidRetriever(final Context context) {
        // A static provider, because it uses no module state. The checks run in order: HMS, then
        // Play services, then DummyAidRetriever.
        if (HmsUtils.isHmsEnabled(context)) {
            return new HuaweiAidRetriever(context);
        }
        if (PlayServicesUtils.isGooglePlayServicesAvailable(context)) {
            return new GoogleAidRetriever(context);
        }
        return new DummyAidRetriever();
    }
}
