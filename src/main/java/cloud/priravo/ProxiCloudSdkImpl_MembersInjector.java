/*
 * Dagger members injector for ProxiCloudSdkImpl. It holds one provider per injected field, and
 * injectMembers takes a value from each provider and assigns it directly to the matching
 * package-private field. The static inject methods each perform a single assignment and can be
 * used without an injector instance. The providers are asked on every injectMembers call, so
 * whether repeated injections receive the same managers is decided by the providers themselves.
 */
package cloud.priravo;

import cloud.priravo.sdk.AttributesManager;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.iab.TcfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProxiCloudSdkImpl_MembersInjector implements MembersInjector<ProxiCloudSdkImpl> {
  private final Provider<TcfManager> tcfManagerProvider;

  private final Provider<AttributesManager> attributesManagerProvider;

  private final Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider;

  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public ProxiCloudSdkImpl_MembersInjector(Provider<TcfManager> tcfManagerProvider,
      Provider<AttributesManager> attributesManagerProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider,
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.tcfManagerProvider = tcfManagerProvider;
    this.attributesManagerProvider = attributesManagerProvider;
    this.proxiCloudSdkStateManagerProvider = proxiCloudSdkStateManagerProvider;
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  /**
   * Static factory equivalent to the constructor, for places that need a MembersInjector.
   */
  public static MembersInjector<ProxiCloudSdkImpl> create(
      Provider<TcfManager> tcfManagerProvider,
      Provider<AttributesManager> attributesManagerProvider,
      Provider<ProxiCloudSdkStateManager> proxiCloudSdkStateManagerProvider,
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new ProxiCloudSdkImpl_MembersInjector(tcfManagerProvider, attributesManagerProvider, proxiCloudSdkStateManagerProvider, internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(ProxiCloudSdkImpl instance) {
    // No field is read here, so the order of these assignments carries no dependency. All four
    // must be set before the instance uses them, and its constructor reads the state manager
    // immediately after inject.
    injectTcfManager(instance, tcfManagerProvider.get());
    injectAttributesManager(instance, attributesManagerProvider.get());
    injectProxiCloudSdkStateManager(instance, proxiCloudSdkStateManagerProvider.get());
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  /**
   * Assigns the field directly, which is why these fields in ProxiCloudSdkImpl cannot be private.
   */
  public static void injectTcfManager(ProxiCloudSdkImpl instance, TcfManager tcfManager) {
    instance.tcfManager = tcfManager;
  }

  public static void injectAttributesManager(ProxiCloudSdkImpl instance,
      AttributesManager attributesManager) {
    instance.attributesManager = attributesManager;
  }

  public static void injectProxiCloudSdkStateManager(ProxiCloudSdkImpl instance,
      ProxiCloudSdkStateManager proxiCloudSdkStateManager) {
    instance.proxiCloudSdkStateManager = proxiCloudSdkStateManager;
  }

  public static void injectInternalApplicationBootstrapper(ProxiCloudSdkImpl instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
