/*
 * Background job that reacts to a change in location permission. enqueue packs an int flag into
 * the intent, and onCreate initialises the SDK and injects the bootstrapper and location info.
 * onHandleWork reads the flag back and either starts scanning, geofences and a location report, or
 * stops scanning.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.geo.LocationInfo;

import javax.inject.Inject;

@AnyThread
public class PermissionService extends FixedJobIntentService {

  @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;
  @Inject LocationInfo locationInfo;

  public static void enqueue(@NonNull final Context context, final int flagType) {
    final Intent intent = new Intent();
    intent.putExtra("FLAG_TYPE", flagType);
    enqueueWork(
      context
      , PermissionService.class
      , PermissionService.class.getName().hashCode()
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
    // A missing extra yields -1, which falls to the default branch and only logs an error.
    final int flagType = intent.getIntExtra("FLAG_TYPE", -1);

    switch (flagType) {
      // location permission granted
      case 107:
        onPermissionSet();
        break;

      // location permission rejected
      case 106:
        onPermissionRejected();
        break;

      default:
        Logger.log.logError("Unknown flagType");
        break;
    }
  }

  /**
   * Scanning and geofences are started before the location info is sent, and the debug line is
   * logged only after all three calls return.
   */
  private void onPermissionSet() {
    internalApplicationBootstrapper.startScanning();
    internalApplicationBootstrapper.startGeofences();

    locationInfo.sendLocationInfo();

    Logger.log.debug("Location Permission. Scanner should start");
  }

  /**
   * Only scanning is stopped here; geofences started in onPermissionSet are left as they are.
   */
  private void onPermissionRejected() {
    Logger.log.debug("Location Permission. Scanner should stop");
    internalApplicationBootstrapper.stopScanning();
  }
}
