/*
 * Runs the SDK setup after boot, in the main process only. init must come before getComponent,
 * because injecting the bootstrapper needs the component.
 */
package cloud.priravo.job.v14;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.utils.ProcessUtils;

import javax.inject.Inject;

/**
 * Alarms do not survive a reboot, so the periodic jobs are scheduled again after boot.
 */
public class OnBootCompletedReceiver extends BroadcastReceiver {

  @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;

  @Override
  public void onReceive(final Context context, final Intent intent) {
    // Any other broadcast action and any other process are ignored, so the jobs are scheduled once
    // per boot.
    if (!ProcessUtils.isMainProcess(context) || !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
      return;
    }
    ProxiCloudSdk.init(context);
    ProxiCloudSdk.getComponent().inject(this);
    internalApplicationBootstrapper.initPeriodicJobs();
  }
}
