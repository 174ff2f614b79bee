/*
 * Turns a push payload into a NotificationInfoBean and acts on it. dispatchMessage Base64-decodes
 * the payload, and parseMessage maps its JSON keys onto the bean. handleTransMessage then checks
 * bind info, the message id, duplicates and the action allow-list before passing the uri to
 * JumpDispatcher and reporting the outcome to analytics. Only pass-through messages (mt 0) whose
 * dispatch succeeds return true.
 */
package com.huawei.appgallery.pushservice.message;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.pushservice.bean.NotificationInfoBean;
import com.huawei.appgallery.pushservice.impl.PushSettings;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.secure.android.common.util.SafeString;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发
 *
 */
public final class MessageDispatcher {

    private static int findNthIndex(String str, String ch, int n) {
        if (n <= 0) {
            return 0;
        }
        Matcher slashMatcher = Pattern.compile(ch).matcher(str);
        int slashCounter = 0;
        while (slashCounter < n && slashMatcher.find()) {
            slashCounter++;
        }
        if (slashCounter == n) {
            return slashMatcher.start();
        }
        return 0;
    }

    /**
     * Entry point for push data messages; the boolean from handleTransMessage is dropped here.
     */
    static void dispatchMessage(String base64Msg) {
        PushServiceLogger.INSTANCE.debug("MessageDispatcher", "[method:dispatchMessage] begin dispatch message");
        if (TextUtils.isEmpty(base64Msg)) {
            PushServiceLogger.INSTANCE.error("MessageDispatcher", "[method:dispatchMessage] message is empty");
            return;
        }
        byte[] base64Decode = SafeBase64.decode(base64Msg, Base64.DEFAULT);
        String msg = new String(base64Decode, StandardCharsets.UTF_8);
        if (TextUtils.isEmpty(msg)) {
            PushServiceLogger.INSTANCE.error("MessageDispatcher", "[method:dispatchMessage] msg is empty.");
            return;
        }
        handleTransMessage(parseMessage(msg));
    }

    /**
     * Sends status "0" for success or "-1" for failure, with the message id, under a fixed event
     * id.
     */
    private static void reportResult(String msgId, boolean status) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("msgid", msgId);
        params.put("status", status ? "0" : "-1");
        AnalyticsUtils.reportEventWithParams("670000008",params);
    }

    /**
     * Both a user id and an app id must be stored in PushSettings before any message is acted on.
     */
    private static boolean isBindInfoValid() {
        PushSettings pushSettings = PushSettings.getInstance();
        if (TextUtils.isEmpty(pushSettings.getUserId())) {
            PushServiceLogger.INSTANCE.error("MessageDispatcher", "user id is empty");
            return false;
        }
        if (TextUtils.isEmpty(pushSettings.getAppId())) {
            PushServiceLogger.INSTANCE.error("MessageDispatcher", "appId is empty");
            return false;
        }
        return true;
    }

    static boolean handleTransMessage(NotificationInfoBean msg) {
        if (msg == null) {
            PushServiceLogger.INSTANCE.info("MessageDispatcher", "[method:transMessage] message is null");
            return false;
        }
        if (!isBindInfoValid()) {
            PushServiceLogger.INSTANCE.error("MessageDispatcher", "bind info invalid");
            return false;
        }

        //判断透传消息的msgType类型，若为0，标识为透传消息
        if (msg.getMt() == 0) {
            String transUri = "";
            if (msg.getUri() != null && msg.getUri().length() > 0) {
                //为了对uri进行脱敏处理，只输出载荷中第三个“/”及之前部分的内容
                int cutPos = findNthIndex(msg.getUri(), "/", 3);
                transUri = SafeString.substring(msg.getUri(), 0, cutPos + 1) + "********";
            }
            PushServiceLogger.INSTANCE.info("MessageDispatcher",
                    "receive transmission msg. uri = " + transUri);

            if (TextUtils.isEmpty(transUri)) {
                PushServiceLogger.INSTANCE.error("MessageDispatcher", "msg.uri empty");
                return false;
            }

            String msgId = msg.getMid();
            if (TextUtils.isEmpty(msgId)) {
                PushServiceLogger.INSTANCE.error("MessageDispatcher", "msgId empty");
                return false;
            }
            // A repeated message id returns false without sending any report.
            if (MessageFilter.isDuplicateMsg(msgId)) {
                return false;
            }
            // The allow-list check and the dispatch both use the full uri, not the masked one.
            // Each refusal from here on reports status -1.
            if (!MessageFilter.getInstance().isPassThroughAction(msg.getUri())) {
                PushServiceLogger.INSTANCE.info("MessageDispatcher","action is  not  allow");
                reportResult(msgId, false);
                return false;
            }
            if (JumpDispatcher.getInstance().dispatch(msg.getUri()).isSuccess()) {
                PushServiceLogger.INSTANCE.info("MessageDispatcher", "invoke success.");
                //上报结果成功
                reportResult(msgId, true);
                return true;
            } else {
                PushServiceLogger.INSTANCE.error("MessageDispatcher", "invoke failed.");
                //上报结果失败
                reportResult(msgId, false);
            }
        } else if (msg.getMt() == 1) {
            //前台消息暂不处理
            PushServiceLogger.INSTANCE.error("MessageDispatcher",
                    "receive notification msg.");
        } else {
            PushServiceLogger.INSTANCE.error("MessageDispatcher",
                    "receive unknown msg type.");
        }
        return false;
    }

    /**
     * 解析原始载荷
     */
    static NotificationInfoBean parseMessage(String msg) {
        // Both "mt" and "uri" must be present, or null is returned. The other keys fall back to
        // the optString and optInt defaults, an empty string or 0.
        if (msg == null) {
            return null;
        }
        NotificationInfoBean msgBean = new NotificationInfoBean();
        try {
            JSONObject notificationJson = new JSONObject(msg);
            if (!notificationJson.has("mt") || !notificationJson.has("uri")) {
                PushServiceLogger.INSTANCE.error("MessageDispatcher", "msg is not integrity.");
                return null;
            }

            msgBean.setBpn(notificationJson.optString("bpn"));
            msgBean.setNt(notificationJson.optInt("nt"));
            msgBean.setMt(notificationJson.optInt("mt"));
            msgBean.setTl(notificationJson.optString("tl"));
            msgBean.setMc(notificationJson.optString("mc"));
            msgBean.setUri(notificationJson.optString("uri"));
            msgBean.setMid(notificationJson.optString("mid"));
            msgBean.setBn(notificationJson.optInt("bn"));
            msgBean.setEi(notificationJson.optString("ei"));
            msgBean.setGroupId(notificationJson.optString("groupId", ""));
            msgBean.setTonc(notificationJson.optInt("tonc"));
        } catch (JSONException exception) {
            PushServiceLogger.INSTANCE.error("MessageDispatcher", "json exception.");
        }
        return msgBean;
    }
}
