/*
 * Fills GeofenceReceiver's bootstrapper field: create or the constructor stores a Provider, and
 * every injectMembers call takes one bootstrapper from it and passes it to the static setter.
 */
package cloud.priravo.sdk.location;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the package-private bootstrapper field on GeofenceReceiver, which is why this injector
 * is in the same package.
 */
public final class GeofenceReceiver_MembersInjector implements MembersInjector<GeofenceReceiver> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public GeofenceReceiver_MembersInjector(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<GeofenceReceiver> create(
      Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    return new GeofenceReceiver_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(GeofenceReceiver instance) {
    // Asks the Provider afresh on each call, so injecting the same receiver again replaces its
    // bootstrapper with whatever get returns then.
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  public static void injectBootstrapper(GeofenceReceiver instance,
      InternalApplicationBootstrapper bootstrapper) {
    // A null instance throws NullPointerException here.
    instance.bootstrapper = bootstrapper;
  }
}
