/*
 * View contract for a problem list screen: it receives an error code or a throwable when loading
 * fails, or two problem lists to display.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.feedback.mvp.base.g;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;

import java.util.List;

public interface ProblemListView extends g {
    void setErrorView(FaqConstants.FaqErrorCode errorCode);

    void setThrowableView(Throwable throwable);

    void showProblems(List<FeedBackResponse.ProblemEnity> problemList, List<FeedBackResponse.ProblemEnity> otherProblemList);
}
