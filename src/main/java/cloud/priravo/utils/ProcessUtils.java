/*
 * Decides whether the current process is the app's main process. It looks for an entry whose pid
 * equals this process's pid and whose name equals the application's configured process name. The
 * answer is computed once and cached in a static field.
 */
package cloud.priravo.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Objects;

public final class ProcessUtils {

    private static Boolean isMainProcess;

    public static boolean isMainProcess(final Context context) {
        if (isMainProcess == null) {
            // Cached on the first call, so later calls ignore their context argument.
            isMainProcess = checkIsMainProcess(context);
        }
        return isMainProcess;
    }

    private static boolean checkIsMainProcess(final Context context) {
        ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        // A missing activity service or an empty process list yields false, and that false stays
        // cached for the life of the process.
        if (infos == null || infos.isEmpty()) {
            return false;
        }
        String processName = context.getApplicationInfo().processName;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (pid == info.pid &&
                    Objects.equals(processName, info.processName)) {
                return true;
            }
        }
        return false;
    }
}
