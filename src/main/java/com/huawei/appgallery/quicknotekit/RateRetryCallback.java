/*
 * Reports the outcome of a rating post retried with a fresh token, reaching the original
 * RateCallback's presenter, forced flag and result callback through the listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.phoneservice.faq.base.network.FaqCallback;

class RateRetryCallback extends FaqCallback<com.huawei.phoneservice.feedback.entity.a> {
    final RateTokenRetryListener outerListener;

    RateRetryCallback(RateTokenRetryListener outerListener, Class resultClass, Activity context) {
        super(resultClass, context);
        this.outerListener = outerListener;
    }

    @Override
    public void onResult(Throwable error, com.huawei.phoneservice.feedback.entity.a result) {
        // There is no token check here, so a second 401 is reported as a failure instead of
        // starting another refresh.
        if (error == null) {
            outerListener.outerCallback.presenter.a.onRateSuccess(
                outerListener.outerCallback.forced, outerListener.outerCallback.resultCallback);
        } else {
            outerListener.outerCallback.presenter.a.onRateFailed(
                outerListener.outerCallback.resultCallback);
        }
    }
}
