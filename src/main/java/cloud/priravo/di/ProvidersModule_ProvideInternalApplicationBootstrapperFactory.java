/*
 * Supplies an InternalApplicationBootstrapper by passing a Transport, a HandlerManager, a Clock
 * and a ResolverConfiguration to ProvidersModule.provideInternalApplicationBootstrapper. The four
 * inputs are taken from Providers when get() runs, not when the factory is built, so constructing
 * this factory resolves nothing. The static provideInternalApplicationBootstrapper makes the same
 * call for callers that already hold the four objects. Both paths reject a null result.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.resolver.ResolverConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideInternalApplicationBootstrapperFactory
    implements Factory<InternalApplicationBootstrapper> {
  private final ProvidersModule module;

  private final Provider<Transport> transportProvider;

  private final Provider<HandlerManager> handlerManagerProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ResolverConfiguration> resolverConfigurationProvider;

  /**
   * The four Provider parameters follow the module method's order: transport, handler manager,
   * clock, then resolver configuration.
   */
  public ProvidersModule_ProvideInternalApplicationBootstrapperFactory(
      ProvidersModule module,
      Provider<Transport> transportProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<Clock> clockProvider,
      Provider<ResolverConfiguration> resolverConfigurationProvider) {
    this.module = module;
    this.transportProvider = transportProvider;
    this.handlerManagerProvider = handlerManagerProvider;
    this.clockProvider = clockProvider;
    this.resolverConfigurationProvider = resolverConfigurationProvider;
  }

  @Override
  public InternalApplicationBootstrapper get() {
    // Transport is resolved first and resolver configuration last; an exception from any provider
    // aborts the call before the module receives any argument.
    return Preconditions.checkNotNull(
        module.provideInternalApplicationBootstrapper(
            transportProvider.get(),
            handlerManagerProvider.get(),
            clockProvider.get(),
            resolverConfigurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideInternalApplicationBootstrapperFactory create(
      ProvidersModule module,
      Provider<Transport> transportProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<Clock> clockProvider,
      Provider<ResolverConfiguration> resolverConfigurationProvider) {
    return new ProvidersModule_ProvideInternalApplicationBootstrapperFactory(
        module,
        transportProvider,
        handlerManagerProvider,
        clockProvider,
        resolverConfigurationProvider);
  }

  /**
   * Bypasses the Providers entirely; the module instance must be passed in because the method is
   * static.
   */
  public static InternalApplicationBootstrapper provideInternalApplicationBootstrapper(
      ProvidersModule instance,
      Transport transport,
      HandlerManager handlerManager,
      Clock clock,
      ResolverConfiguration resolverConfiguration) {
    return Preconditions.checkNotNull(
        instance.provideInternalApplicationBootstrapper(
            transport, handlerManager, clock, resolverConfiguration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
