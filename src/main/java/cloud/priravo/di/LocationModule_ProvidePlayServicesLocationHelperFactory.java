/*
 * Adapts the static LocationModule.providePlayServicesLocationHelper to Dagger's Factory
 * interface. It holds three providers and no module instance, since the provider method is static.
 * Each get resolves context, permission checker and settings manager from those providers and
 * passes them to the static helper, which refuses a null result.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.location.PlayServicesLocationHelper;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvidePlayServicesLocationHelperFactory implements Factory<PlayServicesLocationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public LocationModule_ProvidePlayServicesLocationHelperFactory(Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.contextProvider = contextProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public PlayServicesLocationHelper get() {
    // Each call resolves all three dependencies again and reruns the Play Services check, so calls
    // return one shared helper only when the component caches this factory in its singleton
    // wrapper.
    return providePlayServicesLocationHelper(contextProvider.get(), permissionCheckerProvider.get(), settingsManagerProvider.get());
  }

  /**
   * Static creation point that keeps the providers as given; none is called until get runs.
   */
  public static LocationModule_ProvidePlayServicesLocationHelperFactory create(
      Provider<Context> contextProvider, Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new LocationModule_ProvidePlayServicesLocationHelperFactory(contextProvider, permissionCheckerProvider, settingsManagerProvider);
  }

  public static PlayServicesLocationHelper providePlayServicesLocationHelper(Context context,
      PermissionChecker permissionChecker, SettingsManager settingsManager) {
    // Preconditions.checkNotNull throws NullPointerException with this message if LocationModule
    // returns null, although both of its branches construct an object.
    return Preconditions.checkNotNull(LocationModule.providePlayServicesLocationHelper(context, permissionChecker, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
