package cloud.priravo.sdk.internal.interfaces;

/**
 * The identifiers sent with each backend request.
 */
public interface PlatformIdentifier {
    /**
     * Made once per installation.
     */
    String getInstallationIdentifier();

    /**
     * Null when none is set or consent was withdrawn.
     */
    String getAdvertiserIdentifier();

    void setAdvertisingIdentifier(String advertisingIdentifier);
}
