// Stand-in for the Huawei Mobile Services interface com.huawei.hmf.tasks.OnFailureListener,
// written for this project because HMS is not available in this build.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
