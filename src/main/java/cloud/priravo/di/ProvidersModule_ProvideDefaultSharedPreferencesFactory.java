/*
 * Supplies SharedPreferences to a Dagger graph by handing a Context, pulled fresh from its
 * Provider, to ProvidersModule.provideDefaultSharedPreferences. Both get() and the static
 * provideDefaultSharedPreferences follow one rule: a null result is never passed on but becomes a
 * NullPointerException carrying the fixed message.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideDefaultSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideDefaultSharedPreferencesFactory(
      ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // contextProvider.get() runs on every call and nothing is cached in this class, so each get()
    // asks the module again.
    return Preconditions.checkNotNull(
        module.provideDefaultSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideDefaultSharedPreferencesFactory create(
      ProvidersModule module, Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideDefaultSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideDefaultSharedPreferences(
      ProvidersModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideDefaultSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
