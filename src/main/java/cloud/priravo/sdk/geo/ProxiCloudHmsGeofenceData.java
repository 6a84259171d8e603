package cloud.priravo.sdk.geo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;

import java.util.ArrayList;
import java.util.List;

/**
 * HMS counterpart of ProxiCloudGoogleGeofenceData. The fence string is parsed the same way; HMS
 * events name their geofences by unique id, which is the fence string.
 */
public class ProxiCloudHmsGeofenceData extends ProxiCloudGoogleGeofenceData {

    /**
     * @throws IllegalArgumentException for a malformed fence, as in ProxiCloudGoogleGeofenceData.
     */
    public ProxiCloudHmsGeofenceData(final String fence) {
        super(fence);
    }

    /**
     * One entry per converting geofence, parsed from its unique id. A malformed unique id throws
     * IllegalArgumentException.
     */
    public static List<ProxiCloudGeofenceData> from(final GeofenceData event) {
        final List<ProxiCloudGeofenceData> result = new ArrayList<>();
        final List<Geofence> geofences = event.getConvertingGeofenceList();
        if (geofences == null) {
            return result;
        }
        for (Geofence geofence : geofences) {
            result.add(new ProxiCloudHmsGeofenceData(geofence.getUniqueId()));
        }
        return result;
    }

    public static final Parcelable.Creator<ProxiCloudHmsGeofenceData> CREATOR =
            new Parcelable.Creator<ProxiCloudHmsGeofenceData>() {
                @Override
                public ProxiCloudHmsGeofenceData createFromParcel(final Parcel source) {
                    return new ProxiCloudHmsGeofenceData(source.readString());
                }

                @Override
                public ProxiCloudHmsGeofenceData[] newArray(final int size) {
                    return new ProxiCloudHmsGeofenceData[size];
                }
            };
}
