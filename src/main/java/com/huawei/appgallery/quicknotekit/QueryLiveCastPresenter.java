/*
 * Sends a live-cast query through LiveCastServerReqManager and forwards the success or failure to
 * the view held in mViewRef. The view also receives the time the query started.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.liveservice.api.QueryCallback;
import com.huawei.appgallery.liveservice.bean.request.QueryLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.QueryLiveCastResponseBean;

public class QueryLiveCastPresenter extends LiveCastBasePresenter<QueryCallback> {

    public void queryLiveCast(QueryLiveCastRequestBean requestBean) {
        // Taken before the request is sent, so the view can compute the total duration of the
        // query.
        long startTime = System.currentTimeMillis();
        LiveCastServerReqManager.queryLiveCast(requestBean, new LiveCastServerReqManager.LiveCastCallback<QueryLiveCastResponseBean>() {
            @Override
            public void onFailure(int errorCode, String errorMessage, boolean isServerError) {
                // mViewRef is read when the result arrives, not when the query is sent. If the
                // view is gone by then, the result is dropped with only an error log.
                QueryCallback view = mViewRef;
                if (view == null) {
                    LiveServiceLogger.INSTANCE.error("QueryLiveCastPresenter",
                            "queryLiveCast > mViewRef is null.");
                    return;
                }
                view.onQueryFailed(errorCode, errorMessage, isServerError, startTime);
            }

            @Override
            public void onSuccess(QueryLiveCastResponseBean responseBean) {
                QueryCallback view = mViewRef;
                if (view == null) {
                    LiveServiceLogger.INSTANCE.error("QueryLiveCastPresenter",
                            "queryLiveCast > mViewRef  is null.");
                    return;
                }
                view.onQuerySuccess(responseBean, startTime);
            }

        });
    }

}
