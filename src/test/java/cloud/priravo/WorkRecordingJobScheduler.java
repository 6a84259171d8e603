package cloud.priravo;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's job scheduler, which also keeps the work that JobIntentServices enqueue, so a test
 * can hand it to the service as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class WorkRecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    static final List<Object[]> ENQUEUED = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(final JobInfo job, final JobWorkItem work) {
        ENQUEUED.add(new Object[] {job, work});
        return super.enqueue(job, work);
    }
}
