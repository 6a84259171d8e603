/*
 * Turns a ProvidersModule instance into a Factory of HandlerManager. get() calls the module's
 * no-argument instance method and fails if that method returns null.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.internal.interfaces.HandlerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideAndroidHandlerManagerFactory implements Factory<HandlerManager> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideAndroidHandlerManagerFactory(ProvidersModule module) {  
    this.module = module;
  }

  @Override
  public HandlerManager get() {  
    return provideAndroidHandlerManager(module);
  }

  public static ProvidersModule_ProvideAndroidHandlerManagerFactory create(ProvidersModule module) {  
    return new ProvidersModule_ProvideAndroidHandlerManagerFactory(module);
  }

  public static HandlerManager provideAndroidHandlerManager(ProvidersModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module yields null, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideAndroidHandlerManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
