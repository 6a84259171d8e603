/*
 * Dagger members injector for the foreground service. It holds a provider for the bootstrapper,
 * and injectMembers takes one instance from it and passes it to the static injectBootstrapper,
 * which assigns the package-visible field on the given service.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HostApplicationInForegroundService_MembersInjector
    implements MembersInjector<HostApplicationInForegroundService> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public HostApplicationInForegroundService_MembersInjector(
      Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<HostApplicationInForegroundService> create(
      Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    return new HostApplicationInForegroundService_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(HostApplicationInForegroundService instance) {
    // The provider is asked on every call, so whether the bootstrapper is shared depends on its
    // binding.
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  public static void injectBootstrapper(
      HostApplicationInForegroundService instance, InternalApplicationBootstrapper bootstrapper) {
    instance.bootstrapper = bootstrapper;
  }
}
