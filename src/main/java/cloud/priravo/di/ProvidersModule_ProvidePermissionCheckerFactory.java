/*
 * Supplies a PermissionChecker made by ProvidersModule.providePermissionChecker from a Context.
 * The factory keeps only the module and the Context Provider. The Context is looked up and the
 * module called on each get(), and a null result raises NullPointerException.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.PermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvidePermissionCheckerFactory
    implements Factory<PermissionChecker> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvidePermissionCheckerFactory(
      ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionChecker get() {
    return Preconditions.checkNotNull(
        module.providePermissionChecker(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static way to build the factory, equivalent to calling the constructor with the same two
   * arguments.
   */
  public static ProvidersModule_ProvidePermissionCheckerFactory create(
      ProvidersModule module, Provider<Context> contextProvider) {
    return new ProvidersModule_ProvidePermissionCheckerFactory(module, contextProvider);
  }

  public static PermissionChecker providePermissionChecker(ProvidersModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providePermissionChecker(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
