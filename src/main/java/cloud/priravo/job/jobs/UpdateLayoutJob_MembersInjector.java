/*
 * Writes the one injected field of UpdateLayoutJob. injectMembers takes a bootstrapper from the
 * provider kept since construction and stores it in the job's package-private field, which is why
 * this class sits in the job's package. create is a static factory that does the same as calling
 * the constructor.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateLayoutJob_MembersInjector implements MembersInjector<UpdateLayoutJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UpdateLayoutJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UpdateLayoutJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UpdateLayoutJob_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(UpdateLayoutJob instance) {
    // The provider is queried on every call rather than once in the constructor.
    injectInternalApplicationBootstrapper(
        instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      UpdateLayoutJob instance, InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
