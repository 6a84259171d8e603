/*
 * No-op implementation of the SDK, which ProxiCloudSdk.create returns when it is called outside
 * the main process. Every method except getAttributes returns without doing anything, so code in
 * secondary processes can call the same API without building the Dagger component or touching
 * shared state.
 */
package cloud.priravo;

import cloud.priravo.sdk.resolver.BeaconEvent;

import java.util.Collections;
import java.util.Map;

/**
 * Dummy implementation of {@link ProxiCloudSdk} which can safely be used when run on a different process than the main one
 */
public class DummyProxiCloudSdk extends ProxiCloudSdk {

    /**
     * Package-private, so only code in this package, such as ProxiCloudSdk.create, constructs it;
     * it builds no component and injects nothing.
     */
    DummyProxiCloudSdk() {
    }

    @Override
    public void registerEventListener(final ProxiCloudSdkEventListener listener) {
    }

    @Override
    public void unregisterEventListener(final ProxiCloudSdkEventListener listener) {
    }

    @Override
    public void notifyEventListeners(final BeaconEvent beaconEvent) {
    }

    @Override
    public void reportEvent(final String uuid, final String trigger) {
    }

    @Override
    public void hostApplicationInBackground() {
    }

    @Override
    public void hostApplicationInForeground() {
    }

    @Override
    public void setAdvertisingIdentifier(final String advertisingIdentifier) {
    }

    @Override
    public void setGdprConsent(final boolean consentGiven) {
    }

    @Override
    public void handleIabTcfConsentInfo() {
    }

    @Override
    public void setLogging(final boolean isLoggingEnabled) {
    }

    @Override
    public void sendLocationFlagToReceiver(final int alwaysAndInForeground) {
    }

    @Override
    public void setAttribute(final String key, final String value) {
    }

    @Override
    public void removeAttribute(final String key) {
    }

    @Override
    public void removeAllAttributes() {
    }

    @Override
    public Map<String, String> getAttributes() {
        // Returns an empty immutable map, the same result the real implementation gives while
        // disabled, so callers never receive null.
        return Collections.emptyMap();
    }

    @Override
    public void setAttributes(final Map<String, String> attributes) {
    }

    @Override
    public void setEnabled(final boolean enabled) {
    }

}
