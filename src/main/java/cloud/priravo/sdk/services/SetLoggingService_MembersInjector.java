/*
 * Dagger members injector for the logging service. It keeps a provider for the bootstrapper, and
 * injectMembers takes one instance from it and writes it into the service's package-visible field
 * through the static inject method.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetLoggingService_MembersInjector implements MembersInjector<SetLoggingService> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public SetLoggingService_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<SetLoggingService> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new SetLoggingService_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(SetLoggingService instance) {
    // Each call asks the provider for a bootstrapper and assigns it, replacing any value the field
    // held.
    injectInternalApplicationBootstrapper(
        instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      SetLoggingService instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
