package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * A request that supersedes an earlier one: the earlier request's id, whose reply is then dropped.
 */
public interface ICancelRequest {
    String getRequestTag();

    void setCancelRequestTag(String cancelRequestTag);
}
