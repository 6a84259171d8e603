package cloud.priravo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.room.Room;

import cloud.priravo.analytics.database.AnalyticsDatabase;

import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.resolver.ResolverConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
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
        WorkRecordingJobScheduler.ENQUEUED.clear();
        Logger.log.setLogging(false);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000);
    }

    public static ProxiCloudSdkImpl create(final String apiKey) {
        return (ProxiCloudSdkImpl) ProxiCloudSdk.create(application(), apiKey);
    }

    /**
     * Points the SDK at the backend, as the host app does, then starts it.
     */
    public static ProxiCloudSdkImpl create(final String apiKey, final String backendUrl) {
        settingsPreferences().edit().putString(ResolverConfiguration.BACKEND_URL_KEY, backendUrl).commit();
        return create(apiKey);
    }

    public static InternalApplicationBootstrapper bootstrapper() {
        return ((ProxiCloudSdkImpl) ProxiCloudSdk.instance).internalApplicationBootstrapper;
    }

    /**
     * Runs what other threads post to the main thread until the condition holds, for at most ten
     * seconds.
     */
    public static void waitFor(final BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Does the system's part for the SDK's JobIntentServices: each piece of enqueued work is handed
     * to a newly created service, in order, then the main thread runs what that posted.
     */
    public static void runEnqueuedWork() {
        while (!WorkRecordingJobScheduler.ENQUEUED.isEmpty()) {
            final Object[] next = WorkRecordingJobScheduler.ENQUEUED.remove(0);
            try {
                final Class<? extends Service> serviceClass = Class.forName(((JobInfo) next[0]).getService().getClassName())
                        .asSubclass(Service.class);
                final Service service = Robolectric.buildService(serviceClass).create().get();
                final Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                onHandleWork.setAccessible(true);
                onHandleWork.invoke(service, ((JobWorkItem) next[1]).getIntent());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The SDK's analytics database, opened beside the SDK's own connection.
     */
    public static AnalyticsDatabase analyticsDatabase() {
        return Room.databaseBuilder(application(), AnalyticsDatabase.class, "cloud_priravo_analytics_db")
                .allowMainThreadQueries().build();
    }

    /**
     * How many of the SDK's log lines so far contain the text.
     */
    public static long logged(final String text) {
        return ShadowLog.getLogsForTag("ProxiCloud").stream().filter(item -> item.msg.contains(text)).count();
    }

    /**
     * Error lines the SDK has logged so far.
     */
    public static List<String> loggedErrors() {
        final List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ProxiCloud")) {
            if (item.type == Log.ERROR) {
                errors.add(item.msg);
            }
        }
        return errors;
    }
}
