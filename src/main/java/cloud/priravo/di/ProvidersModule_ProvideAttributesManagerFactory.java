/*
 * Supplies an AttributesManager that the module builds from a Gson and a SharedPreferences, each
 * resolved from its own provider. Unlike most factories here, get() repeats the module call and
 * null check inline instead of calling the static provideAttributesManager, so both paths carry
 * the same call and message.
 */
package cloud.priravo.di;

import android.content.SharedPreferences;

import cloud.priravo.sdk.AttributesManager;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideAttributesManagerFactory implements Factory<AttributesManager> {
  private final ProvidersModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProvidersModule_ProvideAttributesManagerFactory(ProvidersModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AttributesManager get() {  
    // The Gson is resolved before the SharedPreferences on each call. Any change to how the module
    // is invoked must be mirrored in the static provideAttributesManager below, which does the
    // same work for callers that already hold both values.
    return Preconditions.checkNotNull(
        module.provideAttributesManager(gsonProvider.get(), sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideAttributesManagerFactory create(ProvidersModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new ProvidersModule_ProvideAttributesManagerFactory(module, gsonProvider, sharedPreferencesProvider);
  }

  public static AttributesManager provideAttributesManager(ProvidersModule instance, Gson gson, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideAttributesManager(gson, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

}
