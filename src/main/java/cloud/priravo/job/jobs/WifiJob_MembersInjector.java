/*
 * Fills WifiJob's two injected fields from providers. injectMembers asks each provider once per
 * call and assigns the results to the job's package-private fields, so the injector must be in the
 * same package. Each static setter writes a single field, allowing either one to be set on its
 * own.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.internal.PermissionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiJob_MembersInjector implements MembersInjector<WifiJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  /**
   * Supplies the checker that WifiJob consults before touching Wi-Fi.
   */
  private final Provider<PermissionChecker> permissionCheckerProvider;

  public WifiJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  public static MembersInjector<WifiJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new WifiJob_MembersInjector(
        internalApplicationBootstrapperProvider, permissionCheckerProvider);
  }

  @Override
  public void injectMembers(WifiJob instance) {
    injectInternalApplicationBootstrapper(
        instance, internalApplicationBootstrapperProvider.get());
    // Both fields are set before injection returns, so performWork can use the checker and
    // bootstrapper together.
    injectPermissionChecker(instance, permissionCheckerProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      WifiJob instance, InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }

  public static void injectPermissionChecker(WifiJob instance, PermissionChecker permissionChecker) {
    instance.permissionChecker = permissionChecker;
  }
}
