package com.huawei.phoneservice.feedbackcommon.utils;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;

import java.util.List;

/**
 * The page that shows the feedback history the loader fetches: the problems, or why there are
 * none.
 */
public interface OnHistoryListener {
    void setErrorView(FaqConstants.FaqErrorCode errorCode);

    void setThrowableView(Throwable throwable);

    void showData(List<FeedBackResponse.ProblemEnity> problems, List<FeedBackResponse.ProblemEnity> newProblems);
}
