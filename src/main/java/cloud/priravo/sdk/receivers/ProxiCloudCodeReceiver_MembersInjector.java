/*
 * Fills ProxiCloudCodeReceiver's bootstrapper field: the stored Provider is asked once per
 * injectMembers call, and its result goes through the static setter, which can also be called
 * directly with a ready bootstrapper.
 */
package cloud.priravo.sdk.receivers;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the package-private bootstrapper field on ProxiCloudCodeReceiver, which is why this injector
 * is in the same package.
 */
public final class ProxiCloudCodeReceiver_MembersInjector implements MembersInjector<ProxiCloudCodeReceiver> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public ProxiCloudCodeReceiver_MembersInjector(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<ProxiCloudCodeReceiver> create(
      Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    // Same as calling the constructor; gives callers a factory typed as the MembersInjector
    // interface.
    return new ProxiCloudCodeReceiver_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(ProxiCloudCodeReceiver instance) {
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  public static void injectBootstrapper(ProxiCloudCodeReceiver instance,
      InternalApplicationBootstrapper bootstrapper) {
    // Overwrites any value set earlier, so the last injection wins.
    instance.bootstrapper = bootstrapper;
  }
}
