/*
 * Scheduled job that asks the bootstrapper to upload history; the payload argument is not used, so
 * the same work runs whatever data the scheduler attached.
 */
package cloud.priravo.job.jobs;

import androidx.annotation.Nullable;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.job.ProxiJob;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class UploadHistoryJob implements ProxiJob {

  public static final String TAG = "UPLOAD_HISTORY_JOB";

  @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;

  public UploadHistoryJob() {
    // The SDK component must be ready here or the job cannot be built.
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override public void performWork(@Nullable String dataJson) {
    internalApplicationBootstrapper.uploadHistory();
  }
}
