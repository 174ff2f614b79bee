package com.huawei.appmarket.support.account;

/**
 * 账号操作结果回调接口
 */
public interface AccountCallback {

    /**
     * 调用成功回调
     */
    public void onSuccess(String imgUrl);

    /**
     * 调用失败回调
     * @param errorCode 错误码
     * @param m 错误详情
     */
    public void onResult(int errorCode, String m);
}
