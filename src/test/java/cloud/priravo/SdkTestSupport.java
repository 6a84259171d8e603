package cloud.priravo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.core.app.JobIntentService;

import cloud.priravo.sdk.Logger;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the SDK as a host app does, from a clean state for each test.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences settingsPreferences() {
        return application().getSharedPreferences("cloud.priravo.preferences", Context.MODE_PRIVATE);
    }

    /**
     * Forgets the SDK of an earlier test and gives the device free disk space. JobIntentService
     * keeps the job scheduler of the first application it saw, so that is forgotten too.
     */
    public static void reset() {
        try {
            final Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ProxiCloudSdk.instance = null;
        ProxiCloudSdk.component = null;
        ProxiCloudSdk.context = null;
        ProxiCloudSdk.apiKey = "";
        Logger.log.setLogging(false);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000);
    }

    public static ProxiCloudSdkImpl create(final String apiKey) {
        return (ProxiCloudSdkImpl) ProxiCloudSdk.create(application(), apiKey);
    }
}
