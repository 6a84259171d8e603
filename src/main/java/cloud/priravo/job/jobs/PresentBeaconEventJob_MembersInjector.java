/*
 * Fills the two injected fields of PresentBeaconEventJob from providers. injectMembers asks each
 * provider for a value on every call and writes it straight into the job's package-private field,
 * so this class must share the job's package. The static setters let one field be written on its
 * own without going through a provider.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PresentBeaconEventJob_MembersInjector
    implements MembersInjector<PresentBeaconEventJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  /**
   * Supplies the Gson qualified as "eventSerializer", the same qualifier the job's field carries,
   * so an unqualified Gson binding is not used here.
   */
  private final Provider<Gson> gsonProvider;

  public PresentBeaconEventJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider,
      Provider<Gson> gsonProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<PresentBeaconEventJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider,
      Provider<Gson> gsonProvider) {
    return new PresentBeaconEventJob_MembersInjector(
        internalApplicationBootstrapperProvider, gsonProvider);
  }

  @Override
  public void injectMembers(PresentBeaconEventJob instance) {
    // Nothing is cached here: each injection draws again from both providers, and whether that
    // yields a shared object depends on each provider's binding scope.
    injectInternalApplicationBootstrapper(
        instance, internalApplicationBootstrapperProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      PresentBeaconEventJob instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }

  /**
   * The qualifier is repeated on the setter so the field and setter agree on which Gson they
   * expect.
   */
  @Named("eventSerializer")
  public static void injectGson(PresentBeaconEventJob instance, Gson gson) {
    instance.gson = gson;
  }
}
