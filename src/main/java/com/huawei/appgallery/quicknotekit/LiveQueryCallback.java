/*
 * Receives a live query result: an error code and message, or the response.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

public interface LiveQueryCallback {
    void onFailure(int errorCode, String errorMsg);

    void onSuccess(QueryLiveRsp rsp);
}
