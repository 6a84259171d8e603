/*
 * Reads the advertising identifier through Google Play services. It returns the identifier only
 * when limit-ad-tracking is off and the id is non-empty. Every other case returns null, including
 * an exception from the client, which is logged first.
 */
package cloud.priravo.sdk.aid;

import android.content.Context;
import android.text.TextUtils;

import cloud.priravo.sdk.Logger;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GoogleAidRetriever implements AidRetriever {

    private final Context context;

    public GoogleAidRetriever(final Context context) {
        this.context = context;
    }

    @Override
    public String getAdvertisingIdentifier() {
        try {
            // The client call blocks and throws when made on the main thread; the catch below
            // turns that into a logged null.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                String advertisingId = adInfo.getId();
                if (TextUtils.isEmpty(advertisingId)) {
                    return null;
                }
                return advertisingId;
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.log.logError("Google aid could not be obtained ", e);
            return null;
        }
    }
}
