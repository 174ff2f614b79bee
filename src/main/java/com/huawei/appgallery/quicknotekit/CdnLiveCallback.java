package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;

/**
 * Receives the result of a CDN live query, one method per outcome.
 */
public interface CdnLiveCallback {

    /**
     * Call back when success.
     * @param rsp {@link QueryCdnLiveRsp}
     */
    void onSuccess(QueryCdnLiveRsp rsp);

    /**
     * Call back when fail.
     * @param code failure error code
     * @param msg failure error message
     */
    void onFailure(int code, String msg);
}
