package cloud.priravo.sdk.location;

import android.location.Location;

import ch.hsr.geohash.GeoHash;

/**
 * The 8-character geohash of a location.
 */
public class GeoHashLocation {
    private static final int GEOHASH_PRECISION = 8;

    private final Location location;

    public GeoHashLocation(final Location location) {
        this.location = location;
    }

    /**
     * @throws IllegalArgumentException when the coordinates are outside the valid bounds.
     */
    public String getGeohash() {
        return GeoHash.geoHashStringWithCharacterPrecision(
                location.getLatitude(), location.getLongitude(), GEOHASH_PRECISION);
    }
}
