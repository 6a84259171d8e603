/*
 * Produces the Transport binding by asking the module's provideRealTransport method to combine a
 * RetrofitApiServiceImpl, a Clock, a FileManager and the SDK state manager. The instance get()
 * fetches all four from their providers on each request and forwards them to the static helper,
 * and create() is only a thin wrapper over the constructor. The declared result is the Transport
 * interface, so consumers see whatever implementation the module returns only through that
 * interface.
 */
package cloud.priravo.di;

import cloud.priravo.ProxiCloudSdkStateManager;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.transport.RetrofitApiServiceImpl;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideRealTransportFactory implements Factory<Transport> {
  private final ProvidersModule module;

  /**
   * Typed as the concrete RetrofitApiServiceImpl rather than an interface, so the graph must hold
   * a binding for that exact class.
   */
  private final Provider<RetrofitApiServiceImpl> retrofitApiServiceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider;

  public ProvidersModule_ProvideRealTransportFactory(ProvidersModule module,
      Provider<RetrofitApiServiceImpl> retrofitApiServiceProvider, Provider<Clock> clockProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider) {
    this.module = module;
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
    this.clockProvider = clockProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.proxiCloudSdkStateManagerProvider = proxiCloudSdkStateManagerProvider;
  }

  @Override
  public Transport get() {
    // Each get() resolves the providers anew, and no instance is kept between calls.
    return provideRealTransport(module, retrofitApiServiceProvider.get(), clockProvider.get(), fileManagerProvider.get(), proxiCloudSdkStateManagerProvider.get());
  }

  public static ProvidersModule_ProvideRealTransportFactory create(ProvidersModule module,
      Provider<RetrofitApiServiceImpl> retrofitApiServiceProvider, Provider<Clock> clockProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider) {
    return new ProvidersModule_ProvideRealTransportFactory(module, retrofitApiServiceProvider, clockProvider, fileManagerProvider, proxiCloudSdkStateManagerProvider);
  }

  public static Transport provideRealTransport(ProvidersModule instance,
      RetrofitApiServiceImpl retrofitApiService, Clock clock, FileManager fileManager,
      ProxiCloudSdkStateManager proxiCloudSdkStateManager) {
    // Rejects a null Transport from the module with a NullPointerException carrying this message
    // instead of passing it on.
    return Preconditions.checkNotNull(instance.provideRealTransport(retrofitApiService, clock, fileManager, proxiCloudSdkStateManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
