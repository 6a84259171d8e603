/*
 * Supplies a RetrofitApiServiceImpl to a Dagger object graph. It collects a Context, Gson,
 * PlatformIdentifier, ResolverConfiguration and GetCurrentLocale from their providers and hands
 * them to the module's provideRealRetrofitApiService method. The get() path resolves every
 * provider on each call and then delegates to the static helper, which can also be called directly
 * with ready-made arguments. No result is cached here, so any sharing of the service depends on
 * how this factory is wrapped.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;
import cloud.priravo.sdk.internal.transport.RetrofitApiServiceImpl;
import cloud.priravo.sdk.locale.GetCurrentLocale;
import cloud.priravo.sdk.resolver.ResolverConfiguration;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideRealRetrofitApiServiceFactory implements Factory<RetrofitApiServiceImpl> {
  /**
   * Module whose method does the real construction; kept so every get() call can reach it.
   */
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PlatformIdentifier> platformIdentifierProvider;

  private final Provider<ResolverConfiguration> resolverConfigurationProvider;

  private final Provider<GetCurrentLocale> getCurrentLocaleProvider;

  public ProvidersModule_ProvideRealRetrofitApiServiceFactory(ProvidersModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<PlatformIdentifier> platformIdentifierProvider,
      Provider<ResolverConfiguration> resolverConfigurationProvider,
      Provider<GetCurrentLocale> getCurrentLocaleProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.platformIdentifierProvider = platformIdentifierProvider;
    this.resolverConfigurationProvider = resolverConfigurationProvider;
    this.getCurrentLocaleProvider = getCurrentLocaleProvider;
  }

  @Override
  public RetrofitApiServiceImpl get() {
    // Arguments are evaluated left to right, so the providers are queried in the order Context,
    // Gson, PlatformIdentifier, ResolverConfiguration, locale before the module method runs.
    return provideRealRetrofitApiService(module, contextProvider.get(), gsonProvider.get(), platformIdentifierProvider.get(), resolverConfigurationProvider.get(), getCurrentLocaleProvider.get());
  }

  public static ProvidersModule_ProvideRealRetrofitApiServiceFactory create(ProvidersModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<PlatformIdentifier> platformIdentifierProvider,
      Provider<ResolverConfiguration> resolverConfigurationProvider,
      Provider<GetCurrentLocale> getCurrentLocaleProvider) {
    return new ProvidersModule_ProvideRealRetrofitApiServiceFactory(module, contextProvider, gsonProvider, platformIdentifierProvider, resolverConfigurationProvider, getCurrentLocaleProvider);
  }

  public static RetrofitApiServiceImpl provideRealRetrofitApiService(ProvidersModule instance,
      Context context, Gson gson, PlatformIdentifier platformIdentifier,
      ResolverConfiguration resolverConfiguration, GetCurrentLocale getCurrentLocale) {
    // A null from the module becomes a NullPointerException with this message, so callers of this
    // factory never receive null.
    return Preconditions.checkNotNull(instance.provideRealRetrofitApiService(context, gson, platformIdentifier, resolverConfiguration, getCurrentLocale), "Cannot return null from a non-@Nullable @Provides method");
  }
}
