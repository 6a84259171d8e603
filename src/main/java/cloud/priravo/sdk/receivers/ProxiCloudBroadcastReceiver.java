/*
 * Lets a subclass switch its own manifest-declared receiver on or off by changing the component's
 * enabled state in the package manager.
 */
package cloud.priravo.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Base of the SDK's manifest receivers, which can be switched on and off at run time.
 */
public abstract class ProxiCloudBroadcastReceiver extends BroadcastReceiver {

    protected static void setManifestReceiverEnabled(final boolean enabled, final Context context,
                                                     final Class<? extends BroadcastReceiver> receiverClass) {
        // The package manager keeps this state, so it holds across app restarts until it is set
        // again.
        final int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // DONT_KILL_APP keeps the app's process alive while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, receiverClass), state, PackageManager.DONT_KILL_APP);
    }
}
