/*
 * Creates a WiFiLocationManager from a Context and a SharedPreferences by delegating to the
 * module's provideWiFiLocationManager method. get() resolves the Context first and the preferences
 * second, then passes both to the static helper, which fails with a NullPointerException if the
 * module returns null. The static create method and helper let callers build the factory or the
 * manager without going through the instance path.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.sdk.wifi.WiFiLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideWiFiLocationManagerFactory implements Factory<WiFiLocationManager> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  /**
   * Declared without a qualifier here, so it takes the graph's plain SharedPreferences binding.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProvidersModule_ProvideWiFiLocationManagerFactory(ProvidersModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public WiFiLocationManager get() {
    return provideWiFiLocationManager(module, contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static ProvidersModule_ProvideWiFiLocationManagerFactory create(ProvidersModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProvidersModule_ProvideWiFiLocationManagerFactory(module, contextProvider, sharedPreferencesProvider);
  }

  public static WiFiLocationManager provideWiFiLocationManager(ProvidersModule instance,
      Context context, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideWiFiLocationManager(context, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
