/*
 * Fills UpdateSettingsService's internalApplicationBootstrapper field: the Provider given to
 * create or the constructor is kept for the injector's life, and each injectMembers call takes one
 * value from it and hands it to the static setter, which callers holding a bootstrapper can use
 * without a Provider.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the one bootstrapper field of UpdateSettingsService directly, possible because the field is
 * package-private and this class is in the same package.
 */
public final class UpdateSettingsService_MembersInjector implements MembersInjector<UpdateSettingsService> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UpdateSettingsService_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    // Kept as a Provider, not a value, so nothing is fetched until injectMembers runs.
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UpdateSettingsService> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UpdateSettingsService_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(UpdateSettingsService instance) {
    injectInternalApplicationBootstrapper(
        instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      UpdateSettingsService instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    // A null instance throws NullPointerException; an earlier value is overwritten.
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
