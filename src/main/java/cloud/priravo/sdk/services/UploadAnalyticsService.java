/*
 * Uploads the stored history as background work. enqueue submits an empty intent under a job id
 * made from the class name's hash, so every enqueue uses the same id. onCreate starts the SDK and
 * injects the bootstrapper, and onHandleWork then asks the bootstrapper to upload.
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

/**
 * Uploads the stored history to the backend.
 */
@AnyThread
public class UploadAnalyticsService extends FixedJobIntentService {

  @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;

  public static void enqueue(@NonNull final Context context) {
    enqueueWork(
      context
      , UploadAnalyticsService.class
      , UploadAnalyticsService.class.getName().hashCode()
      , new Intent()
    );
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Init has to come first because getComponent is read on the next line to inject this service.
    ProxiCloudSdk.init(getApplicationContext());
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override
  protected void onHandleWork(@NonNull final Intent intent) {
    internalApplicationBootstrapper.uploadHistory();
  }
}
