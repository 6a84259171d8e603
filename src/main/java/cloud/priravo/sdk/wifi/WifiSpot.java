package cloud.priravo.sdk.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Listener of WiFiLocationManager.
 */
public interface WifiSpot {
    /**
     * All networks of a finished scan.
     */
    void onWiFiScan(List<ScanResult> results);

    /**
     * A watched network came into reach (entered) or has been out of reach for the exit time.
     */
    void onWiFiDetected(String ssid, boolean entered);
}
