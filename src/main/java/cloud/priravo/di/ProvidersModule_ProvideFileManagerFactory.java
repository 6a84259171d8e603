/*
 * Builds a FileManager through ProvidersModule.provideFileManager from a Context and a Gson, each
 * taken from its own Provider. Callers use create() or the constructor to get a reusable factory,
 * or the static provideFileManager when both inputs are already in hand. Either path throws
 * NullPointerException if the module returns null.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.interfaces.FileManager;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideFileManagerFactory implements Factory<FileManager> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public ProvidersModule_ProvideFileManagerFactory(
      ProvidersModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FileManager get() {
    // The Context is resolved before the Gson because Java evaluates arguments left to right; if
    // the context provider throws, the Gson provider is never asked.
    return Preconditions.checkNotNull(
        module.provideFileManager(contextProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideFileManagerFactory create(
      ProvidersModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new ProvidersModule_ProvideFileManagerFactory(module, contextProvider, gsonProvider);
  }

  public static FileManager provideFileManager(
      ProvidersModule instance, Context context, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideFileManager(context, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
