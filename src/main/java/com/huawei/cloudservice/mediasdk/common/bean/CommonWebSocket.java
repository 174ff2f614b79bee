package com.huawei.cloudservice.mediasdk.common.bean;

/**
 * The envelope of a web socket message: its id (a reply carries the id of its request), its type
 * ("req", "rsp" or a notice), the action by name and by number, and the action's JSON data.
 */
public class CommonWebSocket {
    private String id;

    private String type;

    private String action;

    private String actionId;

    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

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
