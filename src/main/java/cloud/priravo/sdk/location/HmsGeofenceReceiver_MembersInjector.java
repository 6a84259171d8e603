/*
 * Dagger members injector that fills HmsGeofenceReceiver's injected bootstrapper field.
 * injectMembers takes a value from the provider on each call and assigns it through the static
 * injectBootstrapper. That direct assignment needs the field to stay non-private and in the same
 * package.
 */
package cloud.priravo.sdk.location;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HmsGeofenceReceiver_MembersInjector implements MembersInjector<HmsGeofenceReceiver> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public HmsGeofenceReceiver_MembersInjector(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<HmsGeofenceReceiver> create(
      Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    return new HmsGeofenceReceiver_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(HmsGeofenceReceiver instance) {
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  public static void injectBootstrapper(HmsGeofenceReceiver instance,
      InternalApplicationBootstrapper bootstrapper) {
    instance.bootstrapper = bootstrapper;
  }
}
