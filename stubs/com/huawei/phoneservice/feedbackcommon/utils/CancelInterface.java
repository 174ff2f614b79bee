// Stand-in for the feedback SDK's handle on an upload in flight (a log archive's).
package com.huawei.phoneservice.feedbackcommon.utils;

public interface CancelInterface {
    /**
     * Told true when the submission is cancelled: the upload's answer is no longer delivered; told
     * false once the submission's state is torn down.
     */
    void isCancel(boolean cancel);
}
