/*
 * Sorts the beacon strings of a list of resolve actions into four sets: aid_ and ssid_ entries,
 * 42-character beacon ids and 14-character geofence ids. Anything else is logged and dropped. The
 * sets are filled once in the constructor, and the getters return them directly, so callers share
 * them.
 */
package cloud.priravo.sdk.internal;

import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.model.server.ResolveAction;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActionParser {

  private final Set<String> geofences = new HashSet<>();
  private final Set<String> aids = new HashSet<>();
  private final Set<String> wifiSsids = new HashSet<>();
  private final Set<String> beacons = new HashSet<>();

  /**
   * Only each action's beacon strings are read. Its delay matters only when keying geofences.
   */
  public ActionParser(final List<ResolveAction> actions) {
    for (ResolveAction action : actions) {
      for (String s : action.getBeacons()) {
        parseProximityUuid(s, action.getDelay());
      }
    }
  }

  public Set<String> getGeofences() {
    return geofences;
  }

  public Set<String> getAids() {
    return aids;
  }

  public Set<String> getWifiSsids() {
    return wifiSsids;
  }

  public Set<String> getBeacons() {
    return beacons;
  }

  private void parseProximityUuid(final String proximityUuid, final int dwell) {

    if (isAid(proximityUuid)) {
      aids.add(proximityUuid);
      return;
    }
    if (isWifiNetwork(proximityUuid)) {
      // Drops the five-character ssid_ prefix, so ssid_Home is stored as Home.
      wifiSsids.add(proximityUuid.substring(5));
      return;
    }
    if (isBeacon(proximityUuid)) {
      // Keeps only the first 32 of the 42 characters.
      beacons.add(proximityUuid.substring(0, 32));
      return;
    }
    if (isGeofence(proximityUuid)) {
      // Geofences are keyed by their id followed by the dwell time.
      geofences.add(proximityUuid + dwell);
      return;
    }

    // An empty string fails every check and ends here.
    Logger.log.logError("Unknown proximityUuid: " + proximityUuid);
  }

  private boolean isAid(final String proximityUuid) {
    return proximityUuid.startsWith("aid_");
  }

  private boolean isWifiNetwork(final String proximityUuid) {
    return proximityUuid.startsWith("ssid_");
  }

  private boolean isBeacon(final String proximityUuid) {
    return !isAid(proximityUuid) && !isWifiNetwork(proximityUuid) && proximityUuid.length() == 42;
  }

  private boolean isGeofence(final String proximityUuid) {
    return !isAid(proximityUuid) && !isWifiNetwork(proximityUuid) && proximityUuid.length() == 14;
  }
}
