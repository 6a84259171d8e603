/*
 * Sets UpdateSettingsJob's single injected field. Each injectMembers call pulls a bootstrapper
 * from the stored provider and assigns it to the job's package-private field, so the injector must
 * live in the same package. The static setter writes that field directly, and create only wraps
 * the constructor.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateSettingsJob_MembersInjector implements MembersInjector<UpdateSettingsJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UpdateSettingsJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UpdateSettingsJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UpdateSettingsJob_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(UpdateSettingsJob instance) {
    // A fresh provider lookup happens on each injection; nothing is held between calls.
    injectInternalApplicationBootstrapper(
        instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      UpdateSettingsJob instance, InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
