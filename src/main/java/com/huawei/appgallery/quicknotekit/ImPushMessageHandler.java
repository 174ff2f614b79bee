/*
 * Handles an IM push message. parse() reads the push UID and the message id from the MessageNotify
 * object in the inherited content. handle(Context) then asks for an IM login and passes the stored
 * id to the IM service handler, clearing it afterwards.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.sns.logic.im.ImManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * im消息推送处理
 *
 */
public class ImPushMessageHandler extends BaseMsgAdapter {
    private static final String TAG = "o93";

    /**
     * Message id from the last parse(). It stays empty when nothing was parsed, and handle()
     * resets it to empty after use, so each id is passed on only once.
     */
    private String msgId = "";

    public ImPushMessageHandler(String message) {
        super(message);
    }

    @Override
    public void parse() {
        super.parse();
        HwsnsLogger.info(TAG,"parse IM push message.");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
            // optJSONObject returns null when MessageNotify is missing or is not an object, so the
            // null check below covers that case as well as a parse failure.
            jsonObject = jsonObject.optJSONObject("MessageNotify");
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "parse IM push message exception");
            ReportHelper.reportDetail("parse MessageNotify exception:" + e.getClass().getName());
        }
        if (jsonObject != null) {
            pushUid = jsonObject.optLong("pushUID");
            msgId = jsonObject.optString("msgID");
            ReportHelper.reportAlert("parse MessageNotify success: msg id = " + msgId);
            HwsnsLogger.info(TAG, "parse MessageNotify success: msg id = " + msgId);
        }
    }

    @Override
    public void handle(Context context) {
        super.handle(context);
        HwsnsLogger.info(TAG,"Push receive new Message to notify IM login.");
        // The login is requested on every push, even when msgID is empty.
        ImManager.getInstance().loginIM(true);
        if (!TextUtils.isEmpty(msgId)) {
            IMService imService = ImManager.getInstance().getHandler();
            if (imService != null) {
                imService.notifyEvent(msgId);
            } else {
                HwsnsLogger.error(TAG, "handler is null");
            }
            msgId = "";
        } else {
            HwsnsLogger.error(TAG, "Push receive new Message with empty msgID.");
        }
    }

}
