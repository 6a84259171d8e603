package cloud.priravo.sdk.model;

/**
 * The id of what was seen: a geofence id, a Wi-Fi network as "ssid_" plus its name, or a reported
 * event's name.
 */
public class BeaconId {

    private final String pid;

    public BeaconId(final String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }
}
