/*
 * Dagger factory for ProxiCloudSdkStateManager. get() takes shared preferences from its provider
 * and passes them to newInstance, which can call the package-private constructor because it is in
 * the same package.
 */
package cloud.priravo;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProxiCloudSdkStateManager_Factory implements Factory<ProxiCloudSdkStateManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProxiCloudSdkStateManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ProxiCloudSdkStateManager get() {
    // Each get() call builds a new manager; sharing a single instance is left to the component
    // that wraps this factory.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static ProxiCloudSdkStateManager_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProxiCloudSdkStateManager_Factory(sharedPreferencesProvider);
  }

  public static ProxiCloudSdkStateManager newInstance(SharedPreferences sharedPreferences) {
    return new ProxiCloudSdkStateManager(sharedPreferences);
  }
}
