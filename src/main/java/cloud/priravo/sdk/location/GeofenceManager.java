package cloud.priravo.sdk.location;

import android.location.Location;

import cloud.priravo.sdk.geo.ProxiCloudGeofenceData;

import java.util.Set;

/**
 * Watches the geofences of the layout and tells its listeners of their entry and exit.
 */
public interface GeofenceManager {
    /**
     * True only for the manager of a disabled SDK, which does nothing.
     */
    boolean isDummy();

    void onFencesChanged(Set<String> fences);

    void onGeofenceNotAvailable();

    void onLocationChanged(Location location);

    void onGeofenceEvent(ProxiCloudGeofenceData geofenceData, boolean entry, Location triggeringLocation, String pairingId);

    /**
     * True when the layout is older than the layout update interval.
     */
    boolean shouldForceUpdate();

    void clear();

    void ping();

    void addListener(GeofenceListener listener);

    void removeListener(GeofenceListener listener);
}
