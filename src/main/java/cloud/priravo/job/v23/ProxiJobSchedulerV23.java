/*
 * Schedules background work through Android's JobScheduler, and every job targets
 * ProxiJobV23Service with its tag, plus data for one-off jobs, stored in persisted extras. One-off
 * jobs run after a minimum delay. Periodic jobs repeat at an interval raised to at least 15
 * minutes, with a flex of 10% of that interval but never under 5 minutes. Job ids are hash codes
 * of the tag, or of tag plus data, so scheduling the same pair again replaces the job that is
 * already pending.
 */
package cloud.priravo.job.v23;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.sdk.Logger;

public class ProxiJobSchedulerV23 implements ProxiJobScheduler {

    /**
     * 15 minutes in milliseconds (900,000), used as the floor for periodic intervals.
     */
    private static final long MIN_INTERVAL = 15 * 60 * 1000;
    private static final long MIN_FLEX = 5 * 60 * 1000;

    private final Context applicationContext;
    private final JobScheduler jobScheduler;

    public ProxiJobSchedulerV23(final Context context) {
        applicationContext = context.getApplicationContext();
        jobScheduler = applicationContext.getSystemService(JobScheduler.class);
    }

    @Override
    public void scheduleDelayed(final String tag, final long scheduleDelay, final String data) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("TAG", tag);
        bundle.putString("DATA", data);

        // The id hashes tag plus data, so the same tag with different data gives separate pending
        // jobs.
        JobInfo.Builder builder = new JobInfo.Builder(calculateJobId(tag, data),
                new ComponentName(applicationContext, ProxiJobV23Service.class));
        builder.setMinimumLatency(scheduleDelay);
        builder.setPersisted(true);
        builder.setExtras(bundle);

        jobScheduler.schedule(builder.build());
    }

    @Override
    public void cancelJob(final int jobId) {
        jobScheduler.cancel(jobId);
    }

    @Override
    public void initPeriodic(final String tag, final long interval) {
        try {
            // Periodic ids hash the tag alone, matching the id updatePeriodic builds. Scheduling
            // happens only when no job is pending, so an existing schedule keeps its timing, while
            // updatePeriodic always reschedules.
            if (!isJobScheduled(calculateJobId(tag, null))) {
                updatePeriodic(tag, interval);
            }
        }
        catch (Exception e) {
            // getPendingJob may throw, and any failure is logged here rather than passed to the
            // caller.
            Logger.log.logError("Periodic job could not be initiated ", e);
        }
    }

    @Override
    public void updatePeriodic(final String tag, final long interval) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("TAG", tag);

        // For example, 60,000 ms is raised to 900,000, whose 10% flex of 90,000 is then raised to
        // 300,000. For 3,600,000 ms the flex stays at 360,000.
        long jobInterval = ensureMinInterval(interval);
        long jobFlex = getDefaultFlex(jobInterval);

        JobInfo.Builder builder = new JobInfo.Builder(calculateJobId(tag, null),
                new ComponentName(applicationContext, ProxiJobV23Service.class));
        builder.setPeriodic(jobInterval, jobFlex);
        builder.setExtras(bundle);
        builder.setPersisted(true);

        jobScheduler.schedule(builder.build());
    }

    private int calculateJobId(final String tag, final String data) {
        if (data != null) {
            return tag.concat(data).hashCode();
        }
        return tag.hashCode();
    }

    private boolean isJobScheduled(final int jobId) throws IllegalArgumentException, IllegalStateException {
        return jobScheduler.getPendingJob(jobId) != null;
    }

    private long ensureMinInterval(final long interval) {
        if (interval < MIN_INTERVAL) {
            return MIN_INTERVAL;
        }
        return interval;
    }

    private long getDefaultFlex(final long interval) {
        // The cast truncates the fraction toward zero.
        long flex = (long) (interval * 0.1);

        if (flex < MIN_FLEX) {
            return MIN_FLEX;
        }

        return flex;
    }
}
