/*
 * Reports whether the TCF vendor-consent bit string in the injected SharedPreferences grants
 * consent to one fixed vendor id. The preference is read again on each call, so changes show up at
 * once.
 */
package cloud.priravo.sdk.iab;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class TcfManager {

    private final static String IAB_VENDOR_CONSENTS = "IABTCF_VendorConsents";
    private final static int PROXI_CLOUD_VENDOR_ID = 427;

    private final SharedPreferences sharedPreferences;

    @Inject
    public TcfManager(@Named("defaultSharedPreferences") final SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public boolean isConsentGiven() {
        // A missing key falls back to an empty string. That is shorter than 427 characters, so it
        // reads as no consent.
        String vendorsString = getVendorsString();

        // Vendor consents are a bit string indexed by vendor id, starting at 1.
        return vendorsString.length() >= PROXI_CLOUD_VENDOR_ID && vendorsString.charAt(PROXI_CLOUD_VENDOR_ID-1) == '1';
    }

    private String getVendorsString() {
        return sharedPreferences.getString(IAB_VENDOR_CONSENTS, "");
    }

}
