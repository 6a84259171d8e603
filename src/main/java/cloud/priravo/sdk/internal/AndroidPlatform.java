package cloud.priravo.sdk.internal;

import android.content.SharedPreferences;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.Platform;

import javax.inject.Inject;

/**
 * The Android platform. It injects its own fields from the SDK's component.
 */
public class AndroidPlatform implements Platform {

    @Inject
    SharedPreferences settingsPreferences;

    @Inject
    Clock clock;

    public AndroidPlatform() {
        ProxiCloudSdk.getComponent().inject(this);
    }
}
