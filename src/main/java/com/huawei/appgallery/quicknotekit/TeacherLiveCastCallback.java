/*
 * Result callback that only logs: failures log the code and message at error level, while
 * successes log at info and ignore both arguments.
 */
package com.huawei.appgallery.quicknotekit;

public class TeacherLiveCastCallback implements ResultCallback {
    private static final String TAG = "TeacherLiveCastCbImpl";
    /**
     * Prefixed to every log line so entries can be matched to one class id.
     */
    private String logClassId;

    public TeacherLiveCastCallback(String logClassId) {
        this.logClassId = logClassId;
    }

    @Override
    public void onFailure(int code, String message) {
        AppLogs.LOG.error(TAG, logClassId + " TeacherLiveStateImpl failure code = " + code
                + " message = " + message);
    }

    @Override
    public void onSuccess(int code, String message) {
        AppLogs.LOG.info(TAG, logClassId + " TeacherLiveStateImpl success");
    }
}
