package cloud.priravo.sdk.locale;

import java.util.Locale;

/**
 * The device's locale, as sent in the Accept-Language header.
 */
public class GetCurrentLocale {

    public String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
