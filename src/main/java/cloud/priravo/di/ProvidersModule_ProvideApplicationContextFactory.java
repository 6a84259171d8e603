/*
 * Turns the module's provideApplicationContext into a Factory of Context that takes no input
 * beyond the module instance itself.
 */
package cloud.priravo.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideApplicationContextFactory(ProvidersModule module) {  
    this.module = module;
  }

  @Override
  public Context get() {  
    return provideApplicationContext(module);
  }

  public static ProvidersModule_ProvideApplicationContextFactory create(ProvidersModule module) {  
    return new ProvidersModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(ProvidersModule instance) {
    // Throws a NullPointerException with this message if the module returns null, so get() never
    // hands out a null Context.
    return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
