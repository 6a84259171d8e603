/*
 * Produces a Platform by passing a Context from the injected provider to the module's
 * provideAndroidPlatform and checking the result for null. The static create and
 * provideAndroidPlatform let callers either build a reusable factory or call the module once with
 * a Context they already hold.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.interfaces.Platform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideAndroidPlatformFactory implements Factory<Platform> {
  private final ProvidersModule module;
  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideAndroidPlatformFactory(ProvidersModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Platform get() {  
    // The Context is fetched before the module call on every get(), so each call may see whatever
    // the provider currently supplies.
    return provideAndroidPlatform(module, contextProvider.get());
  }

  public static ProvidersModule_ProvideAndroidPlatformFactory create(ProvidersModule module, Provider<Context> contextProvider) {  
    return new ProvidersModule_ProvideAndroidPlatformFactory(module, contextProvider);
  }

  public static Platform provideAndroidPlatform(ProvidersModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAndroidPlatform(context), "Cannot return null from a non-@Nullable @Provides method");
  }

}
