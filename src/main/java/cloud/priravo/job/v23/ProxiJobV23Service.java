/*
 * Runs the jobs scheduled by ProxiJobSchedulerV23. It initialises the SDK when the service is
 * created, then reads the tag and data from the job extras and hands the data to the job that
 * ProxiJobCreator returns for that tag.
 */
package cloud.priravo.job.v23;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.job.ProxiJob;
import cloud.priravo.job.ProxiJobCreator;
import cloud.priravo.utils.ProcessUtils;

public class ProxiJobV23Service extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();

        ProxiCloudSdk.init(getApplicationContext());
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // In any other process the job ends at once without doing work.
        if (!ProcessUtils.isMainProcess(getApplicationContext())) {
            return false;
        }

        PersistableBundle extras = jobParameters.getExtras();
        String tag = extras.getString("TAG");
        String data = extras.getString("DATA");

        if (tag != null) {
            ProxiJob job = ProxiJobCreator.getJob(tag);
            if (job != null) {
                // Work runs synchronously on the callback thread before the method returns.
                job.performWork(data);
            }
        }

        // False reports that the work is already finished, so the system keeps nothing running for
        // this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
