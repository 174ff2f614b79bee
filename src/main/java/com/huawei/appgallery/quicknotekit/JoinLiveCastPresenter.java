/*
 * Sends a join request for a live cast through LiveCastServerReqManager and hands the response to
 * the view callback held in the inherited mViewRef. Both callbacks read mViewRef when the response
 * arrives, not when the request is sent. If it is null by then, the result is only logged;
 * otherwise success passes the response bean on and failure passes the code and flag.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.liveservice.api.JoinCallback;
import com.huawei.appgallery.liveservice.bean.request.JoinLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.JoinLiveCastResponseBean;

public class JoinLiveCastPresenter extends LiveCastBasePresenter<JoinCallback> {

    public void joinLiveCast(final JoinLiveCastRequestBean joinLiveCastRequestBean) {
        LiveCastServerReqManager.joinLiveCast(joinLiveCastRequestBean,
                new LiveCastServerReqManager.LiveCastCallback<JoinLiveCastResponseBean>() {
                    @Override
                    public void onSuccess(JoinLiveCastResponseBean joinLiveCastResponseBean) {
                        // Reading the field here, rather than capturing it at request time, means
                        // a view cleared while the request is in flight gets nothing.
                        JoinCallback joinCallback = mViewRef;
                        if (null == joinCallback) {
                            LiveServiceLogger.INSTANCE.error("JoinLiveCastPresenter", "joinLiveCast > mViewRef is null.");
                            return;
                        } else {
                            joinCallback.onJoinSuccess(joinLiveCastResponseBean);
                            return;
                        }
                    }

                    @Override
                    public void onFailure(int i, String s, boolean z) {
                        JoinCallback joinCallback = mViewRef;
                        if (null == joinCallback) {
                            LiveServiceLogger.INSTANCE.error("JoinLiveCastPresenter", "joinLiveCast > mViewRef is null.");
                        } else {
                            // The string s is dropped; only the code i and the flag z reach
                            // onJoinFailed.
                            joinCallback.onJoinFailed(i, z);
                        }
                    }
                });
    }
}
