/*
 * Dagger factory for TcfManager. Each get call reads the SharedPreferences provider and builds a
 * new TcfManager. create wraps a provider, and newInstance builds directly from a given
 * SharedPreferences.
 */
package cloud.priravo.sdk.iab;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TcfManager_Factory implements Factory<TcfManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TcfManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TcfManager get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static TcfManager_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TcfManager_Factory(sharedPreferencesProvider);
  }

  public static TcfManager newInstance(SharedPreferences sharedPreferences) {
    return new TcfManager(sharedPreferences);
  }
}
