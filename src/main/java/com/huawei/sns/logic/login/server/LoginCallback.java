/*
 * Receives the outcome of a login; onError carries an error type and a sub error code, such as
 * 1002 and 86001.
 */
package com.huawei.sns.logic.login.server;

/**
 * 登录结果回调
 *
 */
public interface LoginCallback
{
    void onSuccess();
    void onError(int type, int errorCode);
}
