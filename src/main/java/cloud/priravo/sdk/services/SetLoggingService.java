/*
 * Background job that switches SDK logging on or off. enqueue puts a boolean in the intent,
 * onCreate initialises the SDK and injects the bootstrapper, and onHandleWork reads the flag and
 * passes it to the bootstrapper.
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
public class SetLoggingService extends FixedJobIntentService {

  @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;

  public static void enqueue(@NonNull final Context context, final boolean loggingEnabled) {

    final Intent intent = new Intent();
    intent.putExtra("LOGGING_ENABLED", loggingEnabled);

    // Every call uses the same job id, taken from the class name's hash.
    enqueueWork(
      context
      , SetLoggingService.class
      , SetLoggingService.class.getName().hashCode()
      , intent
    );
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ProxiCloudSdk.init(getApplicationContext());
    ProxiCloudSdk.getComponent().inject(this);
  }

  @Override
  protected void onHandleWork(@NonNull final Intent intent) {

    // If the extra is absent the flag defaults to false, so logging is turned off.
    final boolean loggingEnabled = intent.getBooleanExtra("LOGGING_ENABLED", false);

    internalApplicationBootstrapper.setLogging(loggingEnabled);
  }
}
