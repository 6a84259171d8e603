// Stand-in for the Huawei Mobile Services interface com.huawei.hmf.tasks.OnSuccessListener,
// written for this project because HMS is not available in this build.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
