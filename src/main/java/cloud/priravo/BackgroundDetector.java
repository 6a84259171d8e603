/*
 * Forwards process-wide lifecycle changes to a foreground-state listener, mapping resume to
 * foreground and pause to background. ProxiCloudSdkImpl adds it to the ProcessLifecycleOwner
 * lifecycle, so these events describe the whole app rather than a single activity.
 */
package cloud.priravo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cloud.priravo.sdk.internal.interfaces.Platform;

class BackgroundDetector implements LifecycleObserver {

    private final Platform.ForegroundStateListener foregroundStateListener;

    BackgroundDetector(final Platform.ForegroundStateListener foregroundStateListener) {
        this.foregroundStateListener = foregroundStateListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onAppForeground() {
        foregroundStateListener.hostApplicationInForeground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onAppBackground() {
        foregroundStateListener.hostApplicationInBackground();
    }
}
