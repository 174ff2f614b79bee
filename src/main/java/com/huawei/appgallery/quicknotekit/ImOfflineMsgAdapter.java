/*
 * Reads the push UID from the message's ImOfflineNotify object after the base parse, then, when
 * handled, starts an instant-messaging login unless one is already active.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.sns.logic.im.ImManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the push telling that messages wait while the instant-messaging connection is down: it
 * logs in again so they are delivered.
 */
public class ImOfflineMsgAdapter extends BaseMsgAdapter {
    private static final String TAG = "ImOfflineMsgAdapter";

    public ImOfflineMsgAdapter(String message) {
        super(message);
    }

    @Override
    public void parse() {
        super.parse();
        try {
            // A missing ImOfflineNotify object leaves pushUid as the base parse set it; content
            // that is not JSON throws and ends in the catch below.
            JSONObject object = new JSONObject(content).optJSONObject("ImOfflineNotify");
            if (object != null) {
                pushUid = object.optLong("pushUID");
            }
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "parse exception.");
            // Only the exception's class name is reported, never the message content.
            ReportHelper.reportDetail("parse ImOfflineNotify exception:" + e.getClass().getName());
        }
    }

    @Override
    public void handle(Context context) {
        super.handle(context);
        if (!IMManager.getInstance().isLogged()) {
            ImManager.getInstance().loginIM(false);
        }
    }
}
