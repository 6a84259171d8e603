/*
 * Exposes a SharedPreferences instance obtained from a Context through the module's
 * provideSettingsSharedPrefs method. get() fetches the Context on each call and routes it through
 * the static helper, which refuses a null result.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideSettingsSharedPrefsFactory implements Factory<SharedPreferences> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideSettingsSharedPrefsFactory(ProvidersModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A Context is requested on every call, and any reuse comes from that provider, not from here.
    return provideSettingsSharedPrefs(module, contextProvider.get());
  }

  public static ProvidersModule_ProvideSettingsSharedPrefsFactory create(ProvidersModule module,
      Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideSettingsSharedPrefsFactory(module, contextProvider);
  }

  public static SharedPreferences provideSettingsSharedPrefs(ProvidersModule instance,
      Context context) {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideSettingsSharedPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
