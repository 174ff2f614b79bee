package com.huawei.appgallery.quicknotekit;

/**
 * setCallback ignores its argument, and getModel returns a field this class never assigns, so it
 * returns null.
 */
public class ModelHolder implements WebSocketRequest {
    private WebSocketListener2 model;

    public void setCallback(WebSocketRequest callback) {
    }

    public WebSocketListener2 getModel() {
        return model;
    }
}
