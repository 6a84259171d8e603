/*
 * Reports whether the data directory has more than 100 whole MiB available, so exactly 100 gives
 * false.
 */
package cloud.priravo.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtils {

    public static boolean isDiskSpaceAvailable() {
        return getFreeSpaceMebibytes(Environment.getDataDirectory()) > 100;
    }

    private static long getFreeSpaceMebibytes(final File directory) {
        StatFs fs = new StatFs(directory.getAbsolutePath());
        // For example, 1,500,000 blocks of 4096 bytes is 6,144,000,000 bytes, which floors to 5859
        // MiB.
        return (fs.getAvailableBlocksLong() * fs.getBlockSizeLong()) / (1024 * 1024);
    }

}
