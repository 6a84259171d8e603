/*
 * Supplies a GeofenceManager built by ProvidersModule.provideForegroundGeofenceManager from seven
 * collaborators: a Context, settings, preferences, a JSON parser, a permission checker, geofence
 * storage and an SDK state manager. The factory keeps only the Providers, and each get() resolves
 * all seven again and calls the module, so any sharing of instances depends on how those Providers
 * are scoped. Unlike the other GeofenceManager factory, it takes no LocationHelper. In every
 * parameter list here, geofence storage comes before the state manager.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.ProxiCloudJsonParser;
import cloud.priravo.ProxiCloudSdkStateManager;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.GeofenceStorage;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideForegroundGeofenceManagerFactory
    implements Factory<GeofenceManager> {
  /**
   * Module whose method does the real construction; it is held so that every get() goes to the
   * same module instance.
   */
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsManager> settingsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<GeofenceStorage> geofenceStorageProvider;

  private final Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider;

  /**
   * Parameters are stored in the order given and must match the module method by type; since all
   * seven Provider types differ, swapped arguments fail to compile instead of passing a wrong
   * object.
   */
  public ProvidersModule_ProvideForegroundGeofenceManagerFactory(
      ProvidersModule module,
      Provider<Context> contextProvider,
      Provider<SettingsManager> settingsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<GeofenceStorage> geofenceStorageProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
    this.proxiCloudJsonParserProvider = proxiCloudJsonParserProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.geofenceStorageProvider = geofenceStorageProvider;
    this.proxiCloudSdkStateManagerProvider = proxiCloudSdkStateManagerProvider;
  }

  @Override
  public GeofenceManager get() {
    // The providers are called left to right in argument order, so a failure in one stops the
    // later ones from being resolved; a null result from the module becomes a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideForegroundGeofenceManager(
            contextProvider.get(),
            settingsProvider.get(),
            preferencesProvider.get(),
            proxiCloudJsonParserProvider.get(),
            permissionCheckerProvider.get(),
            geofenceStorageProvider.get(),
            proxiCloudSdkStateManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideForegroundGeofenceManagerFactory create(
      ProvidersModule module,
      Provider<Context> contextProvider,
      Provider<SettingsManager> settingsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ProxiCloudJsonParser> proxiCloudJsonParserProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<GeofenceStorage> geofenceStorageProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider) {
    return new ProvidersModule_ProvideForegroundGeofenceManagerFactory(
        module,
        contextProvider,
        settingsProvider,
        preferencesProvider,
        proxiCloudJsonParserProvider,
        permissionCheckerProvider,
        geofenceStorageProvider,
        proxiCloudSdkStateManagerProvider);
  }

  /**
   * Same construction without the factory, for callers that already hold every dependency; the
   * parameter order differs from provideGeofenceManager, with storage placed before the state
   * manager.
   */
  public static GeofenceManager provideForegroundGeofenceManager(
      ProvidersModule instance,
      Context context,
      SettingsManager settings,
      SharedPreferences preferences,
      ProxiCloudJsonParser proxiCloudJsonParser,
      PermissionChecker permissionChecker,
      GeofenceStorage geofenceStorage,
      ProxiCloudSdkStateManager proxiCloudSdkStateManager) {
    return Preconditions.checkNotNull(
        instance.provideForegroundGeofenceManager(
            context,
            settings,
            preferences,
            proxiCloudJsonParser,
            permissionChecker,
            geofenceStorage,
            proxiCloudSdkStateManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
