/*
 * Turns SDK logging on when its broadcast arrives, but only in the main process: it initializes
 * the SDK, injects the bootstrapper, then enables logging.
 */
package cloud.priravo.sdk.receivers;

import android.content.Context;
import android.content.Intent;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.utils.ProcessUtils;

import javax.inject.Inject;

/**
 * Answers the dialer's secret code by turning the SDK's logging on.
 */
public class ProxiCloudCodeReceiver extends ProxiCloudBroadcastReceiver {

    @Inject
    InternalApplicationBootstrapper bootstrapper;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        // Init and inject must come first, since bootstrapper stays null until inject runs.
        ProxiCloudSdk.init(context);
        ProxiCloudSdk.getComponent().inject(this);
        bootstrapper.setLogging(true);
    }
}
