/*
 * Computes the battery charge as a percentage from the sticky ACTION_BATTERY_CHANGED intent. It
 * throws BatteryStatusException when that intent, its level or its scale is missing.
 */
package cloud.priravo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery state from the sticky battery broadcast.
 */
public final class BatteryUtils {

    public static class BatteryStatusException extends Exception {
        BatteryStatusException(final String message) {
            super(message);
        }
    }

    public static class BatteryStatus {
        private final float level;

        BatteryStatus(final float level) {
            this.level = level;
        }

        /**
         * Charge in percent, 0 to 100.
         */
        public float getLevel() {
            return level;
        }
    }

    private BatteryUtils() {
    }

    public static BatteryStatus getBatteryStatus(final Context context) throws BatteryStatusException {
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery intent, or null if there is none.
        final Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            throw new BatteryStatusException("No battery state available");
        }
        final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            throw new BatteryStatusException("Battery level unknown");
        }
        // Scales to percent: a level of 45 with a scale of 50 gives 45 * 100 / 50 = 90.0, and the
        // float literal keeps any fraction.
        return new BatteryStatus(level * 100f / scale);
    }
}
