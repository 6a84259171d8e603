package cloud.priravo.sdk.location;

/**
 * Implementations return null instead of throwing when no usable location is found.
 */
public interface PlayServicesLocationHelper {

  /**
   * Returns geohash from play services cache or {@code null} if location not found.
   */
  String getGeohashFromPlayServices();

}
