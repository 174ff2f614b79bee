// Stand-in for the feedback SDK's model of the problem report page, as its submit presenter sees it:
// the problem the user entered with its attachments, and the page's side of a submission.
package com.huawei.phoneservice.feedback.mvp.base;

import android.content.Context;

import com.huawei.phoneservice.feedbackcommon.entity.FeedbackInfo;

import java.util.List;

public interface SubmitModel {
    Context getContext();

    FeedbackInfo getFeedbackInfo();

    /**
     * The ids the server gave the uploaded attachments.
     */
    List<String> getAttachIds();

    /**
     * A submission starts.
     */
    void prepareSubmit();

    /**
     * The submission ended, sent or not.
     */
    void finishSubmit();

    void onSubmitSuccess(String problemId);

    void onSubmitFailed(String message);
}
