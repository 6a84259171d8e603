/*
 * Supplies a ProxiJobScheduler by calling ProvidersModule.provideProxiJobScheduler with a Context
 * drawn from its Provider at get() time. Construction stores the two references without calling
 * either, so no Context is needed until a scheduler is requested.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.job.ProxiJobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideProxiJobSchedulerFactory
    implements Factory<ProxiJobScheduler> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideProxiJobSchedulerFactory(
      ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProxiJobScheduler get() {
    // A null scheduler from the module ends here with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.provideProxiJobScheduler(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideProxiJobSchedulerFactory create(
      ProvidersModule module, Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideProxiJobSchedulerFactory(module, contextProvider);
  }

  public static ProxiJobScheduler provideProxiJobScheduler(
      ProvidersModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideProxiJobScheduler(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
