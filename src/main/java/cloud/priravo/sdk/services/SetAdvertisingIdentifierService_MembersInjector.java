/*
 * Dagger members injector for the advertising-identifier service. It holds providers for the
 * platform identifier and the AID retriever. injectMembers gets one of each, platform identifier
 * first, and passes them to static methods that assign the service's package-visible fields
 * directly.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.aid.AidRetriever;
import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SetAdvertisingIdentifierService_MembersInjector
    implements MembersInjector<SetAdvertisingIdentifierService> {
  private final Provider<PlatformIdentifier> platformIdentifierProvider;

  private final Provider<AidRetriever> aidRetrieverProvider;

  public SetAdvertisingIdentifierService_MembersInjector(
      Provider<PlatformIdentifier> platformIdentifierProvider,
      Provider<AidRetriever> aidRetrieverProvider) {
    this.platformIdentifierProvider = platformIdentifierProvider;
    this.aidRetrieverProvider = aidRetrieverProvider;
  }

  public static MembersInjector<SetAdvertisingIdentifierService> create(
      Provider<PlatformIdentifier> platformIdentifierProvider,
      Provider<AidRetriever> aidRetrieverProvider) {
    return new SetAdvertisingIdentifierService_MembersInjector(
        platformIdentifierProvider, aidRetrieverProvider);
  }

  @Override
  public void injectMembers(SetAdvertisingIdentifierService instance) {
    // Each injection draws from both providers, so the bindings, not this class, decide whether
    // the service shares instances with other parts of the SDK.
    injectPlatformIdentifier(instance, platformIdentifierProvider.get());
    injectAidRetriever(instance, aidRetrieverProvider.get());
  }

  /**
   * The qualifier matches the named platform-identifier binding declared on the service field.
   */
  @Named("androidPlatformIdentifier")
  public static void injectPlatformIdentifier(
      SetAdvertisingIdentifierService instance, PlatformIdentifier platformIdentifier) {
    instance.platformIdentifier = platformIdentifier;
  }

  public static void injectAidRetriever(
      SetAdvertisingIdentifierService instance, AidRetriever aidRetriever) {
    instance.aidRetriever = aidRetriever;
  }
}
