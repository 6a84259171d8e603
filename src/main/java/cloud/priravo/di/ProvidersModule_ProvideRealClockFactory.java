/*
 * Supplies the Clock returned by ProvidersModule.provideRealClock, which needs no inputs, so the
 * factory holds only the module.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.internal.interfaces.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideRealClockFactory implements Factory<Clock> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideRealClockFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    // The module is called again on every get(); a null Clock is rejected with a
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        module.provideRealClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideRealClockFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideRealClockFactory(module);
  }

  public static Clock provideRealClock(ProvidersModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRealClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
