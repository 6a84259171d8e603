/*
 * Builds a ResolverConfiguration from a SharedPreferences instance through the module's
 * provideResolverConfiguration method and checks that the module does not return null. Each get()
 * reads the preferences provider again and keeps nothing between calls.
 */
package cloud.priravo.di;

import android.content.SharedPreferences;

import cloud.priravo.sdk.resolver.ResolverConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideResolverConfigurationFactory implements Factory<ResolverConfiguration> {
  private final ProvidersModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProvidersModule_ProvideResolverConfigurationFactory(ProvidersModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ResolverConfiguration get() {
    // Resolves the SharedPreferences at call time, so the module sees the instance the provider
    // hands out at that moment.
    return provideResolverConfiguration(module, sharedPreferencesProvider.get());
  }

  public static ProvidersModule_ProvideResolverConfigurationFactory create(ProvidersModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProvidersModule_ProvideResolverConfigurationFactory(module, sharedPreferencesProvider);
  }

  public static ResolverConfiguration provideResolverConfiguration(ProvidersModule instance,
      SharedPreferences sharedPreferences) {
    // A null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideResolverConfiguration(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
