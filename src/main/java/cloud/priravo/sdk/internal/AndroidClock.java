/*
 * Wall-clock time source: milliseconds since the epoch from System.currentTimeMillis.
 */
package cloud.priravo.sdk.internal;

import cloud.priravo.sdk.internal.interfaces.Clock;

public class AndroidClock implements Clock {
    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
