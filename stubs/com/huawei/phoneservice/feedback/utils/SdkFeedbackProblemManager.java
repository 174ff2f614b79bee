// Stand-in for the FAQ/feedback SDK's SdkFeedbackProblemManager, the entry to the SDK's problem report
// screen (FeedbackSubmitActivity).
package com.huawei.phoneservice.feedback.utils;

import android.app.Activity;
import android.content.Intent;

import com.huawei.phoneservice.feedback.ui.FeedbackSubmitActivity;

public final class SdkFeedbackProblemManager {
    private static final SdkFeedbackProblemManager INSTANCE = new SdkFeedbackProblemManager();

    private SdkFeedbackProblemManager() {
    }

    public static SdkFeedbackProblemManager getManager() {
        return INSTANCE;
    }

    /**
     * Opens the problem report screen over the activity, for the report with the given id (null: a
     * new report), answering requestCode (-1: no result).
     */
    public void gotoFeedback(Activity activity, String problemId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FeedbackSubmitActivity.class)
            .putExtra(FeedbackSubmitActivity.EXTRA_PROBLEM_ID, problemId), requestCode);
    }
}
