package com.huawei.appgallery.quicknotekit;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.feedback.entity.c;
import com.huawei.phoneservice.feedback.mvp.base.g;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;

import java.util.List;

/**
 * The screen of one feedback record: its messages, the problem detail, empty and error states, and
 * the outcome of rating the answer.
 */
public interface FeedbackRecordView extends g {
    void showFeedbackList(List<FeedBackResponse.ProblemEnity> feedbackList);

    void showProblemDetail(FeedBackResponse.ProblemEnity problem);

    void showNoData();

    void setErrorView(FaqConstants.FaqErrorCode errorCode);

    void setThrowableView(Throwable throwable);

    /**
     * @param forced the multiclick flag the rating was posted with
     * @param callback the caller's callback for the rating
     */
    void onRateSuccess(boolean forced, c callback);

    void onRateFailed(c callback);
}
