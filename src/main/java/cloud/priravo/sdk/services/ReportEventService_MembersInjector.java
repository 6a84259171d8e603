/*
 * Dagger members injector for the report-event service. It keeps providers for the analytics
 * publisher and the location helper. injectMembers takes one instance from each, in that order,
 * and stores it through the matching static method straight into the service's package-visible
 * field.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.analytics.AnalyticsPublisher;
import cloud.priravo.sdk.location.PlayServicesLocationHelper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ReportEventService_MembersInjector implements MembersInjector<ReportEventService> {
  private final Provider<AnalyticsPublisher> analyticsPublisherProvider;

  private final Provider<PlayServicesLocationHelper> locationHelperProvider;

  public ReportEventService_MembersInjector(
      Provider<AnalyticsPublisher> analyticsPublisherProvider,
      Provider<PlayServicesLocationHelper> locationHelperProvider) {
    this.analyticsPublisherProvider = analyticsPublisherProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  public static MembersInjector<ReportEventService> create(
      Provider<AnalyticsPublisher> analyticsPublisherProvider,
      Provider<PlayServicesLocationHelper> locationHelperProvider) {
    return new ReportEventService_MembersInjector(analyticsPublisherProvider, locationHelperProvider);
  }

  @Override
  public void injectMembers(ReportEventService instance) {
    // The get calls run at injection time, so a failure building the publisher or helper surfaces
    // wherever injection is triggered, here the service's onCreate.
    injectAnalyticsPublisher(instance, analyticsPublisherProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
  }

  /**
   * The name qualifier mirrors the one on the service field and records which publisher binding
   * this method expects.
   */
  @Named("realBeaconActionHistoryPublisher")
  public static void injectAnalyticsPublisher(
      ReportEventService instance, AnalyticsPublisher analyticsPublisher) {
    instance.analyticsPublisher = analyticsPublisher;
  }

  public static void injectLocationHelper(
      ReportEventService instance, PlayServicesLocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }
}
