/*
 * Implements every GeofenceManager call as a no-op, so passed-in locations, fence sets and
 * geofence events are discarded and no state is kept between calls. Only the two boolean queries
 * return fixed answers.
 */
package cloud.priravo.sdk.location;

import android.location.Location;

import cloud.priravo.sdk.geo.ProxiCloudGeofenceData;

import java.util.Set;

/**
 * Geofence manager of a disabled SDK. It does nothing and reports itself as dummy.
 */
public class DummyGeofenceManager implements GeofenceManager {
    @Override
    public boolean isDummy() {
        return true;
    }

    @Override
    public void onFencesChanged(final Set<String> fences) {
    }

    @Override
    public void onGeofenceNotAvailable() {
    }

    @Override
    public void onLocationChanged(final Location location) {
    }

    @Override
    public void onGeofenceEvent(final ProxiCloudGeofenceData geofenceData, final boolean entry,
                                final Location triggeringLocation, final String pairingId) {
    }

    @Override
    public boolean shouldForceUpdate() {
        // No stored timestamp is consulted, so the layout is never reported as stale.
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public void ping() {
    }

    /**
     * The listener is not kept, so it never receives an entry or exit.
     */
    @Override
    public void addListener(final GeofenceListener listener) {
    }

    @Override
    public void removeListener(final GeofenceListener listener) {
    }
}
