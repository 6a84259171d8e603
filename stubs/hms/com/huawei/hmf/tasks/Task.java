// Stand-in for the Huawei Mobile Services class com.huawei.hmf.tasks.Task, written for this
// project because HMS is not available in this build.
package com.huawei.hmf.tasks;

import java.util.concurrent.Executor;

/**
 * A task that is already complete when it is handed out, either with a result or with an
 * exception. Made by {@link Tasks}. Each added listener that matches the outcome runs once, on the
 * executor it was added with.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(final TResult result, final Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(final Executor executor, final OnSuccessListener<TResult> listener) {
        if (exception == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(final Executor executor, final OnFailureListener listener) {
        if (exception != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }
}
