/*
 * Observer that starts a server call when a LoginStateObservable reports the integer event 0. A
 * successful result is forwarded to the LoginListener given at construction. Other event numbers
 * and non-integer data are logged as warnings. Updates from other observables, or with null data,
 * are ignored.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.login.server.LoginCallback;

import java.util.Observable;
import java.util.Observer;

/**
 * 监听登录状态事件，收到事件后进行服务器登录
 */
class SnsLoginObserver implements Observer {
    private static final String TAG = "SnsLoginChecker";

    private LoginListener loginListener;

    SnsLoginObserver(LoginListener listener) {
        this.loginListener = listener;
    }

    private void startLogin() {
        // Passes a LoginCallback to ServerCallbackDispatcher.logoutServer. Only onSuccess reaches
        // the listener; errors are just logged.
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                HwsnsLogger.info(TAG, "sns login success.");
                // The listener may be null, in which case a success is only logged.
                if (null != loginListener) {
                    loginListener.onSuccess();
                }
            }

            @Override
            public void onError(int i, int i1) {
                HwsnsLogger.info(TAG, "sns login error.");
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Non-release builds log every update, including the observable and data, before
        // filtering.
        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info(TAG, "update, observable->" + observable + ", data->" + data);
        }

        if (observable instanceof LoginStateObservable && null != data) {
            if (data instanceof Integer) {
                Integer dataType = (Integer) data;
                if (dataType == 0) {
                    startLogin();
                } else {
                    String msg = "invalid event id " + dataType;
                    HwsnsLogger.warn(TAG, msg);
                }

            } else {
                String msg = "invalid data " + data.toString();
                HwsnsLogger.warn(TAG, msg);
            }
        }
    }
}
