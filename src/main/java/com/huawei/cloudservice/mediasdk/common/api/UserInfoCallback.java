package com.huawei.cloudservice.mediasdk.common.api;

import com.huawei.cloudservice.mediasdk.common.bean.AccessedUserInfo;

import java.util.List;

/**
 * 获取用户信息回调
 */
public abstract class UserInfoCallback {

    /**
     * 单个用户信息返回
     *
     * @param accessedUserInfo 返回的用户信息
     */
    public void onUserInfo(AccessedUserInfo accessedUserInfo) {
    }

    /**
     * 多个用户信息返回
     *
     * @param accessedUserInfoList 返回的用户信息
     */
    public void onUserInfoList(List<AccessedUserInfo> accessedUserInfoList) {
    }

    /**
     * 请求失败回调
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    public abstract void onError(int code, String msg);
}
