package androidx.core.app;

/**
 * A JobIntentService that survives the SecurityException which dequeuing can throw once the
 * system has already finished the job's work. It lives in androidx's package to override the
 * package-private dequeueWork.
 */
public abstract class FixedJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            // The work was already completed or cancelled by the system; there is nothing left.
            return null;
        }
    }
}
