/*
 * Reads the advertising identifier through the Huawei Mobile Services identifier client. It
 * returns the identifier only when limit-ad-tracking is off and the id is non-empty. Every other
 * case returns null, including any exception from the client, which is logged first.
 */
package cloud.priravo.sdk.aid;

import android.content.Context;
import android.text.TextUtils;

import cloud.priravo.sdk.Logger;

public class HuaweiAidRetriever implements AidRetriever {

    private final Context context;

    public HuaweiAidRetriever(final Context context) {
        this.context = context;
    }

    @Override
    public String getAdvertisingIdentifier() {
        try {
            com.huawei.hms.ads.identifier.AdvertisingIdClient.Info adInfo = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
            // A non-null info with tracking limited gives null, the same as no info at all.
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
            Logger.log.logError("Huawei aid could not be obtained ", e);
            return null;
        }
    }
}
