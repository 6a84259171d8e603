package cloud.priravo.sdk.location;

import android.location.Location;

import cloud.priravo.sdk.geo.ProxiCloudGeofenceData;

/**
 * Receives the entry and exit of a geofence. Entry and exit of one visit share the pairing id.
 */
public interface GeofenceListener {
    void onGeofenceEvent(ProxiCloudGeofenceData geofenceData, boolean entry, Location triggeringLocation, String pairingId);
}
