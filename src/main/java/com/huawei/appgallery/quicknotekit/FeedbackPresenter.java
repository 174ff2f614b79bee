/*
 * Fetches feedback records, problem details and ratings through the feedback SDK and passes each
 * outcome to methods on the inherited a field. Every call casts the stored context to Activity, so
 * setContext must be given an Activity first. When a request fails with HTTP 401 and haveSdkErr
 * reports an accessToken entry, a one-shot update listener is registered and a token refresh is
 * requested through onSdkErr. The listener then retries the request once with the new token, and
 * that retry does not start another refresh. Rating follows the same pattern through RateCallback,
 * RateTokenRetryListener and RateRetryCallback.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.base.util.FaqStringUtil;
import com.huawei.phoneservice.faq.base.util.VideoCallBack;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackCommonManager;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

public class FeedbackPresenter extends com.huawei.phoneservice.feedback.mvp.base.a<FeedbackRecordView>
        implements IFeedbackPresenter {
    /**
     * Package-private because RateTokenRetryListener reads it at retry time; changing it before a
     * refresh completes changes which activity the retry uses.
     */
    Context context;

    public FeedbackPresenter(FeedbackRecordView recordView) {
        super(recordView);
        new Gson();
    }

    @Override
    public void a() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * multiclick is handed to RateCallback as its forced flag and comes back unchanged in
     * onRateSuccess.
     */
    public void postRate(FeedBackRateRequest rateRequest, boolean multiclick,
            com.huawei.phoneservice.feedback.entity.c rateCallback) {
        // The context is cast to Activity both for the SDK call and for the callback, so a
        // non-Activity context throws ClassCastException here.
        FeedbackCommonManager.INSTANCE.postRate((Activity) this.context, rateRequest,
            new RateCallback(this, com.huawei.phoneservice.feedback.entity.a.class, (Activity) this.context,
                multiclick, rateCallback, rateRequest));
    }

    public void loadFeedbackList(FeedBackRequest feedBackRequest) {
        // Marks the problem read before the list is requested, so the read mark is set even if the
        // fetch fails.
        SdkProblemManager.getManager().setRead(this.context, feedBackRequest.getProblemId(), null);
        // The anonymous callback parses the reply into FeedBackResponse and is tied to the same
        // activity.
        FeedbackCommonManager.INSTANCE.getFeedBackList((Activity) this.context, feedBackRequest,
            new FaqCallback<FeedBackResponse>(FeedBackResponse.class, (Activity) this.context) {
                @Override
                public void onResult(Throwable throwable, FeedBackResponse feedBackResponse) {
                    if (throwable == null) {
                        // A data list that FaqCommonUtils.isEmpty accepts shows the no-data state
                        // instead of the list.
                        if (!FaqCommonUtils.isEmpty(feedBackResponse.getDataList())) {
                            FeedbackPresenter.this.a
                                .showFeedbackList(feedBackResponse.getDataList());
                        } else {
                            FeedbackPresenter.this.a.showNoData();
                        }
                    } else if ((throwable instanceof FaqWebServiceException)
                            && ((FaqWebServiceException) throwable).errorCode == 401
                            && FaqSdk.getISdk().haveSdkErr("accessToken")) {
                        // The listener is registered before the refresh is requested; it reuses
                        // feedBackRequest, so the retry carries the same problem id with only the
                        // token replaced.
                        FaqSdk.getISdk().registerUpdateListener(
                            new BaseSdkUpdateRequest<FeedBackRequest>(feedBackRequest) {
                                @Override
                                public void onCallback(String faqSdkType, String errorCode, String newToken,
                                        FeedBackRequest request) {
                                    // Other update types are ignored, and the listener stays
                                    // registered until an accessToken update arrives.
                                    if ("accessToken".equals(faqSdkType)) {
                                        // Unregistering first limits this to a single retry.
                                        FaqSdk.getISdk().unregisterUpdateListener(this);
                                        request.setAccessToken(newToken);
                                        FeedbackCommonManager.INSTANCE.getFeedBackList(
                                            (Activity) FeedbackPresenter.this.context, request,
                                            new FaqCallback<FeedBackResponse>(FeedBackResponse.class,
                                                (Activity) FeedbackPresenter.this.context) {
                                                @Override
                                                public void onResult(Throwable throwable,
                                                        FeedBackResponse feedBackResponse) {
                                                    // The retry has no empty-list check and no second
                                                    // refresh: any error or null response shows no data,
                                                    // and any other response shows its list.
                                                    if (throwable != null || feedBackResponse == null) {
                                                        FeedbackPresenter.this.a.showNoData();
                                                    } else {
                                                        FeedbackPresenter.this.a
                                                            .showFeedbackList(feedBackResponse.getDataList());
                                                    }
                                                }
                                            });
                                    }
                                }
                            });
                        // Requests the accessToken refresh, passing the value SdkProblemManager
                        // holds for that key.
                        FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
                    } else {
                        // Other failures, including a 401 for which haveSdkErr is false, show the
                        // no-data state.
                        FeedbackPresenter.this.a.showNoData();
                    }
                }
            });
    }

    public void downloadVideo(String url, VideoCallBack callBack, String name, String mCompressLevel) {
        SdkProblemManager.getManager().downLoadFile((Activity) this.context, url, callBack, name);
    }

    @Override
    public void b() {
    }

    public void loadProblemDetail(FeedBackRequest feedBackRequest) {
        FeedbackCommonManager.INSTANCE.getDataFromDetail((Activity) this.context, feedBackRequest,
            new FaqCallback<FeedBackResponse.ProblemEnity>(FeedBackResponse.ProblemEnity.class,
                (Activity) this.context) {
                @Override
                public void onResult(Throwable throwable, FeedBackResponse.ProblemEnity problemEnity) {
                    if (throwable == null) {
                        // A detail is shown only when it carries a non-empty problem id; otherwise
                        // the view gets EMPTY_DATA_ERROR.
                        if (problemEnity != null && !FaqStringUtil.isEmpty(problemEnity.getProblemId())) {
                            FeedbackPresenter.this.a.showProblemDetail(problemEnity);
                        } else {
                            FeedbackPresenter.this.a
                                .setErrorView(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR);
                        }
                    } else if ((throwable instanceof FaqWebServiceException)
                            && ((FaqWebServiceException) throwable).errorCode == 401
                            && FaqSdk.getISdk().haveSdkErr("accessToken")) {
                        // Same single-retry token refresh as in loadFeedbackList, this time
                        // retrying the detail request with the new token.
                        FaqSdk.getISdk().registerUpdateListener(
                            new BaseSdkUpdateRequest<FeedBackRequest>(feedBackRequest) {
                                @Override
                                public void onCallback(String faqSdkType, String errorCode, String newToken,
                                        FeedBackRequest result) {
                                    if ("accessToken".equals(faqSdkType)) {
                                        FaqSdk.getISdk().unregisterUpdateListener(this);
                                        result.setAccessToken(newToken);
                                        FeedbackCommonManager.INSTANCE.getDataFromDetail(
                                            (Activity) FeedbackPresenter.this.context, result,
                                            new FaqCallback<FeedBackResponse.ProblemEnity>(
                                                FeedBackResponse.ProblemEnity.class,
                                                (Activity) FeedbackPresenter.this.context) {
                                                @Override
                                                public void onResult(Throwable throwable,
                                                        FeedBackResponse.ProblemEnity problemEnity) {
                                                    // On retry, only a null entity counts as empty, and
                                                    // an error goes to setThrowableView rather than to
                                                    // another refresh.
                                                    if (throwable == null) {
                                                        if (problemEnity == null) {
                                                            FeedbackPresenter.this.a
                                                                .setErrorView(
                                                                    FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR);
                                                        } else {
                                                            FeedbackPresenter.this.a
                                                                .showProblemDetail(problemEnity);
                                                        }
                                                    } else {
                                                        FeedbackPresenter.this.a
                                                            .setThrowableView(throwable);
                                                    }
                                                }
                                            });
                                    }
                                }
                            });
                        FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
                    } else {
                        // Unlike the list, detail failures pass the throwable on instead of
                        // showing no data.
                        FeedbackPresenter.this.a.setThrowableView(throwable);
                    }
                }
            });
    }
}
