/*
 * Builds a LocationHelper from an Android LocationManager and a SettingsManager through
 * ProvidersModule.provideLocationHelper. Neither input is fetched until get() runs, and both are
 * fetched again on each call. Both get() and the static provideLocationHelper throw
 * NullPointerException with a fixed message when the module returns null.
 */
package cloud.priravo.di;

import android.location.LocationManager;

import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideLocationHelperFactory implements Factory<LocationHelper> {
  private final ProvidersModule module;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public ProvidersModule_ProvideLocationHelperFactory(
      ProvidersModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public LocationHelper get() {
    // The location manager is resolved before the settings manager; if its provider throws, the
    // settings manager is never requested.
    return Preconditions.checkNotNull(
        module.provideLocationHelper(locationManagerProvider.get(), settingsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideLocationHelperFactory create(
      ProvidersModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new ProvidersModule_ProvideLocationHelperFactory(
        module, locationManagerProvider, settingsManagerProvider);
  }

  /**
   * For callers that already hold both objects; it makes the same module call and applies the same
   * null rule, with no Provider lookups.
   */
  public static LocationHelper provideLocationHelper(
      ProvidersModule instance,
      LocationManager locationManager,
      SettingsManager settingsManager) {
    return Preconditions.checkNotNull(
        instance.provideLocationHelper(locationManager, settingsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
