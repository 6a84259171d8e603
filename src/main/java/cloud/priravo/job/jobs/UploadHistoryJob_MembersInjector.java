/*
 * Gives UploadHistoryJob its bootstrapper. injectMembers reads one value from the provider passed
 * in at construction and assigns it to the job's package-private field, which requires this class
 * to share the job's package. create is a plain factory for the constructor, and the static setter
 * assigns without a provider.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadHistoryJob_MembersInjector implements MembersInjector<UploadHistoryJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UploadHistoryJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UploadHistoryJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UploadHistoryJob_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(UploadHistoryJob instance) {
    // The provider is asked anew for each job instance injected.
    injectInternalApplicationBootstrapper(
        instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      UploadHistoryJob instance, InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
