/*
 * Supplies Gson from ProvidersModule.provideGson; both get() and the static provideGson call the
 * module on every use and throw NullPointerException when it returns null.
 */
package cloud.priravo.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the same type as the event serializer factory, but through a different module method.
 */
public final class ProvidersModule_ProvideGsonFactory implements Factory<Gson> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideGsonFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideGsonFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ProvidersModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
