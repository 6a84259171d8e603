package cloud.priravo.job;

import androidx.annotation.Nullable;

/**
 * A unit of work run by a job scheduler, found by its tag in ProxiJobCreator.
 */
public interface ProxiJob {
    void performWork(@Nullable String dataJson);
}
