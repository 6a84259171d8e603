// Stand-in for the Huawei Mobile Services class com.huawei.hmf.tasks.Tasks, written for this
// project because HMS is not available in this build.
package com.huawei.hmf.tasks;

/**
 * Makes completed tasks.
 */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> fromResult(final TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> fromException(final Exception exception) {
        if (exception == null) {
            throw new NullPointerException("exception must not be null");
        }
        return new Task<>(null, exception);
    }
}
