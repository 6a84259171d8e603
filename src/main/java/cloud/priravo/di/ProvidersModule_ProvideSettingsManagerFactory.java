/*
 * Wires a SettingsManager from the graph's Transport and FileManager by passing both to the
 * module's provideSettingsManager method. get() resolves the two providers in that order and
 * delegates to the static helper, which null-checks the module's result, while create() just calls
 * the constructor. Nothing is cached, so repeated get() calls run the module method again.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  private final ProvidersModule module;

  /**
   * Depends on the Transport interface, so this factory is unaffected by which implementation the
   * module behind that binding returns.
   */
  private final Provider<Transport> transportProvider;

  private final Provider<FileManager> fileManagerProvider;

  public ProvidersModule_ProvideSettingsManagerFactory(ProvidersModule module,
      Provider<Transport> transportProvider, Provider<FileManager> fileManagerProvider) {
    this.module = module;
    this.transportProvider = transportProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public SettingsManager get() {
    return provideSettingsManager(module, transportProvider.get(), fileManagerProvider.get());
  }

  public static ProvidersModule_ProvideSettingsManagerFactory create(ProvidersModule module,
      Provider<Transport> transportProvider, Provider<FileManager> fileManagerProvider) {
    return new ProvidersModule_ProvideSettingsManagerFactory(module, transportProvider, fileManagerProvider);
  }

  public static SettingsManager provideSettingsManager(ProvidersModule instance, Transport transport,
      FileManager fileManager) {
    return Preconditions.checkNotNull(instance.provideSettingsManager(transport, fileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
