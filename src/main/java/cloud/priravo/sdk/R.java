package cloud.priravo.sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int proxi_cloud_default_notification_icon = 0x7f0801a9;
    }
}
