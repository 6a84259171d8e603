package cloud.priravo.job;

/**
 * Runs ProxiJobs by tag, once after a delay or periodically.
 */
public interface ProxiJobScheduler {
    void scheduleDelayed(String jobTag, long delay, String extraData);

    /**
     * Schedules the periodic job unless one with this tag is already pending.
     */
    void initPeriodic(String jobTag, long interval);

    /**
     * Schedules the periodic job, replacing a pending one.
     */
    void updatePeriodic(String jobTag, long interval);

    void cancelJob(int id);
}
