/*
 * Supplies an AidRetriever through Dagger's Factory interface. Each get() resolves a Context from
 * its provider and passes it to the static ProvidersModule.provideAidRetriever, which needs no
 * module instance.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.aid.AidRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideAidRetrieverFactory implements Factory<AidRetriever> {
  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideAidRetrieverFactory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public AidRetriever get() {  
    // The Context is resolved anew on every call and nothing is cached here, so repeated get()
    // calls reach the module method each time.
    return provideAidRetriever(contextProvider.get());
  }

  public static ProvidersModule_ProvideAidRetrieverFactory create(Provider<Context> contextProvider) {  
    return new ProvidersModule_ProvideAidRetrieverFactory(contextProvider);
  }

  public static AidRetriever provideAidRetriever(Context context) {
    return Preconditions.checkNotNull(ProvidersModule.provideAidRetriever(context), "Cannot return null from a non-@Nullable @Provides method");
  }

}
