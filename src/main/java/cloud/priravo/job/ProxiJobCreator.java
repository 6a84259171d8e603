/*
 * Maps a job tag string to a new instance of the matching job class, and logs an error when the
 * tag is unknown.
 */
package cloud.priravo.job;

import cloud.priravo.job.jobs.PresentBeaconEventJob;
import cloud.priravo.job.jobs.UpdateLayoutJob;
import cloud.priravo.job.jobs.UpdateSettingsJob;
import cloud.priravo.job.jobs.UploadHistoryJob;
import cloud.priravo.job.jobs.WifiJob;
import cloud.priravo.sdk.Logger;

/**
 * Creates the SDK jobs by tag
 */

public final class ProxiJobCreator {

    /**
     * Retrieves a {@link ProxiJob} for a specific TAG
     *
     * @return Job or Null
     */
    public static ProxiJob getJob(final String tag) {
        ProxiJob job = null;
        // Switching on a null tag throws NullPointerException. Each case label must be a
        // compile-time constant TAG, and two equal TAGs would not compile.
        switch (tag) {
            case PresentBeaconEventJob.TAG:
                job = new PresentBeaconEventJob();
                break;
            case WifiJob.TAG:
                job = new WifiJob();
                break;
            case UpdateSettingsJob.TAG:
                job = new UpdateSettingsJob();
                break;
            case UpdateLayoutJob.TAG:
                job = new UpdateLayoutJob();
                break;
            case UploadHistoryJob.TAG:
                job = new UploadHistoryJob();
                break;
            default:
                // Unknown tags are logged and fall through to return null, so callers must check
                // the result.
                Logger.log.logError("No job found for tag " + tag);
        }

        return job;
    }
}
