/*
 * Receives the alarms set by ProxiJobSchedulerV14. In the app's main process only, it initializes
 * the SDK, reads the tag and data extras and runs the matching job's performWork on the broadcast
 * thread.
 */
package cloud.priravo.job.v14;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.job.ProxiJob;
import cloud.priravo.job.ProxiJobCreator;
import cloud.priravo.utils.ProcessUtils;

public class ProxiJobV14Receiver extends BroadcastReceiver {

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (ProcessUtils.isMainProcess(context)) {
      // Init comes before the job lookup so the SDK is set up when the job runs.
      ProxiCloudSdk.init(context);
      if (intent != null) {
        String jobTag = intent.getStringExtra("TAG");
        String extraData = intent.getStringExtra("DATA");

        if (jobTag != null) {
          ProxiJob job = ProxiJobCreator.getJob(jobTag);
          // An unknown tag gives no job and nothing happens; for periodic alarms the data is null.
          if (job != null) job.performWork(extraData);
        }
      }
    }
  }
}
