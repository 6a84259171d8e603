/*
 * Abstracts fetching an advertising identifier; implementations here return null when unavailable.
 */
package cloud.priravo.sdk.aid;

public interface AidRetriever {
    String getAdvertisingIdentifier();
}
