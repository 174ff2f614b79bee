/*
 * Sends a start-live-cast request and passes the outcome to the attached view, reporting the
 * result under the "create" group either way. The request time is taken before sending and is
 * handed to the view on success. On failure, the view gets the error code and whether it was a
 * network error. If no view is attached when the callback runs, the result is logged and dropped.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.liveservice.api.LiveCastCreateCallback;
import com.huawei.appgallery.liveservice.bean.request.StartLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.StartLiveCastResponseBean;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;

/**
 * 开始直播Presenter
 */
public class CreateLiveCastPresenter extends LiveCastBasePresenter<LiveCastCreateCallback> {

    /**
     * 发起createLiveCast请求
     *
     * @param request StartLiveCastRequestBean
     */
    public void createLiveCast(StartLiveCastRequestBean request) {
        // Taken before the asynchronous call, so the value given to onCreateSuccess marks when the
        // request went out.
        long startTime = System.currentTimeMillis();
        LiveCastServerReqManager.startLiveCast(request,
                new LiveCastServerReqManager.LiveCastCallback<StartLiveCastResponseBean>() {
                    @Override
                    public void onFailure(int errorCode, String message, boolean bNetworkError) {
                        LiveReportUtil.reportGroupError(errorCode, message, "create",
                                LiveCastSessionManager.getInstance().getLiveStartTime());
                        // The view may be detached before the response arrives, but the report
                        // above has already been sent.
                        if (mViewRef == null) {
                            AppLogger.error("CreateLiveCastPresenter", "createLiveCast > mViewRef is null.");
                            return;
                        }
                        mViewRef.onCreateFailed(errorCode, bNetworkError);
                    }

                    @Override
                    public void onSuccess(StartLiveCastResponseBean resBody) {
                        if (mViewRef == null) {
                            AppLogger.error("CreateLiveCastPresenter", "createLiveCast > mViewRef is null.");
                            return;
                        }
                        mViewRef.onCreateSuccess(resBody.getLiveCastInfo(), startTime);
                        // The server's return code is reported even on success, and only after the
                        // view has been notified.
                        LiveReportUtil.reportGroupError(resBody.getRtnCode_(), resBody.getRtnDesc_(),
                                "create", LiveCastSessionManager.getInstance().getLiveStartTime());
                    }
                });
    }
}
