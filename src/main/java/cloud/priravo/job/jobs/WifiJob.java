/*
 * Scheduled job that, when the permission checker allows Wi-Fi work in the background, takes the
 * WiFiLocationManager from the bootstrapper and calls setSavedWifis and then scan on it; the
 * payload is never read.
 */
package cloud.priravo.job.jobs;

import androidx.annotation.Nullable;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.job.ProxiJob;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.wifi.WiFiLocationManager;

import javax.inject.Inject;

public class WifiJob implements ProxiJob {

  public static final String TAG = "WIFI_JOB";

  @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;
  @Inject PermissionChecker permissionChecker;

  public WifiJob() {
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override public void performWork(@Nullable String dataJson) {
    // When the check fails the job does nothing this run and reports nothing back, so a periodic
    // schedule simply tries again on its next alarm.
    if (!permissionChecker.canRunWifiJobInBackground()) return;

    WiFiLocationManager wiFiLocationManager =
        internalApplicationBootstrapper.getWiFiLocationManager();
    wiFiLocationManager.setSavedWifis();
    wiFiLocationManager.scan();
  }
}
