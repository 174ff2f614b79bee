/*
 * Pairs a participant status request with a single action code, fixed in the constructor. The code
 * says which change the request carries: voice, camera, hand, nickname, state or share.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

/**
 * 更新与会者状态请求参数
 *
 */
public class UserStatusReqAdapter extends UserStatusReq {

    public static final int ACTION_VOICE = 1;

    public static final int ACTION_CAMERA = 2;

    public static final int ACTION_HAND = 3;

    public static final int ACTION_NICKNAME = 4;

    /**
     * 用户状态变化
     */
    public static final int ACTION_STATE = 5;

    public static final int ACTION_SHARE = 6;

    private final int mAction;

    public UserStatusReqAdapter(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }
}
