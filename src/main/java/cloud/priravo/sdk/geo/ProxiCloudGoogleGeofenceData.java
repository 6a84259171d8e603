package cloud.priravo.sdk.geo;

import android.os.Parcel;
import android.os.Parcelable;

import ch.hsr.geohash.GeoHash;
import ch.hsr.geohash.WGS84Point;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Geofence parsed from a fence string: an 8-character geohash, a 6-digit radius in metres and the
 * dwell in seconds, e.g. "u33dc0cp0001500" is geohash u33dc0cp, radius 150, dwell 0. The centre is
 * the centre of the geohash's bounding box. Only the fence string is parcelled; reading it back
 * parses it again.
 */
public class ProxiCloudGoogleGeofenceData implements ProxiCloudGeofenceData {
    private static final int GEOHASH_LENGTH = 8;
    private static final int FENCE_ID_LENGTH = 14;

    private final String fence;
    private final String fenceId;
    private final String geohash;
    private final int radius;
    private final int dwell;
    private final double latitude;
    private final double longitude;

    /**
     * @throws IllegalArgumentException when the fence is null, shorter than 15 characters, has a
     *                                  radius or dwell that is not all digits, or an invalid geohash.
     */
    public ProxiCloudGoogleGeofenceData(final String fence) {
        if (fence == null || fence.length() <= FENCE_ID_LENGTH) {
            throw new IllegalArgumentException("Invalid geofence: " + fence);
        }
        this.fence = fence;
        this.fenceId = fence.substring(0, FENCE_ID_LENGTH);
        this.geohash = fence.substring(0, GEOHASH_LENGTH);
        this.radius = parseDigits(fence.substring(GEOHASH_LENGTH, FENCE_ID_LENGTH), fence);
        this.dwell = parseDigits(fence.substring(FENCE_ID_LENGTH), fence);

        final WGS84Point center;
        try {
            // The geohash library throws for any character outside the geohash alphabet.
            center = GeoHash.fromGeohashString(geohash).getBoundingBoxCenter();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Invalid geohash in geofence: " + fence, e);
        }
        this.latitude = center.getLatitude();
        this.longitude = center.getLongitude();
    }

    /**
     * NumberFormatException, thrown for a value too large for an int, is an
     * IllegalArgumentException too.
     */
    private static int parseDigits(final String digits, final String fence) {
        for (int i = 0; i < digits.length(); i++) {
            final char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                throw new IllegalArgumentException("Invalid number in geofence: " + fence);
            }
        }
        return Integer.parseInt(digits);
    }

    /**
     * One entry per triggering geofence, parsed from its request id. A malformed request id throws
     * IllegalArgumentException.
     */
    public static List<ProxiCloudGeofenceData> from(final GeofencingEvent event) {
        final List<ProxiCloudGeofenceData> result = new ArrayList<>();
        final List<Geofence> geofences = event.getTriggeringGeofences();
        if (geofences == null) {
            return result;
        }
        for (Geofence geofence : geofences) {
            result.add(new ProxiCloudGoogleGeofenceData(geofence.getRequestId()));
        }
        return result;
    }

    @Override
    public String getFenceId() {
        return fenceId;
    }

    @Override
    public String getFence() {
        return fence;
    }

    @Override
    public String getGeohash() {
        return geohash;
    }

    @Override
    public int getDwell() {
        return dwell;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(fence);
    }

    public static final Parcelable.Creator<ProxiCloudGoogleGeofenceData> CREATOR =
            new Parcelable.Creator<ProxiCloudGoogleGeofenceData>() {
                @Override
                public ProxiCloudGoogleGeofenceData createFromParcel(final Parcel source) {
                    return new ProxiCloudGoogleGeofenceData(source.readString());
                }

                @Override
                public ProxiCloudGoogleGeofenceData[] newArray(final int size) {
                    return new ProxiCloudGoogleGeofenceData[size];
                }
            };
}
