package cloud.priravo.sdk.resolver;

import android.content.SharedPreferences;

/**
 * Where the backend is. The base URL is read from the settings preferences; none is built in.
 */
public class ResolverConfiguration {

    public static final String BACKEND_URL_KEY = "cloud.priravo.preferences.backendUrl";

    private final String baseUrl;

    public ResolverConfiguration(final SharedPreferences settingsPreferences) {
        baseUrl = settingsPreferences.getString(BACKEND_URL_KEY, null);
    }

    /**
     * Null while no URL is set.
     */
    public String getBaseUrl() {
        return baseUrl;
    }
}
