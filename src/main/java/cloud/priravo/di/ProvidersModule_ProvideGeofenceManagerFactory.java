/*
 * Supplies a GeofenceManager through ProvidersModule.provideGeofenceManager, which, unlike the
 * foreground variant, also needs a LocationHelper, for eight collaborators in all. The factory
 * holds only the module and eight Providers and calls the module anew on each get(). Whether the
 * manager or its inputs are shared between calls is decided by how those Providers are built. The
 * module's result must not be null, or a NullPointerException with a fixed message is thrown.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.ProxiCloudJsonParser;
import cloud.priravo.ProxiCloudSdkStateManager;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeofenceStorage;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideGeofenceManagerFactory implements Factory<GeofenceManager> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsManager> settingsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  /**
   * This is the only input not shared with the foreground geofence factory, and it is the extra
   * dependency that sets the two GeofenceManager paths apart.
   */
  private final Provider<LocationHelper> locationHelperProvider;

  /**
   * The state manager comes before geofence storage here, the reverse of the foreground factory,
   * so keep each constructor call matched to its own class.
   */
  private final Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider;

  private final Provider<GeofenceStorage> geofenceStorageProvider;

  /**
   * Every argument is stored unchanged; a null Provider is not checked here and would only fail
   * when get() calls it.
   */
  public ProvidersModule_ProvideGeofenceManagerFactory(
      ProvidersModule module,
      Provider<Context> contextProvider,
      Provider<SettingsManager> settingsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider,
      Provider<GeofenceStorage> geofenceStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
    this.proxiCloudJsonParserProvider = proxiCloudJsonParserProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.proxiCloudSdkStateManagerProvider = proxiCloudSdkStateManagerProvider;
    this.geofenceStorageProvider = geofenceStorageProvider;
  }

  @Override
  public GeofenceManager get() {
    // Arguments are resolved left to right, context first and geofence storage last; if a provider
    // throws, the ones after it are never asked and the module is not called.
    return Preconditions.checkNotNull(
        module.provideGeofenceManager(
            contextProvider.get(),
            settingsProvider.get(),
            preferencesProvider.get(),
            proxiCloudJsonParserProvider.get(),
            permissionCheckerProvider.get(),
            locationHelperProvider.get(),
            proxiCloudSdkStateManagerProvider.get(),
            geofenceStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, so a component can build the factory without naming the
   * constructor; it adds no checks.
   */
  public static ProvidersModule_ProvideGeofenceManagerFactory create(
      ProvidersModule module,
      Provider<Context> contextProvider,
      Provider<SettingsManager> settingsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider,
      Provider<GeofenceStorage> geofenceStorageProvider) {
    return new ProvidersModule_ProvideGeofenceManagerFactory(
        module,
        contextProvider,
        settingsProvider,
        preferencesProvider,
        proxiCloudJsonParserProvider,
        permissionCheckerProvider,
        locationHelperProvider,
        proxiCloudSdkStateManagerProvider,
        geofenceStorageProvider);
  }

  /**
   * Direct path for callers that hold all eight objects; it skips the Providers but keeps the same
   * non-null rule as get().
   */
  public static GeofenceManager provideGeofenceManager(
      ProvidersModule instance,
      Context context,
      SettingsManager settings,
      SharedPreferences preferences,
      ProxiCloudJsonParser proxiCloudJsonParser,
      PermissionChecker permissionChecker,
      LocationHelper locationHelper,
      ProxiCloudSdkStateManager proxiCloudSdkStateManager,
      GeofenceStorage geofenceStorage) {
    return Preconditions.checkNotNull(
        instance.provideGeofenceManager(
            context,
            settings,
            preferences,
            proxiCloudJsonParser,
            permissionChecker,
            locationHelper,
            proxiCloudSdkStateManager,
            geofenceStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
