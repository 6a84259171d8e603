/*
 * Background job that reports the host app coming to the foreground to the SDK's bootstrapper.
 * Callers queue it with enqueue, and onHandleWork only forwards the call.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

@AnyThread
public class HostApplicationInForegroundService extends FixedJobIntentService {

  @Inject InternalApplicationBootstrapper bootstrapper;

  public static void enqueue(@NonNull final Context context) {
    enqueueWork(
      context
      , HostApplicationInForegroundService.class
      , HostApplicationInForegroundService.class.getName().hashCode()
      , new Intent()
    );
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Initialisation must come before getComponent, and injecting here sets bootstrapper before
    // any work reaches onHandleWork.
    ProxiCloudSdk.init(getApplicationContext());
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override
  protected void onHandleWork(@NonNull final Intent intent) {
    bootstrapper.hostApplicationInForeground();
  }
}
