/*
 * Resends a feedback-history page after the SDK supplies a new access token following a 401.
 * FeedbackHistoryCallback registers an instance. onCallback puts the new token on the request and
 * passes it to the loader's fetchPage, which does not refresh again.
 */
package com.huawei.phoneservice.feedbackcommon.utils;

import com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRequest;

/**
 * Retries a feedback-history request after the access-token has been refreshed.
 */
class AccessTokenRetryRequest extends BaseSdkUpdateRequest<FeedBackRequest> {
    final FeedbackHistoryCallback callback;

    AccessTokenRetryRequest(FeedbackHistoryCallback callback, FeedBackRequest baseRequest) {
        super(baseRequest);
        this.callback = callback;
    }

    @Override
    public void onCallback(String key, String oldToken, String accessToken, FeedBackRequest feedBackRequest) {
        if ("accessToken".equals(key)) {
            // Unregistering first stops a later token update from resending the same page.
            FaqSdk.getISdk().unregisterUpdateListener(this);
            feedBackRequest.setAccessToken(accessToken);
            callback.loader.fetchPage(feedBackRequest, callback.startWith);
        }
    }
}
