/*
 * Parcelable accessors for a geofence's identifiers, geohash, centre, radius and dwell.
 */
package cloud.priravo.sdk.geo;

import android.os.Parcelable;

public interface ProxiCloudGeofenceData extends Parcelable {
    String getFenceId();
    String getFence();
    String getGeohash();
    int getDwell();
    double getLatitude();
    double getLongitude();
    int getRadius();

}
