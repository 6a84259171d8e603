package cloud.priravo.analytics.model;

/**
 * One beacon sighting, stored in the BeaconScan table until it is sent to the backend. Gson
 * serialises the fields under their own names.
 */
public class BeaconScan {
    // Row key, assigned by the database on insert. 0 means not stored yet.
    private long databaseId;

    private int trigger;

    private String pid;

    private long createdAt;

    private String geohash;

    private String mac;

    // Boxed, so an unknown rssi or frequency stays null rather than 0.
    private Integer rssi;

    private Integer frequency;

    private String pairingId;

    public BeaconScan() {
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(final long databaseId) {
        this.databaseId = databaseId;
    }

    public int getTrigger() {
        return trigger;
    }

    public void setTrigger(final int trigger) {
        this.trigger = trigger;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(final String pid) {
        this.pid = pid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(final long createdAt) {
        this.createdAt = createdAt;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(final String geohash) {
        this.geohash = geohash;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(final String mac) {
        this.mac = mac;
    }

    public Integer getRssi() {
        return rssi;
    }

    public void setRssi(final Integer rssi) {
        this.rssi = rssi;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(final Integer frequency) {
        this.frequency = frequency;
    }

    public String getPairingId() {
        return pairingId;
    }

    public void setPairingId(final String pairingId) {
        this.pairingId = pairingId;
    }
}
