// Stand-in for the FAQ/feedback SDK's SdkFeedbackProblemManager, the entry to the SDK's problem report screen: that screen is not rebuilt, so opening it is logged and nothing opens.
package com.huawei.phoneservice.feedback.utils;

import android.app.Activity;
import android.util.Log;

public final class SdkFeedbackProblemManager {
    private static final String TAG = "SdkFeedbackProblemManager";

    private static final SdkFeedbackProblemManager INSTANCE = new SdkFeedbackProblemManager();

    private SdkFeedbackProblemManager() {
    }

    public static SdkFeedbackProblemManager getManager() {
        return INSTANCE;
    }

    /**
     * Would open the problem report screen over the activity, for the report with the given id
     * (null: a new report), answering requestCode (-1: no result).
     */
    public void gotoFeedback(Activity activity, String problemId, int requestCode) {
        Log.i(TAG, "problem report screen not available, activity=" + (activity == null ? null : activity.getClass().getSimpleName())
                + ", problemId=" + problemId + ", requestCode=" + requestCode);
    }
}
