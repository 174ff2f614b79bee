package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Asks for the current live of the room.
 */
public class QueryLiveReq {
}
