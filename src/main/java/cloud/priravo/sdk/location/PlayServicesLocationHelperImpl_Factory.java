/*
 * Dagger factory for PlayServicesLocationHelperImpl. It holds one provider for each constructor
 * argument, and get() asks every provider for a value each time it is called. This factory does
 * not cache: each get() builds a new helper. create() wraps providers into a factory, and
 * newInstance() builds directly from values that are already resolved.
 */
package cloud.priravo.sdk.location;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.settings.SettingsManager;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayServicesLocationHelperImpl_Factory implements Factory<PlayServicesLocationHelperImpl> {
  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public PlayServicesLocationHelperImpl_Factory(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Provider order must match the constructor's parameter order: location client, permission
   * checker, settings.
   */
  @Override
  public PlayServicesLocationHelperImpl get() {
    return newInstance(
        fusedLocationProviderClientProvider.get(),
        permissionCheckerProvider.get(),
        settingsManagerProvider.get());
  }

  /**
   * Static entry point used by component code in place of the constructor; it only stores the
   * providers and resolves nothing yet.
   */
  public static PlayServicesLocationHelperImpl_Factory create(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new PlayServicesLocationHelperImpl_Factory(fusedLocationProviderClientProvider, permissionCheckerProvider, settingsManagerProvider);
  }

  /**
   * Builds a helper straight from resolved dependencies, bypassing the providers; get() delegates
   * here after resolving each one.
   */
  public static PlayServicesLocationHelperImpl newInstance(
      FusedLocationProviderClient fusedLocationProviderClient,
      PermissionChecker permissionChecker,
      SettingsManager settingsManager) {
    return new PlayServicesLocationHelperImpl(fusedLocationProviderClient, permissionChecker, settingsManager);
  }
}
