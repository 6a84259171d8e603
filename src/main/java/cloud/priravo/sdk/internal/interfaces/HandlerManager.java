package cloud.priravo.sdk.internal.interfaces;

public interface HandlerManager {
    /**
     * Runs the runnable on the main thread, after what is already queued there.
     */
    void runOnMainThread(Runnable runnable);
}
