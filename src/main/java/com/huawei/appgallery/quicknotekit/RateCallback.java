/*
 * Handles the result of a rating post. Success and plain failures go straight to onRateSuccess or
 * onRateFailed. A 401 with an accessToken entry hands the saved request to RateTokenRetryListener
 * for one retry.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

class RateCallback extends FaqCallback<com.huawei.phoneservice.feedback.entity.a> {
    /**
     * The fields are package-visible so RateTokenRetryListener and RateRetryCallback can read them
     * when the retry finishes.
     */
    final FeedbackPresenter presenter;
    final boolean forced;
    final com.huawei.phoneservice.feedback.entity.c resultCallback;
    final FeedBackRateRequest request;

    RateCallback(FeedbackPresenter presenter, Class resultClass, Activity context, boolean forced,
                 com.huawei.phoneservice.feedback.entity.c resultCallback, FeedBackRateRequest request) {
        super(resultClass, context);
        this.presenter = presenter;
        this.forced = forced;
        this.resultCallback = resultCallback;
        this.request = request;
    }

    @Override
    public void onResult(Throwable error, com.huawei.phoneservice.feedback.entity.a nonce) {
        if (error == null) {
            presenter.a.onRateSuccess(forced, resultCallback);
            return;
        }
        if ((error instanceof FaqWebServiceException) &&
            ((FaqWebServiceException) error).errorCode == 401 &&
            FaqSdk.getISdk().haveSdkErr("accessToken")) {

            // The listener is registered before onSdkErr requests the new token, and this path
            // reports no result itself; RateRetryCallback reports it after the retried post.
            FaqSdk.getISdk().registerUpdateListener(new RateTokenRetryListener(this, request));
            FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
            return;
        }

        // Any other error, including a 401 for which haveSdkErr is false, fails without a retry.
        presenter.a.onRateFailed(resultCallback);
    }
}
