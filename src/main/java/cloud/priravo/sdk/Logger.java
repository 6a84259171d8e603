/*
 * Singleton Android log under one tag; the volatile switch gates the debug, geofence and state
 * methods, while the three error methods skip it and always write at error level.
 */
package cloud.priravo.sdk;

import android.util.Log;

/**
 * The SDK's log. Debug, geofence and state lines are written only while logging is switched on;
 * errors are always written.
 */
public final class Logger {

    private static final String TAG = "ProxiCloud";

    /**
     * The one shared instance; the private constructor keeps any other from being made.
     */
    public static final Logger log = new Logger();

    /**
     * Volatile, so a switch made on one thread is seen by logging calls on other threads; logging
     * starts switched off.
     */
    private volatile boolean enabled = false;

    private Logger() {
    }

    public void setLogging(final boolean enabled) {
        this.enabled = enabled;
    }

    public void debug(final String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public void geofence(final String message) {
        if (enabled) {
            Log.d(TAG, "Geofence: " + message);
        }
    }

    public void applicationStateChanged(final String message) {
        if (enabled) {
            Log.i(TAG, "Application state: " + message);
        }
    }

    public void logError(final String message) {
        Log.e(TAG, message);
    }

    public void logError(final String message, final Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public void geofenceError(final String message, final Throwable throwable) {
        Log.e(TAG, "Geofence: " + message, throwable);
    }
}
