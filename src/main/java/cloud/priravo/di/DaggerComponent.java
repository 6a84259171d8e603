/*
 * Builds and holds the SDK's shared object graph and hands its pieces to Android entry points such
 * as jobs, services and receivers. The Builder takes a required ProvidersModule and an optional
 * DatabaseModule, and build() passes both to the constructor, which runs initialize() once to wire
 * every Provider field in dependency order. Nearly every provider is wrapped in Dagger's
 * DoubleCheck, so each object is created on its first get() and the same instance is returned
 * afterwards for the life of this component. Each public inject overload delegates to a private
 * helper that pulls values from those providers and writes them into the target through its
 * MembersInjector, so objects injected by one component share one Transport, one settings store
 * and one bootstrapper.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import cloud.priravo.ProxiCloudJsonParser;
import cloud.priravo.ProxiCloudJsonParser_Factory;
import cloud.priravo.ProxiCloudSdkImpl;
import cloud.priravo.ProxiCloudSdkImpl_MembersInjector;
import cloud.priravo.ProxiCloudSdkStateManager;
import cloud.priravo.ProxiCloudSdkStateManager_Factory;
import cloud.priravo.analytics.AnalyticsPublisher;
import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.analytics.database.GeofenceDatabase;
import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.job.jobs.PresentBeaconEventJob;
import cloud.priravo.job.jobs.PresentBeaconEventJob_MembersInjector;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateLayoutJob_MembersInjector;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UpdateSettingsJob_MembersInjector;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.jobs.UploadHistoryJob_MembersInjector;
import cloud.priravo.job.jobs.WifiJob;
import cloud.priravo.job.jobs.WifiJob_MembersInjector;
import cloud.priravo.job.v14.OnBootCompletedReceiver;
import cloud.priravo.job.v14.OnBootCompletedReceiver_MembersInjector;
import cloud.priravo.sdk.AttributesManager;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.InternalApplicationBootstrapper_MembersInjector;
import cloud.priravo.sdk.aid.AidRetriever;
import cloud.priravo.sdk.geo.LocationInfo;
import cloud.priravo.sdk.geo.LocationInfo_Factory;
import cloud.priravo.sdk.iab.TcfManager;
import cloud.priravo.sdk.iab.TcfManager_Factory;
import cloud.priravo.sdk.internal.AndroidPlatform;
import cloud.priravo.sdk.internal.AndroidPlatform_MembersInjector;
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
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeofenceReceiver;
import cloud.priravo.sdk.location.GeofenceReceiver_MembersInjector;
import cloud.priravo.sdk.location.GeofenceStorage;
import cloud.priravo.sdk.location.GeofenceStorage_Factory;
import cloud.priravo.sdk.location.HmsGeofenceReceiver;
import cloud.priravo.sdk.location.HmsGeofenceReceiver_MembersInjector;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.location.PlayServicesLocationHelper;
import cloud.priravo.sdk.receivers.ProxiCloudCodeReceiver;
import cloud.priravo.sdk.receivers.ProxiCloudCodeReceiver_MembersInjector;
import cloud.priravo.sdk.resolver.ResolverConfiguration;
import cloud.priravo.sdk.services.HostApplicationInBackgroundService;
import cloud.priravo.sdk.services.HostApplicationInBackgroundService_MembersInjector;
import cloud.priravo.sdk.services.HostApplicationInForegroundService;
import cloud.priravo.sdk.services.HostApplicationInForegroundService_MembersInjector;
import cloud.priravo.sdk.services.PermissionService;
import cloud.priravo.sdk.services.PermissionService_MembersInjector;
import cloud.priravo.sdk.services.ReportEventService;
import cloud.priravo.sdk.services.ReportEventService_MembersInjector;
import cloud.priravo.sdk.services.SetAdvertisingIdentifierService;
import cloud.priravo.sdk.services.SetAdvertisingIdentifierService_MembersInjector;
import cloud.priravo.sdk.services.SetLoggingService;
import cloud.priravo.sdk.services.SetLoggingService_MembersInjector;
import cloud.priravo.sdk.services.UpdateSettingsService;
import cloud.priravo.sdk.services.UpdateSettingsService_MembersInjector;
import cloud.priravo.sdk.services.UploadAnalyticsService;
import cloud.priravo.sdk.services.UploadAnalyticsService_MembersInjector;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.sdk.wifi.WiFiLocationManager;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component implementation that owns one Provider per graph node; the fields are filled only by
 * initialize(), so they must not be read before the constructor returns, and the instance is
 * reached only through Builder.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerComponent implements Component {
  // Root dependency for most other nodes; nearly every factory below reads the application Context
  // through this provider, so it is wired first.
  private Provider<Context> provideApplicationContextProvider;

  // General-purpose Gson shared by the file manager, Retrofit service, analytics publisher, JSON
  // parser and attributes manager; provideEventSerializerProvider is a separate cached Gson.
  private Provider<Gson> provideGsonProvider;

  // SharedPreferences used for SDK settings and state, separate from
  // provideDefaultSharedPreferencesProvider; most stateful nodes here, including the state
  // manager, geofence storage and location info, read through this one.
  private Provider<SharedPreferences> provideSettingsSharedPrefsProvider;

  private Provider<PlatformIdentifier> provideAndroidPlatformIdentifierProvider;

  // Unscoped: not wrapped in DoubleCheck, so every get() calls through to the module factory
  // instead of returning a cached value.
  private Provider<ResolverConfiguration> provideResolverConfigurationProvider;

  // Also unscoped, like the resolver configuration; its consumer here is the cached Retrofit
  // service, so it is requested when that service is first built.
  private Provider<GetCurrentLocale> provideGetCurrentLocaleProvider;

  private Provider<RetrofitApiServiceImpl> provideRealRetrofitApiServiceProvider;

  private Provider<Clock> provideRealClockProvider;

  private Provider<FileManager> provideFileManagerProvider;

  // Single state manager built from the settings preferences and shared by the transport, both
  // geofence managers, the bootstrapper and ProxiCloudSdkImpl, so all of them work on the same
  // instance.
  private Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider;

  // Network transport built from the Retrofit service, clock, file manager and state manager; the
  // settings manager, analytics publisher and the provided bootstrapper all share this one
  // instance.
  private Provider<Transport> provideRealTransportProvider;

  private Provider<SettingsManager> provideSettingsManagerProvider;

  private Provider<HandlerManager> provideAndroidHandlerManagerProvider;

  private Provider<AnalyticsDatabase> provideAnalyticsDatabaseProvider;

  // Analytics publisher used by both the bootstrapper injection and ReportEventService, so events
  // from either path go to the same cached publisher.
  private Provider<AnalyticsPublisher> provideBeaconActionHistoryPublisherProvider;

  private Provider<PermissionChecker> providePermissionCheckerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  // Location helper built on the platform LocationManager and the settings manager;
  // ReportEventService instead receives the Play Services helper from
  // providePlayServicesLocationHelperProvider.
  private Provider<LocationHelper> provideLocationHelperProvider;

  private Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider;

  private Provider<GeofenceDatabase> provideGeofenceDatabaseProvider;

  private Provider<GeofenceStorage> geofenceStorageProvider;

  private Provider<GeofenceManager> provideGeofenceManagerProvider;

  // Second cached Gson, distinct from provideGsonProvider; it is what PresentBeaconEventJob and
  // the bootstrapper receive as their event serializer.
  private Provider<Gson> provideEventSerializerProvider;

  private Provider<Platform> provideAndroidPlatformProvider;

  private Provider<ProxiJobScheduler> provideProxiJobSchedulerProvider;

  private Provider<LocationInfo> locationInfoProvider;

  // Second GeofenceManager binding; unlike provideGeofenceManagerProvider its factory receives no
  // LocationHelper, and the two are separate cached instances.
  private Provider<GeofenceManager> provideForegroundGeofenceManagerProvider;

  private Provider<WiFiLocationManager> provideWiFiLocationManagerProvider;

  private Provider<AttributesManager> provideAttributesManagerProvider;

  private Provider<InternalApplicationBootstrapper> provideInternalApplicationBootstrapperProvider;

  private Provider<AidRetriever> provideAidRetrieverProvider;

  // Built from a static LocationModule factory that takes no module instance, which is why the
  // Builder needs no LocationModule.
  private Provider<PlayServicesLocationHelper> providePlayServicesLocationHelperProvider;

  // Default SharedPreferences, separate from the settings preferences; only tcfManagerProvider
  // depends on it.
  private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;

  private Provider<TcfManager> tcfManagerProvider;

  // Private so that construction goes through Builder.build(), which guarantees a non-null
  // ProvidersModule and DatabaseModule before initialize() runs.
  private DaggerComponent(ProvidersModule providersModuleParam,
      DatabaseModule databaseModuleParam) {

    initialize(providersModuleParam, databaseModuleParam);

  }

  // Entry point for creating the component; callers must set providersModule before calling
  // build().
  public static Builder builder() {
    return new Builder();
  }

  // Assigns the providers strictly in dependency order: each create() call receives the current
  // value of earlier fields, so moving a line above the line that assigns a provider it uses would
  // hand that factory a null provider and fail on first get(). Nothing is constructed here;
  // DoubleCheck defers each object until its first get().
  @SuppressWarnings("unchecked")
  private void initialize(final ProvidersModule providersModuleParam,
      final DatabaseModule databaseModuleParam) {
    // Context comes first because the shared-preferences, platform, database and many manager
    // factories below take this provider.
    this.provideApplicationContextProvider = DoubleCheck.provider(ProvidersModule_ProvideApplicationContextFactory.create(providersModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(ProvidersModule_ProvideGsonFactory.create(providersModuleParam));
    // The settings preferences depend on the Context provider assigned just above.
    this.provideSettingsSharedPrefsProvider = DoubleCheck.provider(ProvidersModule_ProvideSettingsSharedPrefsFactory.create(providersModuleParam, provideApplicationContextProvider));
    this.provideAndroidPlatformIdentifierProvider = DoubleCheck.provider(ProvidersModule_ProvideAndroidPlatformIdentifierFactory.create(providersModuleParam, provideApplicationContextProvider, provideSettingsSharedPrefsProvider));
    // This and the next line are the only providers stored without DoubleCheck, so they stay
    // uncached.
    this.provideResolverConfigurationProvider = ProvidersModule_ProvideResolverConfigurationFactory.create(providersModuleParam, provideSettingsSharedPrefsProvider);
    this.provideGetCurrentLocaleProvider = ProvidersModule_ProvideGetCurrentLocaleFactory.create(providersModuleParam);
    // Cached Retrofit service combining Context, Gson, the platform identifier, resolver
    // configuration and locale; it must follow all five of these fields.
    this.provideRealRetrofitApiServiceProvider = DoubleCheck.provider(ProvidersModule_ProvideRealRetrofitApiServiceFactory.create(providersModuleParam, provideApplicationContextProvider, provideGsonProvider, provideAndroidPlatformIdentifierProvider, provideResolverConfigurationProvider, provideGetCurrentLocaleProvider));
    this.provideRealClockProvider = DoubleCheck.provider(ProvidersModule_ProvideRealClockFactory.create(providersModuleParam));
    this.provideFileManagerProvider = DoubleCheck.provider(ProvidersModule_ProvideFileManagerFactory.create(providersModuleParam, provideApplicationContextProvider, provideGsonProvider));
    // State manager is wired before the transport because the transport factory takes it.
    this.proxiCloudSdkStateManagerProvider = DoubleCheck.provider(ProxiCloudSdkStateManager_Factory.create(provideSettingsSharedPrefsProvider));
    // The transport needs the Retrofit service, clock, file manager and state manager, all
    // assigned on the lines above.
    this.provideRealTransportProvider = DoubleCheck.provider(ProvidersModule_ProvideRealTransportFactory.create(providersModuleParam, provideRealRetrofitApiServiceProvider, provideRealClockProvider, provideFileManagerProvider, proxiCloudSdkStateManagerProvider));
    this.provideSettingsManagerProvider = DoubleCheck.provider(ProvidersModule_ProvideSettingsManagerFactory.create(providersModuleParam, provideRealTransportProvider, provideFileManagerProvider));
    this.provideAndroidHandlerManagerProvider = DoubleCheck.provider(ProvidersModule_ProvideAndroidHandlerManagerFactory.create(providersModuleParam));
    this.provideAnalyticsDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideAnalyticsDatabaseFactory.create(databaseModuleParam, provideApplicationContextProvider));
    // Publisher factory takes seven providers, among them the analytics database from
    // DatabaseModule, so the database line must precede it.
    this.provideBeaconActionHistoryPublisherProvider = DoubleCheck.provider(ProvidersModule_ProvideBeaconActionHistoryPublisherFactory.create(providersModuleParam, provideRealTransportProvider, provideRealClockProvider, provideAndroidHandlerManagerProvider, provideSettingsSharedPrefsProvider, provideGsonProvider, provideAnalyticsDatabaseProvider, provideApplicationContextProvider));
    this.providePermissionCheckerProvider = DoubleCheck.provider(ProvidersModule_ProvidePermissionCheckerFactory.create(providersModuleParam, provideApplicationContextProvider));
    this.provideLocationManagerProvider = DoubleCheck.provider(ProvidersModule_ProvideLocationManagerFactory.create(providersModuleParam, provideApplicationContextProvider));
    this.provideLocationHelperProvider = DoubleCheck.provider(ProvidersModule_ProvideLocationHelperFactory.create(providersModuleParam, provideLocationManagerProvider, provideSettingsManagerProvider));
    this.proxiCloudJsonParserProvider = DoubleCheck.provider(ProxiCloudJsonParser_Factory.create(provideGsonProvider));
    this.provideGeofenceDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideGeofenceDatabaseFactory.create(databaseModuleParam, provideApplicationContextProvider));
    this.geofenceStorageProvider = DoubleCheck.provider(GeofenceStorage_Factory.create(provideSettingsSharedPrefsProvider, provideGeofenceDatabaseProvider));
    // Background geofence manager pulls in the settings manager, JSON parser, permission checker,
    // location helper, state manager and geofence storage, so it comes after all of them.
    this.provideGeofenceManagerProvider = DoubleCheck.provider(ProvidersModule_ProvideGeofenceManagerFactory.create(providersModuleParam, provideApplicationContextProvider, provideSettingsManagerProvider, provideSettingsSharedPrefsProvider, proxiCloudJsonParserProvider, providePermissionCheckerProvider, provideLocationHelperProvider, proxiCloudSdkStateManagerProvider, geofenceStorageProvider));
    // Distinct from the earlier Gson binding even though the type is the same; both are cached
    // separately.
    this.provideEventSerializerProvider = DoubleCheck.provider(ProvidersModule_ProvideEventSerializerFactory.create(providersModuleParam));
    this.provideAndroidPlatformProvider = DoubleCheck.provider(ProvidersModule_ProvideAndroidPlatformFactory.create(providersModuleParam, provideApplicationContextProvider));
    this.provideProxiJobSchedulerProvider = DoubleCheck.provider(ProvidersModule_ProvideProxiJobSchedulerFactory.create(providersModuleParam, provideApplicationContextProvider));
    this.locationInfoProvider = DoubleCheck.provider(LocationInfo_Factory.create(provideSettingsSharedPrefsProvider, providePermissionCheckerProvider));
    // Same inputs as the geofence manager above except the LocationHelper, giving a second
    // independent cached manager.
    this.provideForegroundGeofenceManagerProvider = DoubleCheck.provider(ProvidersModule_ProvideForegroundGeofenceManagerFactory.create(providersModuleParam, provideApplicationContextProvider, provideSettingsManagerProvider, provideSettingsSharedPrefsProvider, proxiCloudJsonParserProvider, providePermissionCheckerProvider, geofenceStorageProvider, proxiCloudSdkStateManagerProvider));
    this.provideWiFiLocationManagerProvider = DoubleCheck.provider(ProvidersModule_ProvideWiFiLocationManagerFactory.create(providersModuleParam, provideApplicationContextProvider, provideSettingsSharedPrefsProvider));
    this.provideAttributesManagerProvider = DoubleCheck.provider(ProvidersModule_ProvideAttributesManagerFactory.create(providersModuleParam, provideGsonProvider, provideSettingsSharedPrefsProvider));
    // Provided bootstrapper built from the transport, handler manager, clock and resolver
    // configuration; this instance, not the one passed to inject(InternalApplicationBootstrapper),
    // is what jobs, services and receivers receive.
    this.provideInternalApplicationBootstrapperProvider = DoubleCheck.provider(ProvidersModule_ProvideInternalApplicationBootstrapperFactory.create(providersModuleParam, provideRealTransportProvider, provideAndroidHandlerManagerProvider, provideRealClockProvider, provideResolverConfigurationProvider));
    // This factory takes no module instance, only the Context provider.
    this.provideAidRetrieverProvider = DoubleCheck.provider(ProvidersModule_ProvideAidRetrieverFactory.create(provideApplicationContextProvider));
    // Uses the LocationModule factory without a module instance; it depends on the permission
    // checker and settings manager wired earlier.
    this.providePlayServicesLocationHelperProvider = DoubleCheck.provider(LocationModule_ProvidePlayServicesLocationHelperFactory.create(provideApplicationContextProvider, providePermissionCheckerProvider, provideSettingsManagerProvider));
    this.provideDefaultSharedPreferencesProvider = DoubleCheck.provider(ProvidersModule_ProvideDefaultSharedPreferencesFactory.create(providersModuleParam, provideApplicationContextProvider));
    // TCF manager reads the default preferences, so it is wired after
    // provideDefaultSharedPreferencesProvider.
    this.tcfManagerProvider = DoubleCheck.provider(TcfManager_Factory.create(provideDefaultSharedPreferencesProvider));
  }

  // Fills a bootstrapper object supplied by the caller; this is separate from the instance held by
  // provideInternalApplicationBootstrapperProvider.
  @Override
  public void inject(InternalApplicationBootstrapper internalApplicationBootstrapper) {
    injectInternalApplicationBootstrapper(internalApplicationBootstrapper);
  }

  @Override
  public void inject(AndroidPlatform androidPlatform) {
    injectAndroidPlatform(androidPlatform);
  }

  @Override
  public void inject(UpdateLayoutJob updateLayoutJob) {
    injectUpdateLayoutJob(updateLayoutJob);
  }

  @Override
  public void inject(GeofenceReceiver geofenceReceiver) {
    injectGeofenceReceiver(geofenceReceiver);
  }

  @Override
  public void inject(ProxiCloudCodeReceiver proxiCloudCodeReceiver) {
    injectProxiCloudCodeReceiver(proxiCloudCodeReceiver);
  }

  @Override
  public void inject(HostApplicationInForegroundService hostApplicationInForegroundService) {
    injectHostApplicationInForegroundService(hostApplicationInForegroundService);
  }

  @Override
  public void inject(HostApplicationInBackgroundService hostApplicationInBackgroundService) {
    injectHostApplicationInBackgroundService(hostApplicationInBackgroundService);
  }

  @Override
  public void inject(SetAdvertisingIdentifierService setAdvertisingIdentifierService) {
    injectSetAdvertisingIdentifierService(setAdvertisingIdentifierService);
  }

  @Override
  public void inject(UpdateSettingsService updateSettingsService) {
    injectUpdateSettingsService(updateSettingsService);
  }

  @Override
  public void inject(UploadAnalyticsService uploadAnalyticsService) {
    injectUploadAnalyticsService(uploadAnalyticsService);
  }

  @Override
  public void inject(PermissionService permissionService) {
    injectPermissionService(permissionService);
  }

  @Override
  public void inject(SetLoggingService setLoggingService) {
    injectSetLoggingService(setLoggingService);
  }

  @Override
  public void inject(PresentBeaconEventJob presentBeaconEventJob) {
    injectPresentBeaconEventJob(presentBeaconEventJob);
  }

  @Override
  public void inject(UpdateSettingsJob updateSettingsJob) {
    injectUpdateSettingsJob(updateSettingsJob);
  }

  @Override
  public void inject(UploadHistoryJob uploadHistoryJob) {
    injectUploadHistoryJob(uploadHistoryJob);
  }

  @Override
  public void inject(OnBootCompletedReceiver onBootCompletedReceiver) {
    injectOnBootCompletedReceiver(onBootCompletedReceiver);
  }

  @Override
  public void inject(WifiJob wifiJob) {
    injectWifiJob(wifiJob);
  }

  @Override
  public void inject(ReportEventService reportEventService) {
    injectReportEventService(reportEventService);
  }

  // Gives the SDK facade the TCF manager, attributes manager, state manager and the provided
  // bootstrapper.
  @Override
  public void inject(ProxiCloudSdkImpl proxiCloudSdkImpl) {
    injectProxiCloudSdkImpl(proxiCloudSdkImpl);
  }

  // Gives the HMS geofence receiver the same cached bootstrapper as GeofenceReceiver.
  @Override
  public void inject(HmsGeofenceReceiver hmsGeofenceReceiver) {
    injectHmsGeofenceReceiver(hmsGeofenceReceiver);
  }

  // Sets each injected field of the given bootstrapper from the cached providers and returns the
  // same object; the first call may construct large parts of the graph, since each get() builds
  // its whole dependency chain on first use.
  private InternalApplicationBootstrapper injectInternalApplicationBootstrapper(
      InternalApplicationBootstrapper instance) {
    // The first get() on the settings manager also creates the transport, Retrofit service, file
    // manager, state manager and settings preferences it depends on.
    InternalApplicationBootstrapper_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectAnalyticsPublisher(instance, provideBeaconActionHistoryPublisherProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectFileManager(instance, provideFileManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectPermissionChecker(instance, providePermissionCheckerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectLocationHelper(instance, provideLocationHelperProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectPreferences(instance, provideSettingsSharedPrefsProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectGeofenceManager(instance, provideGeofenceManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectGson(instance, provideGsonProvider.get());
    // Event serializer comes from the separate Gson binding, while the line above injects the
    // general Gson.
    InternalApplicationBootstrapper_MembersInjector.injectEventSerializer(instance, provideEventSerializerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectPlatform(instance, provideAndroidPlatformProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectProxiJobScheduler(instance, provideProxiJobSchedulerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectLocationInfo(instance, locationInfoProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectProxiCloudJsonParser(instance, proxiCloudJsonParserProvider.get());
    // The foreground manager is injected next to the background one from
    // provideGeofenceManagerProvider; they are different cached instances.
    InternalApplicationBootstrapper_MembersInjector.injectForegroundGeofenceManager(instance, provideForegroundGeofenceManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectProxiCloudSdkStateManager(instance, proxiCloudSdkStateManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectWiFiLocationManager(instance, provideWiFiLocationManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectAttributesManager(instance, provideAttributesManagerProvider.get());
    InternalApplicationBootstrapper_MembersInjector.injectGeofenceStorage(instance, geofenceStorageProvider.get());
    return instance;
  }

  // AndroidPlatform receives only the settings preferences and the clock; other fields of that
  // class, if any, are not touched here.
  private AndroidPlatform injectAndroidPlatform(AndroidPlatform instance) {
    AndroidPlatform_MembersInjector.injectSettingsPreferences(instance, provideSettingsSharedPrefsProvider.get());
    AndroidPlatform_MembersInjector.injectClock(instance, provideRealClockProvider.get());
    return instance;
  }

  // Like most job, service and receiver helpers below, this sets only the provided bootstrapper
  // and returns the same instance.
  private UpdateLayoutJob injectUpdateLayoutJob(UpdateLayoutJob instance) {
    UpdateLayoutJob_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private GeofenceReceiver injectGeofenceReceiver(GeofenceReceiver instance) {
    GeofenceReceiver_MembersInjector.injectBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private ProxiCloudCodeReceiver injectProxiCloudCodeReceiver(ProxiCloudCodeReceiver instance) {
    ProxiCloudCodeReceiver_MembersInjector.injectBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private HostApplicationInForegroundService injectHostApplicationInForegroundService(
      HostApplicationInForegroundService instance) {
    HostApplicationInForegroundService_MembersInjector.injectBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private HostApplicationInBackgroundService injectHostApplicationInBackgroundService(
      HostApplicationInBackgroundService instance) {
    HostApplicationInBackgroundService_MembersInjector.injectBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private SetAdvertisingIdentifierService injectSetAdvertisingIdentifierService(
      SetAdvertisingIdentifierService instance) {
    // Advertising-ID service gets the cached platform identifier and AID retriever, not the
    // bootstrapper.
    SetAdvertisingIdentifierService_MembersInjector.injectPlatformIdentifier(instance, provideAndroidPlatformIdentifierProvider.get());
    SetAdvertisingIdentifierService_MembersInjector.injectAidRetriever(instance, provideAidRetrieverProvider.get());
    return instance;
  }

  private UpdateSettingsService injectUpdateSettingsService(UpdateSettingsService instance) {
    UpdateSettingsService_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private UploadAnalyticsService injectUploadAnalyticsService(UploadAnalyticsService instance) {
    UploadAnalyticsService_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  // Besides the bootstrapper, the permission service gets the cached LocationInfo, the same
  // instance the bootstrapper helper injects.
  private PermissionService injectPermissionService(PermissionService instance) {
    PermissionService_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    PermissionService_MembersInjector.injectLocationInfo(instance, locationInfoProvider.get());
    return instance;
  }

  private SetLoggingService injectSetLoggingService(SetLoggingService instance) {
    SetLoggingService_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private PresentBeaconEventJob injectPresentBeaconEventJob(PresentBeaconEventJob instance) {
    PresentBeaconEventJob_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    // The job's Gson field receives the event serializer binding, not provideGsonProvider.
    PresentBeaconEventJob_MembersInjector.injectGson(instance, provideEventSerializerProvider.get());
    return instance;
  }

  private UpdateSettingsJob injectUpdateSettingsJob(UpdateSettingsJob instance) {
    UpdateSettingsJob_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private UploadHistoryJob injectUploadHistoryJob(UploadHistoryJob instance) {
    UploadHistoryJob_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private OnBootCompletedReceiver injectOnBootCompletedReceiver(OnBootCompletedReceiver instance) {
    OnBootCompletedReceiver_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  // The Wi-Fi job also gets the cached permission checker shared with the bootstrapper and
  // location components.
  private WifiJob injectWifiJob(WifiJob instance) {
    WifiJob_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    WifiJob_MembersInjector.injectPermissionChecker(instance, providePermissionCheckerProvider.get());
    return instance;
  }

  // Report-event service does not receive the bootstrapper; it gets the shared analytics publisher
  // and the Play Services location helper.
  private ReportEventService injectReportEventService(ReportEventService instance) {
    ReportEventService_MembersInjector.injectAnalyticsPublisher(instance, provideBeaconActionHistoryPublisherProvider.get());
    ReportEventService_MembersInjector.injectLocationHelper(instance, providePlayServicesLocationHelperProvider.get());
    return instance;
  }

  // Calling get() on the TCF manager first also creates the default SharedPreferences it depends
  // on.
  private ProxiCloudSdkImpl injectProxiCloudSdkImpl(ProxiCloudSdkImpl instance) {
    ProxiCloudSdkImpl_MembersInjector.injectTcfManager(instance, tcfManagerProvider.get());
    ProxiCloudSdkImpl_MembersInjector.injectAttributesManager(instance, provideAttributesManagerProvider.get());
    ProxiCloudSdkImpl_MembersInjector.injectProxiCloudSdkStateManager(instance, proxiCloudSdkStateManagerProvider.get());
    ProxiCloudSdkImpl_MembersInjector.injectInternalApplicationBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  private HmsGeofenceReceiver injectHmsGeofenceReceiver(HmsGeofenceReceiver instance) {
    HmsGeofenceReceiver_MembersInjector.injectBootstrapper(instance, provideInternalApplicationBootstrapperProvider.get());
    return instance;
  }

  // Deliberately empty: calling this leaves the publisher unchanged, so no fields of it are filled
  // by this component.
  @Override
  public void inject(AnalyticsPublisher analyticsPublisher) {
  }

  // Also empty; no member injection is performed for RetrofitApiTransport.
  @Override
  public void inject(RetrofitApiTransport retrofitApiTransport) {
  }

  // Also empty; SettingsManager instances passed here are returned untouched.
  @Override
  public void inject(SettingsManager settingsManager) {
  }

  // Collects the module instances before build(); both setters reject null and return this for
  // chaining.
  public static final class Builder {
    private ProvidersModule providersModule;

    private DatabaseModule databaseModule;

    private Builder() {
    }

    /**
     * Required module; build() fails if this was never called.
     */
    public Builder providersModule(ProvidersModule providersModule) {
      this.providersModule = Preconditions.checkNotNull(providersModule);
      return this;
    }

    /**
     * Optional; if never called, build() falls back to a new DatabaseModule.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder locationModule(LocationModule locationModule) {
      // The argument is still checked for null, but it is neither stored nor passed to the
      // component.
      Preconditions.checkNotNull(locationModule);
      return this;
    }

    /**
     * Creates a new component each time it is called, so two components from the same Builder hold
     * separate cached graphs.
     */
    public Component build() {
      // Throws when providersModule is unset, since initialize() passes it to nearly every
      // factory.
      Preconditions.checkBuilderRequirement(providersModule, ProvidersModule.class);
      // A missing DatabaseModule is not an error; a default instance is created because only the
      // analytics and geofence database factories use it.
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // The constructor runs initialize() immediately, so the returned component is fully wired
      // but has not yet created any cached object.
      return new DaggerComponent(providersModule, databaseModule);
    }
  }
}
