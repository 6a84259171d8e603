// Stand-in for the Huawei Mobile Services interface com.huawei.hms.location.Geofence, written for
// this project because HMS is not available in this build.
package com.huawei.hms.location;

/**
 * A round area watched for entry, exit or dwell, known by its unique id.
 */
public interface Geofence {
    int ENTER_GEOFENCE_CONVERSION = 1;
    int EXIT_GEOFENCE_CONVERSION = 2;
    int DWELL_GEOFENCE_CONVERSION = 4;
    /** Valid continue time of a geofence that never expires. */
    long GEOFENCE_NEVER_EXPIRE = -1L;

    String getUniqueId();

    int getConversions();

    double getLatitude();

    double getLongitude();

    float getRadius();

    long getValidContinueTime();

    int getDwellDelayTime();

    int getNotificationInterval();

    /**
     * build() throws IllegalArgumentException when the unique id, the conversions or the round
     * area is missing or invalid, or when a dwell conversion has a negative dwell delay.
     */
    final class Builder {
        private String uniqueId;
        private int conversions;
        private boolean hasArea;
        private double latitude;
        private double longitude;
        private float radius;
        private long validContinueTime = GEOFENCE_NEVER_EXPIRE;
        private int dwellDelayTime = -1;
        private int notificationInterval;

        public Builder setUniqueId(final String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setConversions(final int conversions) {
            this.conversions = conversions;
            return this;
        }

        public Builder setRoundArea(final double latitude, final double longitude, final float radius) {
            this.hasArea = true;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setValidContinueTime(final long validContinueTime) {
            this.validContinueTime = validContinueTime;
            return this;
        }

        public Builder setDwellDelayTime(final int dwellDelayTime) {
            this.dwellDelayTime = dwellDelayTime;
            return this;
        }

        public Builder setNotificationInterval(final int notificationInterval) {
            this.notificationInterval = notificationInterval;
            return this;
        }

        public Geofence build() {
            if (uniqueId == null || uniqueId.isEmpty()) {
                throw new IllegalArgumentException("Geofence unique id not set");
            }
            if (conversions == 0) {
                throw new IllegalArgumentException("Geofence conversions not set");
            }
            if (!hasArea || !(radius > 0) || !(Math.abs(latitude) <= 90) || !(Math.abs(longitude) <= 180)) {
                throw new IllegalArgumentException("Geofence round area not set or invalid");
            }
            if ((conversions & DWELL_GEOFENCE_CONVERSION) != 0 && dwellDelayTime < 0) {
                throw new IllegalArgumentException("Dwell conversion needs a dwell delay time");
            }
            return new Entry(uniqueId, conversions, latitude, longitude, radius,
                    validContinueTime, dwellDelayTime, notificationInterval);
        }

        /**
         * A geofence known only by its unique id and conversion, as a geofence event names it.
         */
        static Geofence fromEvent(final String uniqueId, final int conversion) {
            return new Entry(uniqueId, conversion, 0, 0, 0, GEOFENCE_NEVER_EXPIRE, -1, 0);
        }

        /**
         * The Geofence the builder makes, and the one GeofenceData gives for each id in an event.
         */
        private static final class Entry implements Geofence {
            private final String uniqueId;
            private final int conversions;
            private final double latitude;
            private final double longitude;
            private final float radius;
            private final long validContinueTime;
            private final int dwellDelayTime;
            private final int notificationInterval;

            Entry(final String uniqueId, final int conversions, final double latitude,
                  final double longitude, final float radius, final long validContinueTime,
                  final int dwellDelayTime, final int notificationInterval) {
                this.uniqueId = uniqueId;
                this.conversions = conversions;
                this.latitude = latitude;
                this.longitude = longitude;
                this.radius = radius;
                this.validContinueTime = validContinueTime;
                this.dwellDelayTime = dwellDelayTime;
                this.notificationInterval = notificationInterval;
            }

            @Override
            public String getUniqueId() {
                return uniqueId;
            }

            @Override
            public int getConversions() {
                return conversions;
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
            public float getRadius() {
                return radius;
            }

            @Override
            public long getValidContinueTime() {
                return validContinueTime;
            }

            @Override
            public int getDwellDelayTime() {
                return dwellDelayTime;
            }

            @Override
            public int getNotificationInterval() {
                return notificationInterval;
            }

            @Override
            public String toString() {
                return "Geofence[" + uniqueId + " conversions=" + conversions + " " + latitude + "," + longitude
                        + " r=" + radius + " dwell=" + dwellDelayTime + "]";
            }
        }
    }
}
