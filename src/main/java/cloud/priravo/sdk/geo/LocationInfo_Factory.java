/*
 * Dagger factory for LocationInfo. It holds the two providers and, on each get, pulls values from
 * them and constructs an instance through newInstance.
 */
package cloud.priravo.sdk.geo;

import android.content.SharedPreferences;

import cloud.priravo.sdk.internal.PermissionChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationInfo_Factory implements Factory<LocationInfo> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  public LocationInfo_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public LocationInfo get() {
    // This get caches nothing: each call asks both providers and returns a new LocationInfo.
    return newInstance(sharedPreferencesProvider.get(), permissionCheckerProvider.get());
  }

  /**
   * create only wraps the providers; nothing is resolved until get is called.
   */
  public static LocationInfo_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new LocationInfo_Factory(sharedPreferencesProvider, permissionCheckerProvider);
  }

  public static LocationInfo newInstance(SharedPreferences sharedPreferences,
      PermissionChecker permissionChecker) {
    return new LocationInfo(sharedPreferences, permissionChecker);
  }
}
