/*
 * Supplies a GetCurrentLocale from ProvidersModule.provideGetCurrentLocale, which takes no
 * arguments, so the factory holds only the module.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.locale.GetCurrentLocale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideGetCurrentLocaleFactory implements Factory<GetCurrentLocale> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideGetCurrentLocaleFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public GetCurrentLocale get() {
    // Each call asks the module again, and a null answer stops here with a NullPointerException
    // instead of reaching code that injects GetCurrentLocale.
    return Preconditions.checkNotNull(
        module.provideGetCurrentLocale(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideGetCurrentLocaleFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideGetCurrentLocaleFactory(module);
  }

  public static GetCurrentLocale provideGetCurrentLocale(ProvidersModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGetCurrentLocale(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
