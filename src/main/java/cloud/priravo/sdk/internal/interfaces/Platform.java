package cloud.priravo.sdk.internal.interfaces;

/**
 * The device platform the SDK runs on.
 */
public interface Platform {

    /**
     * Told when the host app goes to the background or comes back to the foreground.
     */
    interface ForegroundStateListener {
        void hostApplicationInBackground();

        void hostApplicationInForeground();
    }
}
