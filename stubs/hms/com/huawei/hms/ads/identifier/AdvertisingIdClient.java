// Stand-in for the Huawei Mobile Services class com.huawei.hms.ads.identifier.AdvertisingIdClient,
// written for this project because HMS is not available in this build.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Gives the device's advertising id: a random UUID made on first use and kept in this stand-in's
 * SharedPreferences file, so it stays the same for the app. Ad tracking is never limited.
 */
public class AdvertisingIdClient {
    /** SharedPreferences file that keeps the advertising id. */
    public static final String PREFERENCES_NAME = "com.huawei.hms.ads.identifier";
    /** Key of the advertising id in {@link #PREFERENCES_NAME}. */
    public static final String KEY_ADVERTISING_ID = "advertising_id";

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(final Context context) throws IOException {
        if (context == null) {
            throw new IOException("No context to read the advertising id with");
        }
        synchronized (AdvertisingIdClient.class) {
            final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            String id = preferences.getString(KEY_ADVERTISING_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_ADVERTISING_ID, id).commit();
            }
            return new Info(id, false);
        }
    }

    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(final String advertisingId, final boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
