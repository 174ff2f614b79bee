package com.huawei.appgallery.liveservice.api;

import com.huawei.appgallery.liveservice.bean.response.JoinLiveCastResponseBean;

/**
 * Interface to join the live room.
 */
public interface JoinCallback {
    // Callback function upon successful joining.
    void onJoinSuccess(JoinLiveCastResponseBean queryInfo);

    // Callback function upon failed join.
    void onJoinFailed(int errCode, boolean isUnregisterCp);
}
