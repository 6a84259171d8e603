/*
 * Background job that records a caller-supplied event for a beacon with the analytics publisher.
 * enqueue stores a pid and a message in the intent. onHandleWork turns the pid into a beacon id,
 * builds a scan event stamped with the current time and a geohash from the Play Services location
 * helper, and passes it to the publisher.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.analytics.AnalyticsPublisher;
import cloud.priravo.sdk.location.PlayServicesLocationHelper;
import cloud.priravo.sdk.model.BeaconId;
import cloud.priravo.sdk.scanner.ScanEvent;

import javax.inject.Inject;
import javax.inject.Named;

@AnyThread
public class ReportEventService extends FixedJobIntentService {

  /**
   * The qualifier picks which AnalyticsPublisher binding is injected; the injector's matching
   * method carries the same name.
   */
  @Inject @Named("realBeaconActionHistoryPublisher") AnalyticsPublisher analyticsPublisher;
  @Inject PlayServicesLocationHelper locationHelper;

  public static void enqueue(@NonNull final Context context, @NonNull final String pid, @NonNull final String message) {
    final Intent intent = new Intent();
    intent.putExtra("PID", pid);
    intent.putExtra("MESSAGE", message);

    enqueueWork(
      context
      , ReportEventService.class
      , ReportEventService.class.getName().hashCode()
      , intent
    );
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ProxiCloudSdk.init(getApplicationContext());
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override
  protected void onHandleWork(@NonNull final Intent intent) {
    final String pid = intent.getStringExtra("PID");
    final String message = intent.getStringExtra("MESSAGE");

    final BeaconId beaconId = new BeaconId(pid);
    // synthetic scan event with a placeholder MAC address and signal strength
    final ScanEvent syntheticScanEvent = new ScanEvent(
      beaconId
      , System.currentTimeMillis()
      , true
      , "00:00:00:00:00:00"
      , -127
      , 0
      , locationHelper.getGeohashFromPlayServices()
      , message
    );
    // The event is handed over on the job's worker thread, after the geohash lookup has returned.
    analyticsPublisher.onScanEventDetected(syntheticScanEvent);
  }
}
