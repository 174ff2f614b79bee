// Stand-in for the feedback SDK's listener of the app that hears how a problem report ends (the app
// registers it as its SDK listener).
package com.huawei.phoneservice.feedbackcommon.utils;

public interface SdkProblemListener {
    /**
     * code -1 for a report cancelled or failed; result is what the server returned (null then),
     * problemId and srCode the report's, message the failure's text (empty when cancelled).
     */
    void onSubmitResult(int code, Object result, String problemId, String srCode, String message);
}
