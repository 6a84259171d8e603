package cloud.priravo.sdk.internal.interfaces;

public interface Clock {
    /**
     * Milliseconds since the epoch.
     */
    long now();
}
