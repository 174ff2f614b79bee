/*
 * Routes the result of one feedback-history page request. A success goes to the loader's
 * handleResponse. A 401 the SDK can handle triggers a token refresh and one resend through
 * AccessTokenRetryRequest. Any other failure goes to the loader's throwable view. startWith is a
 * snapshot of the key the request was sent with. request is the same object the loader keeps
 * changing for later pages.
 */
package com.huawei.phoneservice.feedbackcommon.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;

import java.net.HttpURLConnection;

/**
 * Callback for the feedback-history page request, parsing the response and
 * issuing the next request when more pages are available.
 */
class FeedbackHistoryCallback extends FaqCallback<FeedBackResponse> {
    final FeedbackHistoryLoader loader;
    /**
     * In handleResponse, an empty value marks this request as a first page.
     */
    final String startWith;
    final FeedBackRequest request;

    FeedbackHistoryCallback(FeedbackHistoryLoader loader, Class<FeedBackResponse> responseClass,
                            Activity context, String startWith, FeedBackRequest request) {
        super(responseClass, context);
        this.loader = loader;
        this.startWith = startWith;
        this.request = request;
    }

    @Override
    public void onResult(Throwable throwable, FeedBackResponse response) {
        if (throwable == null) {
            loader.handleResponse(response, startWith, request);
        } else {
            // A refresh is tried only for a FaqWebServiceException with code 401 while
            // haveSdkErr("accessToken") is true; any other 401 goes to the throwable view.
            boolean shouldUpdateAccessToken = throwable instanceof FaqWebServiceException
                    && ((FaqWebServiceException) throwable).errorCode == HttpURLConnection.HTTP_UNAUTHORIZED
                    && FaqSdk.getISdk().haveSdkErr("accessToken");
            if (shouldUpdateAccessToken) {
                // The listener is registered before onSdkErr, so a token delivered during that
                // call still reaches it.
                FaqSdk.getISdk().registerUpdateListener(new AccessTokenRetryRequest(this, request));
                FaqSdk.getISdk().onSdkErr("accessToken",
                        SdkProblemManager.getSdk().getSdk("accessToken"));
            } else {
                loader.showThrowableView(throwable);
            }
        }
        // This runs after every outcome. Once a page sent with a non-empty startWith has been
        // handled, the problems collected from earlier full pages are dropped, and the next
        // first-page cycle starts from an empty list.
        if (!FaqCommonUtils.isEmpty(loader.problemList) && !TextUtils.isEmpty(startWith)) {
            loader.problemList.clear();
        }
    }
}
