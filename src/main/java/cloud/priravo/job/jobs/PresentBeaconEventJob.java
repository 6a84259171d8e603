/*
 * Runs as a scheduled job that parses its JSON payload into a BeaconEvent with the Gson bound as
 * "eventSerializer" and passes it to the bootstrapper to be presented at once.
 */
package cloud.priravo.job.jobs;

import androidx.annotation.Nullable;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.job.ProxiJob;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.resolver.BeaconEvent;

import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Named;

public class PresentBeaconEventJob implements ProxiJob {

  public static final String TAG = "PRESENT_BEACON_EVENT_JOB";

  @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;
  @Inject @Named("eventSerializer") Gson gson;

  public PresentBeaconEventJob() {
    // The fields are filled from the SDK component here, so the SDK must already be set up when a
    // job object is built.
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override public void performWork(@Nullable String dataJson) {
    // Gson returns null for a null or empty payload, and that case is skipped; malformed JSON
    // throws out of performWork.
    BeaconEvent event = gson.fromJson(dataJson, BeaconEvent.class);
    if (event != null) internalApplicationBootstrapper.presentEventDirectly(event);
  }
}
