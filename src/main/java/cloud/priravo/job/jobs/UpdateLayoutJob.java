/*
 * Scheduled job that asks the bootstrapper to refresh the beacon layout; the payload is never
 * read, so scheduling it with or without data has the same effect.
 */
package cloud.priravo.job.jobs;

import androidx.annotation.Nullable;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.job.ProxiJob;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

public class UpdateLayoutJob implements ProxiJob {

  public static final String TAG = "UPDATE_LAYOUT_JOB";

  @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;

  public UpdateLayoutJob() {
    // Injection needs the SDK component to exist at construction time.
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override public void performWork(@Nullable String dataJson) {
    internalApplicationBootstrapper.updateBeaconLayout();
  }
}
