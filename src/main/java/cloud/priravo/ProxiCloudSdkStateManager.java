/*
 * Persists whether the SDK is enabled in the injected shared preferences and reads the flag again
 * on every call.
 */
package cloud.priravo;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProxiCloudSdkStateManager {

    private static final String SDK_ENABLED_KEY = "PROXI_CLOUD_SDK_ENABLED";

    private final SharedPreferences sharedPreferences;

    public boolean isEnabled() {
        // Defaults to true, so the SDK counts as enabled until setEnabled(false) has been stored.
        return sharedPreferences.getBoolean(SDK_ENABLED_KEY, true);
    }

    @Inject
    ProxiCloudSdkStateManager(final SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void setEnabled(final boolean enabled) {
        sharedPreferences.edit()
            .putBoolean(SDK_ENABLED_KEY, enabled)
            .apply();
    }
}
