/*
 * Reports events and messages, and exposes the current session id.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import org.json.JSONObject;

public interface IEventReporter {
    String getSessionId();

    void reportEvent(Context context, String str, String str2, String str3, JSONObject jSONObject);

    void reportMessage(String str);
}
