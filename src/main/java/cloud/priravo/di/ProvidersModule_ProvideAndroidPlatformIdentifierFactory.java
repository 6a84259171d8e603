/*
 * Builds a PlatformIdentifier from two injected dependencies, a Context and a SharedPreferences.
 * get() resolves both from their providers and hands them to the module's
 * provideAndroidPlatformIdentifier. The static provideAndroidPlatformIdentifier holds the only
 * null check, so get() and direct callers share it.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideAndroidPlatformIdentifierFactory implements Factory<PlatformIdentifier> {
  private final ProvidersModule module;
  private final Provider<Context> ctxProvider;
  private final Provider<SharedPreferences> settingsSharedPrefsProvider;

  public ProvidersModule_ProvideAndroidPlatformIdentifierFactory(ProvidersModule module, Provider<Context> ctxProvider, Provider<SharedPreferences> settingsSharedPrefsProvider) {  
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.settingsSharedPrefsProvider = settingsSharedPrefsProvider;
  }

  @Override
  public PlatformIdentifier get() {  
    // Providers are resolved left to right, the Context first and then the SharedPreferences, each
    // time get() runs, and nothing is cached between calls.
    return provideAndroidPlatformIdentifier(module, ctxProvider.get(), settingsSharedPrefsProvider.get());
  }

  public static ProvidersModule_ProvideAndroidPlatformIdentifierFactory create(ProvidersModule module, Provider<Context> ctxProvider, Provider<SharedPreferences> settingsSharedPrefsProvider) {  
    return new ProvidersModule_ProvideAndroidPlatformIdentifierFactory(module, ctxProvider, settingsSharedPrefsProvider);
  }

  public static PlatformIdentifier provideAndroidPlatformIdentifier(ProvidersModule instance, Context ctx, SharedPreferences settingsSharedPrefs) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // PlatformIdentifier.
    return Preconditions.checkNotNull(instance.provideAndroidPlatformIdentifier(ctx, settingsSharedPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }

}
