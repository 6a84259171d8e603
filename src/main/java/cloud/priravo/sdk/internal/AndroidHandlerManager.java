/*
 * Posts runnables to the main looper through one handler made at construction, so they run on the
 * main thread in the order posted.
 */
package cloud.priravo.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import cloud.priravo.sdk.internal.interfaces.HandlerManager;

public class AndroidHandlerManager implements HandlerManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void runOnMainThread(final Runnable runnable) {
        mainHandler.post(runnable);
    }
}
