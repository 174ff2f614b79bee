/*
 * Receives a LiveGroupInfo result on success, or the Exception on failure.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.liveservice.bean.LiveGroupInfo;

public interface LiveGroupCallback {
    void onSuccess(LiveGroupInfo response);
    void onFailure(Exception ex);
}
