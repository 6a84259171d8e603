/*
 * Dagger members injector for the permission service, holding one provider per injected field.
 * injectMembers draws a bootstrapper and then a location info from the providers and passes each
 * to its static inject method, which assigns the package-visible field on the given service
 * instance.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.geo.LocationInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionService_MembersInjector implements MembersInjector<PermissionService> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  private final Provider<LocationInfo> locationInfoProvider;

  public PermissionService_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider,
      Provider<LocationInfo> locationInfoProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
    this.locationInfoProvider = locationInfoProvider;
  }

  public static MembersInjector<PermissionService> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider,
      Provider<LocationInfo> locationInfoProvider) {
    return new PermissionService_MembersInjector(
      internalApplicationBootstrapperProvider, locationInfoProvider);
  }

  @Override
  public void injectMembers(PermissionService instance) {
    // Both fields are set on each call, bootstrapper first. Each get may yield a new or a shared
    // object, depending on the binding behind the provider.
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
    injectLocationInfo(instance, locationInfoProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      PermissionService instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }

  public static void injectLocationInfo(PermissionService instance, LocationInfo locationInfo) {
    instance.locationInfo = locationInfo;
  }
}
