package com.huawei.phoneservice.feedbackcommon.utils;

/**
 * Told how a feedback submission ends: progress 6 with code -1 and the new problem id on
 * success, progress 7 with an error code (1 no connection, 3 refused, 401 or 405 in deep-link
 * mode) and no id on failure.
 */
public interface SubmitListener {
    void submitNotify(int progress, int errorCode, String problemId);
}
