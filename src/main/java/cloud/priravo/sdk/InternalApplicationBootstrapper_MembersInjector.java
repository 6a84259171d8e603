/*
 * Fills the dependency fields of an InternalApplicationBootstrapper through Dagger's
 * MembersInjector contract. A component builds it through create with nineteen providers, which
 * the constructor keeps in final fields. injectMembers then calls get on each provider in
 * declaration order and hands the result to a matching static setter that writes straight into the
 * target's field. The setters are public and static, so a single field can be set without holding
 * an instance of this class. Two pairs share a type, Gson and GeofenceManager, and are told apart
 * only by argument position and the @Named qualifier on their setters.
 */
package cloud.priravo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.ProxiCloudJsonParser;
import cloud.priravo.ProxiCloudSdkStateManager;
import cloud.priravo.analytics.AnalyticsPublisher;
import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.sdk.geo.LocationInfo;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.Platform;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeofenceStorage;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.sdk.wifi.WiFiLocationManager;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Holds no state but the providers, so one injector can serve any number of targets. Each
 * injectMembers call asks every provider afresh, so whether two targets share an object depends on
 * the binding's scope, not on this class.
 */
public final class InternalApplicationBootstrapper_MembersInjector implements MembersInjector<InternalApplicationBootstrapper> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AnalyticsPublisher> analyticsPublisherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<GeofenceManager> geofenceManagerProvider;

  /**
   * One of two Gson providers; this one feeds the unqualified gson field, while
   * eventSerializerProvider supplies the instance bound under the name eventSerializer.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Gson> eventSerializerProvider;

  private final Provider<Platform> platformProvider;

  private final Provider<ProxiJobScheduler> proxiJobSchedulerProvider;

  private final Provider<LocationInfo> locationInfoProvider;

  private final Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider;

  /**
   * Second GeofenceManager provider, kept apart from geofenceManagerProvider; it fills
   * foregroundGeofenceManager with the binding qualified as Foreground.
   */
  private final Provider<GeofenceManager> foregroundGeofenceManagerProvider;

  private final Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider;

  private final Provider<WiFiLocationManager> wiFiLocationManagerProvider;

  private final Provider<AttributesManager> attributesManagerProvider;

  private final Provider<GeofenceStorage> geofenceStorageProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs.
   * The parameter order must match create and the field list: same-typed neighbours such as the
   * two Gson or two GeofenceManager providers would still compile if swapped, but would be
   * silently cross-wired.
   */
  public InternalApplicationBootstrapper_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AnalyticsPublisher> analyticsPublisherProvider,
      Provider<Context> contextProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Gson> eventSerializerProvider,
      Provider<Platform> platformProvider,
      Provider<ProxiJobScheduler> proxiJobSchedulerProvider,
      Provider<LocationInfo> locationInfoProvider,
      Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider,
      Provider<GeofenceManager> foregroundGeofenceManagerProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider,
      Provider<WiFiLocationManager> wiFiLocationManagerProvider,
      Provider<AttributesManager> attributesManagerProvider,
      Provider<GeofenceStorage> geofenceStorageProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.analyticsPublisherProvider = analyticsPublisherProvider;
    this.contextProvider = contextProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.gsonProvider = gsonProvider;
    this.eventSerializerProvider = eventSerializerProvider;
    this.platformProvider = platformProvider;
    this.proxiJobSchedulerProvider = proxiJobSchedulerProvider;
    this.locationInfoProvider = locationInfoProvider;
    this.proxiCloudJsonParserProvider = proxiCloudJsonParserProvider;
    this.foregroundGeofenceManagerProvider = foregroundGeofenceManagerProvider;
    this.proxiCloudSdkStateManagerProvider = proxiCloudSdkStateManagerProvider;
    this.wiFiLocationManagerProvider = wiFiLocationManagerProvider;
    this.attributesManagerProvider = attributesManagerProvider;
    this.geofenceStorageProvider = geofenceStorageProvider;
  }

  /**
   * Static factory the component calls; it adds nothing to the constructor and passes every
   * argument in the same position, so the two argument lists must stay in step.
   */
  public static MembersInjector<InternalApplicationBootstrapper> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AnalyticsPublisher> analyticsPublisherProvider,
      Provider<Context> contextProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Gson> eventSerializerProvider,
      Provider<Platform> platformProvider,
      Provider<ProxiJobScheduler> proxiJobSchedulerProvider,
      Provider<LocationInfo> locationInfoProvider,
      Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider,
      Provider<GeofenceManager> foregroundGeofenceManagerProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider,
      Provider<WiFiLocationManager> wiFiLocationManagerProvider,
      Provider<AttributesManager> attributesManagerProvider,
      Provider<GeofenceStorage> geofenceStorageProvider) {
    return new InternalApplicationBootstrapper_MembersInjector(
        settingsManagerProvider,
        analyticsPublisherProvider,
        contextProvider,
        fileManagerProvider,
        permissionCheckerProvider,
        locationHelperProvider,
        preferencesProvider,
        geofenceManagerProvider,
        gsonProvider,
        eventSerializerProvider,
        platformProvider,
        proxiJobSchedulerProvider,
        locationInfoProvider,
        proxiCloudJsonParserProvider,
        foregroundGeofenceManagerProvider,
        proxiCloudSdkStateManagerProvider,
        wiFiLocationManagerProvider,
        attributesManagerProvider,
        geofenceStorageProvider);
  }

  /**
   * A null target is not checked; the first setter dereferences it and throws NullPointerException
   * before any field is written.
   */
  @Override
  public void injectMembers(InternalApplicationBootstrapper instance) {
    // Each provider is asked and its value assigned before the next provider is called, so a
    // provider that throws stops the rest. For example, a failing LocationHelper provider leaves
    // settingsManager through permissionChecker set and preferences onward untouched.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAnalyticsPublisher(instance, analyticsPublisherProvider.get());
    injectContext(instance, contextProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectPermissionChecker(instance, permissionCheckerProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectGeofenceManager(instance, geofenceManagerProvider.get());
    injectGson(instance, gsonProvider.get());
    injectEventSerializer(instance, eventSerializerProvider.get());
    injectPlatform(instance, platformProvider.get());
    injectProxiJobScheduler(instance, proxiJobSchedulerProvider.get());
    injectLocationInfo(instance, locationInfoProvider.get());
    injectProxiCloudJsonParser(instance, proxiCloudJsonParserProvider.get());
    injectForegroundGeofenceManager(instance, foregroundGeofenceManagerProvider.get());
    injectProxiCloudSdkStateManager(instance, proxiCloudSdkStateManagerProvider.get());
    injectWiFiLocationManager(instance, wiFiLocationManagerProvider.get());
    injectAttributesManager(instance, attributesManagerProvider.get());
    injectGeofenceStorage(instance, geofenceStorageProvider.get());
  }

  /**
   * The qualifier marks that this field takes the SettingsManager bound as realSettingsManager;
   * the assignment itself does no lookup, so a direct caller must pass that instance.
   */
  @Named(value = "realSettingsManager")
  public static void injectSettingsManager(InternalApplicationBootstrapper instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Takes the AnalyticsPublisher bound as realBeaconActionHistoryPublisher; any other
   * AnalyticsPublisher binding is not meant for this field.
   */
  @Named(value = "realBeaconActionHistoryPublisher")
  public static void injectAnalyticsPublisher(InternalApplicationBootstrapper instance,
      AnalyticsPublisher analyticsPublisher) {
    instance.analyticsPublisher = analyticsPublisher;
  }

  /**
   * Writes the field directly, so the target's field must be visible from this package. The value
   * is stored exactly as passed, null included.
   */
  public static void injectContext(InternalApplicationBootstrapper instance, Context context) {
    instance.context = context;
  }

  public static void injectFileManager(InternalApplicationBootstrapper instance,
      FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectPermissionChecker(InternalApplicationBootstrapper instance,
      PermissionChecker permissionChecker) {
    instance.permissionChecker = permissionChecker;
  }

  public static void injectLocationHelper(InternalApplicationBootstrapper instance,
      LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectPreferences(InternalApplicationBootstrapper instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectGeofenceManager(InternalApplicationBootstrapper instance,
      GeofenceManager geofenceManager) {
    instance.geofenceManager = geofenceManager;
  }

  public static void injectGson(InternalApplicationBootstrapper instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Second Gson setter; the eventSerializer name is all that separates its binding from the plain
   * Gson written by injectGson, and the two land in different fields.
   */
  @Named(value = "eventSerializer")
  public static void injectEventSerializer(InternalApplicationBootstrapper instance,
      Gson eventSerializer) {
    instance.eventSerializer = eventSerializer;
  }

  /**
   * Takes the Platform bound as androidPlatform rather than any other Platform binding.
   */
  @Named(value = "androidPlatform")
  public static void injectPlatform(InternalApplicationBootstrapper instance, Platform platform) {
    instance.platform = platform;
  }

  public static void injectProxiJobScheduler(InternalApplicationBootstrapper instance,
      ProxiJobScheduler proxiJobScheduler) {
    instance.proxiJobScheduler = proxiJobScheduler;
  }

  public static void injectLocationInfo(InternalApplicationBootstrapper instance,
      LocationInfo locationInfo) {
    instance.locationInfo = locationInfo;
  }

  public static void injectProxiCloudJsonParser(InternalApplicationBootstrapper instance,
      ProxiCloudJsonParser proxiCloudJsonParser) {
    instance.proxiCloudJsonParser = proxiCloudJsonParser;
  }

  /**
   * The Foreground name separates this binding from the unqualified GeofenceManager written by
   * injectGeofenceManager; both objects are kept, each in its own field.
   */
  @Named(value = "Foreground")
  public static void injectForegroundGeofenceManager(InternalApplicationBootstrapper instance,
      GeofenceManager foregroundGeofenceManager) {
    instance.foregroundGeofenceManager = foregroundGeofenceManager;
  }

  public static void injectProxiCloudSdkStateManager(InternalApplicationBootstrapper instance,
      ProxiCloudSdkStateManager proxiCloudSdkStateManager) {
    instance.proxiCloudSdkStateManager = proxiCloudSdkStateManager;
  }

  public static void injectWiFiLocationManager(InternalApplicationBootstrapper instance,
      WiFiLocationManager wiFiLocationManager) {
    instance.wiFiLocationManager = wiFiLocationManager;
  }

  public static void injectAttributesManager(InternalApplicationBootstrapper instance,
      AttributesManager attributesManager) {
    instance.attributesManager = attributesManager;
  }

  /**
   * Last setter injectMembers calls, so geofenceStorage is the final field filled in a complete
   * injection.
   */
  public static void injectGeofenceStorage(InternalApplicationBootstrapper instance,
      GeofenceStorage geofenceStorage) {
    instance.geofenceStorage = geofenceStorage;
  }
}
