package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Asks for the CDN streams of the current live.
 */
public class QueryCdnLiveReq {
}
