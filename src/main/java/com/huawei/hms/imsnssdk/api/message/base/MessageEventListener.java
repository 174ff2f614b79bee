/*
 * Three string callbacks with empty bodies; they act only when a subclass overrides them.
 */
package com.huawei.hms.imsnssdk.api.message.base;

public class MessageEventListener {

    public void onError(String onError) {
    }

    public void onClose(String onClose) {
    }

    public void onOpen(String onOpen) {
    }
}
