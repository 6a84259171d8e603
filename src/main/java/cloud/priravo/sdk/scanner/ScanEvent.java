/*
 * A single sighting as a plain value: all eight fields are final, set once in the constructor and
 * only read back through getters.
 */
package cloud.priravo.sdk.scanner;

import cloud.priravo.sdk.model.BeaconId;

/**
 * One sighting: the entry or exit of what the beacon id names, with where and how it was seen.
 */
public class ScanEvent {

    private final BeaconId beaconId;
    private final long eventTime;
    /**
     * True for an entry, false for an exit.
     */
    private final boolean entry;
    private final String address;
    private final int rssi;
    private final int frequency;
    private final String geohash;
    private final String pairingId;

    /**
     * Eight positional parameters, several of the same type (two ints, three Strings), so swapped
     * arguments compile without error. Nothing is checked, and null values are stored as given.
     */
    public ScanEvent(final BeaconId beaconId, final long eventTime, final boolean entry, final String address,
                     final int rssi, final int frequency, final String geohash, final String pairingId) {
        this.beaconId = beaconId;
        this.eventTime = eventTime;
        this.entry = entry;
        this.address = address;
        this.rssi = rssi;
        this.frequency = frequency;
        this.geohash = geohash;
        this.pairingId = pairingId;
    }

    public BeaconId getBeaconId() {
        return beaconId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public boolean isEntry() {
        return entry;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getGeohash() {
        return geohash;
    }

    public String getPairingId() {
        return pairingId;
    }
}
