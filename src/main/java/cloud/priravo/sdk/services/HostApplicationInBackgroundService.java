/*
 * Background job that reports the host app going to the background to the SDK's bootstrapper.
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
public class HostApplicationInBackgroundService extends FixedJobIntentService {

  @Inject InternalApplicationBootstrapper bootstrapper;

  public static void enqueue(@NonNull final Context context) {
    enqueueWork(
      context
      , HostApplicationInBackgroundService.class
      , HostApplicationInBackgroundService.class.getName().hashCode()
      , new Intent()
    );
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The SDK must be initialised before its component is read, and injecting here sets
    // bootstrapper before onHandleWork can use it.
    ProxiCloudSdk.init(getApplicationContext());
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override
  protected void onHandleWork(@NonNull final Intent intent) {
    bootstrapper.hostApplicationInBackground();
  }
}
