/*
 * Keeps two ids in the given SharedPreferences: the installation id is made lazily as a random
 * UUID and kept, while the advertising id is only whatever was last set.
 */
package cloud.priravo.sdk.internal;

import android.content.SharedPreferences;

import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;

import java.util.UUID;

/**
 * Keeps the installation id and the advertising id in the settings preferences.
 */
public class AndroidPlatformIdentifier implements PlatformIdentifier {

    private static final String INSTALLATION_ID_KEY = "cloud.priravo.preferences.installationId";
    private static final String ADVERTISING_ID_KEY = "cloud.priravo.preferences.advertisingId";

    private final SharedPreferences preferences;

    public AndroidPlatformIdentifier(final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Synchronized so two first calls cannot each make and store a different UUID; commit writes
     * synchronously, so the id is stored before it is returned.
     */
    @Override
    public synchronized String getInstallationIdentifier() {
        String installationId = preferences.getString(INSTALLATION_ID_KEY, null);
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            preferences.edit().putString(INSTALLATION_ID_KEY, installationId).commit();
        }
        return installationId;
    }

    @Override
    public String getAdvertiserIdentifier() {
        return preferences.getString(ADVERTISING_ID_KEY, null);
    }

    @Override
    public void setAdvertisingIdentifier(final String advertisingIdentifier) {
        // Passing null removes the key, since SharedPreferences treats a null string as a removal,
        // so getAdvertiserIdentifier returns null again afterwards.
        preferences.edit().putString(ADVERTISING_ID_KEY, advertisingIdentifier).commit();
    }
}
