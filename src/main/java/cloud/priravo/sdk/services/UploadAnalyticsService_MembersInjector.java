/*
 * Fills UploadAnalyticsService's internalApplicationBootstrapper field in two steps: injectMembers
 * fetches a bootstrapper from the Provider held since construction, then passes it with the
 * service to the static setter, which alone writes the field.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the one bootstrapper field of UploadAnalyticsService directly, possible because the field is
 * package-private and this class is in the same package.
 */
public final class UploadAnalyticsService_MembersInjector implements MembersInjector<UploadAnalyticsService> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UploadAnalyticsService_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    // Final and set once, so one injector always draws from the same Provider.
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UploadAnalyticsService> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UploadAnalyticsService_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(UploadAnalyticsService instance) {
    // Fetches per call; injecting two services calls get twice, and whether they share one
    // bootstrapper depends on the Provider.
    injectInternalApplicationBootstrapper(
        instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      UploadAnalyticsService instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
