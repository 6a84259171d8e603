/*
 * Scheduled job that asks the bootstrapper to update settings; its payload is ignored, so any data
 * passed when scheduling is dropped.
 */
package cloud.priravo.job.jobs;

import androidx.annotation.Nullable;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.job.ProxiJob;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class UpdateSettingsJob implements ProxiJob {

  public static final String TAG = "UPDATE_SETTINGS_JOB";

  @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;

  public UpdateSettingsJob() {
    // Fails unless the SDK component is available when the job is built.
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override public void performWork(@Nullable String dataJson) {
    internalApplicationBootstrapper.updateSettings();
  }
}
