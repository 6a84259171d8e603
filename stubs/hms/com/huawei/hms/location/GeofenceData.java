// Stand-in for the Huawei Mobile Services class com.huawei.hms.location.GeofenceData, written for
// this project because HMS is not available in this build.
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A geofence event read from the intent the service sends to the geofence PendingIntent. The
 * intent carries the error code, the conversion, the unique ids of the converting geofences and
 * the converting location under the EXTRA_ keys below.
 */
public class GeofenceData {
    /** Intent extra: int, 0 (or absent) for success, otherwise the error code, e.g. 10200. */
    public static final String EXTRA_ERROR_CODE = "com.huawei.hms.location.EXTRA_GEOFENCE_ERROR_CODE";
    /** Intent extra: int, one of Geofence ENTER/EXIT/DWELL_GEOFENCE_CONVERSION. */
    public static final String EXTRA_CONVERSION = "com.huawei.hms.location.EXTRA_GEOFENCE_CONVERSION";
    /** Intent extra: ArrayList&lt;String&gt; with the unique ids of the converting geofences. */
    public static final String EXTRA_GEOFENCE_IDS = "com.huawei.hms.location.EXTRA_GEOFENCE_IDS";
    /** Intent extra: Location at which the conversion happened. */
    public static final String EXTRA_LOCATION = "com.huawei.hms.location.EXTRA_GEOFENCE_LOCATION";

    private final int errorCode;
    private final int conversion;
    private final List<Geofence> geofences;
    private final Location location;

    private GeofenceData(final int errorCode, final int conversion, final List<Geofence> geofences,
                         final Location location) {
        this.errorCode = errorCode;
        this.conversion = conversion;
        this.geofences = Collections.unmodifiableList(geofences);
        this.location = location;
    }

    /**
     * Null when the intent is null or carries neither an error code nor a conversion.
     */
    @SuppressWarnings("deprecation")
    public static GeofenceData getDataFromIntent(final Intent intent) {
        if (intent == null || (!intent.hasExtra(EXTRA_ERROR_CODE) && !intent.hasExtra(EXTRA_CONVERSION))) {
            return null;
        }
        final int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        final int conversion = intent.getIntExtra(EXTRA_CONVERSION, -1);

        final List<Geofence> geofences = new ArrayList<>();
        final ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_GEOFENCE_IDS);
        if (ids != null) {
            for (String id : ids) {
                geofences.add(Geofence.Builder.fromEvent(id, conversion));
            }
        }

        final Location location = intent.getParcelableExtra(EXTRA_LOCATION);
        return new GeofenceData(errorCode, conversion, geofences, location);
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isFailure() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** -1 when the event carries no conversion. */
    public int getConversion() {
        return conversion;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return geofences;
    }

    public Location getConvertingLocation() {
        return location;
    }
}
