/*
 * Holds a shared string constant, ACTION_INSTANCE_UUID.
 */
package cloud.priravo.sdk;

public class ProxiCloudConstants {
    public static final String ACTION_INSTANCE_UUID = "ACTION_INSTANCE_UUID";
}
