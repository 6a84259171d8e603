/*
 * Retriever that never supplies an identifier: every call returns null.
 */
package cloud.priravo.sdk.aid;

public class DummyAidRetriever implements AidRetriever {
    @Override
    public String getAdvertisingIdentifier() {
        return null;
    }
}
