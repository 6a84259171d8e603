package cloud.priravo;

import cloud.priravo.sdk.resolver.BeaconEvent;

/**
 * This is the entry-point for the {@link ProxiCloudSdkImpl} to notify the integrating host application about incoming events.
 */
public interface ProxiCloudSdkEventListener {

    /**
     * Called from notifyEventListeners for each beacon event while the SDK is enabled.
     */
    void presentBeaconEvent(final BeaconEvent beaconEvent);
}
