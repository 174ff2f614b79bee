/*
 * Callback for call events, given an event name, a call id and a JSON extension string.
 */
package com.huawei.appgallery.quicknotekit;

public interface CallEventListener {
    void onCallEvent(String event, String callId, String jsonExt);
}
