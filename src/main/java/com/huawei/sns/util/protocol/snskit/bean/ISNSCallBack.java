package com.huawei.sns.util.protocol.snskit.bean;

/**
 * Receives the response of an SNS server task together with the request it answers.
 */
public interface ISNSCallBack {
    void notifyResult(RequestBean request, ResponseBean response);
}
