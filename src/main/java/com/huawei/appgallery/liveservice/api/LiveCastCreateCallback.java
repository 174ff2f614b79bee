package com.huawei.appgallery.liveservice.api;

import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;

/**
 * A failure reports an error code and whether the CP is unregistered.
 */
public interface LiveCastCreateCallback {
    // Callback function when a live room is created successfully
    void onCreateSuccess(LiveCastInfoService liveCastInfo, long groupId);

    // Callback function when a live room fails to be created
    void onCreateFailed(int errCode, boolean isUnregisterCp);
}
