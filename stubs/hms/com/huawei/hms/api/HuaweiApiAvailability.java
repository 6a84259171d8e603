// Stand-in for the Huawei Mobile Services class com.huawei.hms.api.HuaweiApiAvailability,
// written for this project because HMS is not available in this build.
package com.huawei.hms.api;

import android.content.Context;

/**
 * Reports whether Huawei Mobile Services can be used. This stand-in always answers
 * {@link #SUCCESS}, so the SDK's HMS paths run.
 */
public class HuaweiApiAvailability {
    /** Status code meaning HMS is available. */
    public static final int SUCCESS = 0;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    protected HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SUCCESS;
    }
}
