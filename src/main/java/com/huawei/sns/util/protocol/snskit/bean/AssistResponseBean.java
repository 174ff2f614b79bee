package com.huawei.sns.util.protocol.snskit.bean;

/**
 * Response of the assistant server: besides the HTTP result it carries the server's own error code
 * and message (0 is success).
 */
public class AssistResponseBean extends ResponseBean {
    public int errcode_;

    public String errmsg_;
}
