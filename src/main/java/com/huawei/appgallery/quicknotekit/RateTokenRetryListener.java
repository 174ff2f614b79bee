/*
 * Waits for a refreshed access token after a rating post failed with 401, then reposts the same
 * rating request with that token.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackCommonManager;

class RateTokenRetryListener extends BaseSdkUpdateRequest<FeedBackRateRequest> {
    final RateCallback outerCallback;

    RateTokenRetryListener(RateCallback outerCallback, FeedBackRateRequest request) {
        super(request);
        this.outerCallback = outerCallback;
    }

    @Override
    public void onCallback(String faqSdkType, String errorCode, String newToken, FeedBackRateRequest result) {
        // Updates of other types are ignored and keep the listener registered; the first
        // accessToken update unregisters it, so the post is retried once.
        if ("accessToken".equals(faqSdkType)) {
            FaqSdk.getISdk().unregisterUpdateListener(this);
            result.setAccessToken(newToken);
            // The activity is read from the presenter at this moment, not when the first post was
            // made.
            FeedbackCommonManager.INSTANCE.postRate(
                (Activity) outerCallback.presenter.context, result,
                new RateRetryCallback(this, com.huawei.phoneservice.feedback.entity.a.class,
                    (Activity) outerCallback.presenter.context));
        }
    }
}
