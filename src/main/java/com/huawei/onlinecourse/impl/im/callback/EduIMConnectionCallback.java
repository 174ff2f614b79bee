/*
 * Callback contract for IM connection state, receiving login success and logouts with their
 * LoginCode.
 */
package com.huawei.onlinecourse.impl.im.callback;

import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;

public interface EduIMConnectionCallback {
    /**
     * 登出回调
     *
     * @param loginCode 登出错误码
     */
    void onLogout(IMStatusListener.LoginCode loginCode);

    /**
     * 登录成功
     */
    void onLoginSuccess();
}
