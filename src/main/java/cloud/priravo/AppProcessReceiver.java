/*
 * Relays beacon events that arrive by broadcast to the SDK's registered listeners, and does so
 * only in the app's main process.
 */
package cloud.priravo;

import android.content.Context;
import android.content.Intent;

import cloud.priravo.sdk.receivers.ProxiCloudBroadcastReceiver;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.utils.ProcessUtils;

public class AppProcessReceiver extends ProxiCloudBroadcastReceiver {

    public static void setManifestReceiverEnabled(final boolean enabled, final Context context) {
        setManifestReceiverEnabled(enabled, context, AppProcessReceiver.class);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (ProcessUtils.isMainProcess(context)) {
            // init stores the application context first, because getInstance builds the SDK from
            // that stored context when no instance exists yet.
            ProxiCloudSdk.init(context);
            final BeaconEvent beaconEvent = intent.getParcelableExtra("BEACON_EVENT");
            // Intents without a BEACON_EVENT extra are dropped.
            if (beaconEvent != null) {
                ProxiCloudSdk.getInstance().notifyEventListeners(beaconEvent);
            }
        }
    }
}
