/*
 * Supplies the Gson used as event serializer by calling ProvidersModule.provideEventSerializer,
 * which takes no other inputs, and rejects a null result with a NullPointerException.
 */
package cloud.priravo.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideEventSerializerFactory implements Factory<Gson> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideEventSerializerFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideEventSerializer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideEventSerializerFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideEventSerializerFactory(module);
  }

  /**
   * Static path for callers that already hold the module; it applies the same null check as get()
   * without building a factory.
   */
  public static Gson provideEventSerializer(ProvidersModule instance) {
    return Preconditions.checkNotNull(
        instance.provideEventSerializer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
