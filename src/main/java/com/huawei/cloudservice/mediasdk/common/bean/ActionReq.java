package com.huawei.cloudservice.mediasdk.common.bean;

/**
 * A live-room action sent over REST: the action's number and its request as JSON.
 */
public class ActionReq {
    private String actionId;

    private String data;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
