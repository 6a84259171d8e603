// Stand-in for the Huawei Mobile Services class com.huawei.hms.location.GeofenceRequest, written
// for this project because HMS is not available in this build.
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of geofences to add, with the conversions reported at once for fences the device is
 * already in.
 */
public class GeofenceRequest {
    public static final int ENTER_INIT_CONVERSION = 1;
    public static final int EXIT_INIT_CONVERSION = 2;
    public static final int DWELL_INIT_CONVERSION = 4;

    private final List<Geofence> geofences;
    private final int initConversions;

    private GeofenceRequest(final List<Geofence> geofences, final int initConversions) {
        this.geofences = Collections.unmodifiableList(new ArrayList<>(geofences));
        this.initConversions = initConversions;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public int getInitConversions() {
        return initConversions;
    }

    /**
     * Init conversions default to ENTER | DWELL. build() throws IllegalArgumentException when no
     * geofence was added.
     */
    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initConversions = ENTER_INIT_CONVERSION | DWELL_INIT_CONVERSION;

        public Builder createGeofence(final Geofence geofence) {
            if (geofence == null) {
                throw new IllegalArgumentException("geofence must not be null");
            }
            geofences.add(geofence);
            return this;
        }

        public Builder createGeofenceList(final List<Geofence> geofences) {
            if (geofences != null) {
                for (Geofence geofence : geofences) {
                    createGeofence(geofence);
                }
            }
            return this;
        }

        public Builder setInitConversions(final int initConversions) {
            this.initConversions = initConversions;
            return this;
        }

        public GeofenceRequest build() {
            if (geofences.isEmpty()) {
                throw new IllegalArgumentException("No geofence has been added to this request");
            }
            return new GeofenceRequest(geofences, initConversions);
        }
    }
}
