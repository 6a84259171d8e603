/*
 * Gives OnBootCompletedReceiver its bootstrapper. injectMembers draws one value from the provider
 * stored at construction and writes it into the receiver's package-private field, which is why
 * this class shares the receiver's package. create is a static factory with the same effect as the
 * constructor, and the static setter assigns the field without a provider.
 */
package cloud.priravo.job.v14;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBootCompletedReceiver_MembersInjector
    implements MembersInjector<OnBootCompletedReceiver> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public OnBootCompletedReceiver_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<OnBootCompletedReceiver> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new OnBootCompletedReceiver_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(OnBootCompletedReceiver instance) {
    // The provider is consulted on each call, so every receiver instance injected gets whatever
    // that binding returns at that moment.
    injectInternalApplicationBootstrapper(
        instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(
      OnBootCompletedReceiver instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
