/*
 * Dagger members injector for the background service. It keeps a provider for the bootstrapper,
 * and injectMembers gets an instance from it and hands it to the static injectBootstrapper, which
 * writes the package-visible field directly.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HostApplicationInBackgroundService_MembersInjector
    implements MembersInjector<HostApplicationInBackgroundService> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public HostApplicationInBackgroundService_MembersInjector(
      Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<HostApplicationInBackgroundService> create(
      Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    return new HostApplicationInBackgroundService_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(HostApplicationInBackgroundService instance) {
    // Each call asks the provider again, so the binding behind it decides whether instances are
    // shared.
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  public static void injectBootstrapper(
      HostApplicationInBackgroundService instance, InternalApplicationBootstrapper bootstrapper) {
    instance.bootstrapper = bootstrapper;
  }
}
