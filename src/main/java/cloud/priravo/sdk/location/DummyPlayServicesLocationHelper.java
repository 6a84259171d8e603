package cloud.priravo.sdk.location;

/**
 * Used when Play services is missing. There is never a geohash.
 */
public final class DummyPlayServicesLocationHelper implements PlayServicesLocationHelper {
    @Override
    public String getGeohashFromPlayServices() {
        return null;
    }
}
