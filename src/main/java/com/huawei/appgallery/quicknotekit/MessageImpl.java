/*
 * Implements the SNS messaging service in two halves. The build methods check their inputs, encode
 * most fields with SNSIMCustomMsgAnalyzer.encodeField, build a custom message body, log a BI
 * report and return the body, or null on failure. The send, record and dispatch methods reject
 * empty content by returning null. Otherwise they run a SendIntTask or SendJsonTask through
 * TaskUtils.runIoAsync. Each task builds a MessageInfo, hands it to MessageExporter with a
 * listener, and blocks on a one-count latch for up to 15 seconds until the listener stores the
 * result. Local variants pass local=true; the others pass false.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.logic.im.ImErrorCallback;
import com.huawei.sns.logic.im.MessageExporter;
import com.huawei.sns.logic.im.SNSIMCustomMsgAnalyzer;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@RuntimeTypeMarker
@ApiBinding(uri = SnsService.class)
public class MessageImpl implements SnsService {

    /**
     * 发送CODE消息
     */
    private static class IntResultListener implements ImErrorCallback {
        /**
         * Counted down once by onError, which releases the SendIntTask that is waiting on it.
         */
        private CountDownLatch latch;
        /**
         * A one-slot array shared with SendIntTask so the callback's code reaches the waiting
         * thread. countDown happens-before the waiter's await returns, which makes the write
         * visible to it.
         */
        private Integer[] results;

        public IntResultListener(CountDownLatch latch, Integer[] results) {
            this.latch = latch;
            this.results = results;
        }

        @Override
        public void onError(int retCode, String conversationId) {
            HwsnsLogger.info("hwsns_MessageImpl", "sendMessage onResult retCode:" + retCode);
            this.results[0] = retCode;
            // Counted down only after the code is stored, so the waiter never reads the slot
            // before it is written.
            this.latch.countDown();
        }
    }

    /**
     * 发送CODE消息
     */
    private static class SendIntTask implements Callable<Integer> {
        /**
         * Passed through to MessageExporter.sendMessage: recordLocalMessage sets it to true,
         * sendMessage to false.
         */
        private boolean local;
        String receiverId;
        String extra;
        String senderId;
        String content;
        String conversationId;

        SendIntTask(String senderId, String receiverId, String conversationId, String extra, String content,
                       boolean local) {
            // Sender and receiver ids go through StringHelper.transformPrimary; conversation id,
            // extra and content are stored as given.
            this.senderId = StringHelper.transformPrimary(senderId);
            this.receiverId =  StringHelper.transformPrimary(receiverId);
            this.conversationId = conversationId;
            this.extra = extra;
            this.content = content;
            this.local = local;
        }

        @Override
        public Integer call() throws Exception {
            CountDownLatch latch;
            MessageInfo messageInfo = CustomMessageManager.createMessageInfo(this.senderId, this.receiverId, this.conversationId, this.extra, this.content);
            // The caller also gets 0 when no MessageInfo could be built, on timeout and on
            // interrupt, so a result of 0 alone does not show which of these happened.
            Integer[] results = new Integer[] {0};
            if (messageInfo == null) {
                return results[0];
            }
            latch = new CountDownLatch(1);
            MessageExporter.getInstance().sendMessage(messageInfo, this.local, new IntResultListener(latch, results));
            try {
                // Blocks this IO thread for at most 15 seconds; await returns false if the
                // listener has not counted down by then.
                boolean awaitResult = latch.await(15, TimeUnit.SECONDS);
                if (!awaitResult) {
                    HwsnsLogger.info("hwsns_MessageImpl", "sendMessage await return false");
                    // A callback that arrives after this point still writes into results, but
                    // nothing reads it any more.
                    return 0;
                }
            }     catch (InterruptedException ex) {
                HwsnsLogger.info("hwsns_MessageImpl", "sendMessage interrupt");
                return 0;
            }
            return results[0];

        }
    }

    /**
     * 发送Json消息
     */
    private static class JsonResultListener implements ImErrorCallback {
        private CountDownLatch latch;
        /**
         * This is the same object the task returns on success; the callback fills it in place.
         */
        private JSONObject result;

        public JsonResultListener(CountDownLatch latch, JSONObject result) {
            this.latch = latch;
            this.result = result;
        }

        @Override
        public void onError(int retCode, String msgID) {
            HwsnsLogger.info("hwsns_MessageImpl", "sendMessage onResult retCode:" + retCode);
            try {
                // put overwrites the defaults of code 0 and an empty msgId that SendJsonTask set.
                this.result.put("code", retCode);
                this.result.put("msgId", msgID);
            } catch (JSONException ex) {
                HwsnsLogger.warn("hwsns_MessageImpl", "sendMessage get result exception");
            }
            // Counted down even if put threw, so the waiter is released and returns whatever
            // values the object then holds.
            this.latch.countDown();
        }
    }

    /**
     * 发送Json消息
     */
    private static class SendJsonTask implements Callable<JSONObject> {
        private boolean local;
        String receiverId;
        String extra;
        String senderId;
        String content;
        String conversationId;

        SendJsonTask(String senderId, String receiverId, String conversationId, String extra, String content,
                       boolean local) {
            this.senderId = StringHelper.transformPrimary(senderId);
            this.receiverId =  StringHelper.transformPrimary(receiverId);
            this.conversationId = conversationId;
            this.extra = extra;
            this.content = content;
            this.local = local;
        }

        @Override
        public JSONObject call() throws Exception {
            MessageInfo messageInfo = CustomMessageManager.createMessageInfo(this.senderId, this.receiverId, this.conversationId,
                                                                             this.extra, this.content);
            CountDownLatch latch;
            // These defaults are returned unchanged when messageInfo is null.
            JSONObject result = new JSONObject();
            result.put("code", 0);//错误码
            result.put("msgId", "");//消息id

            if (messageInfo == null) {
                return result;
            }

            latch = new CountDownLatch(1);
            MessageExporter.getInstance().sendMessage(messageInfo, this.local, new JsonResultListener(latch, result));
            try {
                boolean awaitResult = latch.await(15, TimeUnit.SECONDS);
                if (!awaitResult) {
                    HwsnsLogger.info("hwsns_MessageImpl", "sendMessage await return false");
                    // A fresh object is returned instead of result, so a callback arriving after
                    // the timeout cannot change what the caller already holds.
                    return new JSONObject().put("code", 0).put("msgId", "");
                }
            }  catch (InterruptedException ex) {
                HwsnsLogger.info("hwsns_MessageImpl", "sendMessage interrupt");
                return new JSONObject().put("code", 0).put("msgId", "");
            }
            return result;
        }
    }

    /**
     * 发送Json消息
     */
    private Task<JSONObject> sendJsonMessage(String senderId, String receiverId, String conversationId, String extra,
                                               String content, boolean local) {
        // Null or empty content returns null rather than a Task, so callers must check for null
        // before adding listeners.
        if (TextUtils.isEmpty(content)) {
            HwsnsLogger.error("hwsns_MessageImpl", "content cannot be empty");
            return null;
        }
        HwsnsLogger.info("hwsns_MessageImpl", "sendMessage start");
        // The task runs off the caller's thread, and its wait of up to 15 seconds happens there.
        return TaskUtils.runIoAsync(new SendJsonTask(senderId, receiverId, conversationId, extra, content, local));
    }

    /**
     * 上报功能key
     *
     * @param type 自定义类型
     */
    private void reportCustomType(String type) {
        LinkedHashMap<String, String> value = new LinkedHashMap<>();
        value.put("customType", type);
        // Uses the same event id as reportMessageType but records only a customType entry;
        // LinkedHashMap keeps the entries in insertion order.
        BiLogSender.getInstance().report("661400017", value);
    }

    /**
     * 上报功能key
     *
     * @param msgType 消息类型
     */
    private void reportMessageType(String msgType, String customType) {
        LinkedHashMap<String, String> value = new LinkedHashMap<>();
        value.put("msgType", msgType);
        value.put("customType", customType);
        BiLogSender.getInstance().report("661400017", value);
    }

    /**
     * 发送CODE消息
     */
    private Task<Integer> sendCodeMessage(String senderId, String receiverId, String conversationId, String extra,
                                            String content, boolean local) {
        if (TextUtils.isEmpty(content)) {
            HwsnsLogger.error("hwsns_MessageImpl", "content cannot be empty");
            return null;
        }

        HwsnsLogger.info("hwsns_MessageImpl", "sendMessage start");
        // Same content check and threading as sendJsonMessage, but the Task yields only the
        // integer code.
        return TaskUtils.runIoAsync(new SendIntTask(senderId, receiverId, conversationId, extra, content, local));
    }

    @Override
    public String buildCtrlMessage(String action) {
        HwsnsLogger.info("hwsns_MessageImpl", "IMessage buildCtrlMessage");
        if (TextUtils.isEmpty(action)) {
            HwsnsLogger.error("hwsns_MessageImpl", "action cannot be empty");
            return null;
        }

        // Only action is encoded. If the analyzer returns an empty body, the method returns null
        // and nothing is reported.
        String customCtlMsg = SNSIMCustomMsgAnalyzer.buildCtrlMessageBody(SNSIMCustomMsgAnalyzer.encodeField(action));
        if (!TextUtils.isEmpty(customCtlMsg)) {
            this.reportMessageType("custom", "ctrl");
            return customCtlMsg;
        }
        HwsnsLogger.error("hwsns_MessageImpl", "buildCtrlMessage failed");
        return null;
    }

    @Override
    public String buildGroupAnnouncementMessage(String action, String url) {
        HwsnsLogger.info("hwsns_MessageImpl", "IMessage buildGroupAnnouncementMessage");
        if (TextUtils.isEmpty(action)) {
            HwsnsLogger.error("hwsns_MessageImpl", "content cannot be empty");
            return null;
        }

        action = SNSIMCustomMsgAnalyzer.encodeField(action);
        // url is not required to be non-empty; it is encoded whatever its value.
        url = SNSIMCustomMsgAnalyzer.encodeField(url);

        String customGroupMsg = SNSIMCustomMsgAnalyzer.buildGroupAnnouncementBody(action, url);
        if (!TextUtils.isEmpty(customGroupMsg)) {
            this.reportMessageType("custom", "groupAnnouncement");
            return customGroupMsg;
        }

        HwsnsLogger.error("hwsns_MessageImpl", "buildGroupAnnouncementMessage failed");
        return null;
    }

    @Override
    public String buildLinkMessage(String linkType, String linkTitle, String linkText, String linkIcon, String linkUrl) {
        HwsnsLogger.info("hwsns_MessageImpl", "IMessage buildLinkMessage");
        // All five parameters must be non-empty. linkType is the only one passed to buildLinkBody
        // unencoded.
        if (TextUtils.isEmpty(linkType) || TextUtils.isEmpty(linkTitle) ||
                TextUtils.isEmpty(linkText) || TextUtils.isEmpty(linkIcon) || TextUtils.isEmpty(linkUrl)) {
            HwsnsLogger.error("hwsns_MessageImpl", "params cannot be empty");
            return null;
        }

        linkTitle = SNSIMCustomMsgAnalyzer.encodeField(linkTitle);
        linkText = SNSIMCustomMsgAnalyzer.encodeField(linkText);
        linkIcon = SNSIMCustomMsgAnalyzer.encodeField(linkIcon);
        linkUrl = SNSIMCustomMsgAnalyzer.encodeField(linkUrl);

        // The report is made before the body is built, so a failed build is still reported; the
        // other single-step builders report only on success.
        this.reportMessageType("custom", "link");
        // The arguments go in as type, icon, title, text, url, which is not the order of this
        // method's parameters.
        String customLinkMsg = SNSIMCustomMsgAnalyzer.buildLinkBody(linkType, linkIcon, linkTitle, linkText, linkUrl);
        if (!TextUtils.isEmpty(customLinkMsg)) {
            return customLinkMsg;
        }

        HwsnsLogger.error("hwsns_MessageImpl", "buildLinkMessage failed");
        return null;
    }

    @Override
    public String buildLinkMessage(String linkType, String linkTitle, String linkText, String linkUrl, String packageName, String appName, String thirdIconUrl, String thirdJumpUrl) {
        HwsnsLogger.info("hwsns_MessageImpl", "IMessage buildLinkMessage 102");
        String customLinkMsg;
        // packageName and thirdIconUrl are optional; the other six must be non-empty.
        if (TextUtils.isEmpty(linkType) || TextUtils.isEmpty(linkTitle) ||
                TextUtils.isEmpty(linkText) || TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(appName) || TextUtils.isEmpty(thirdJumpUrl)) {
            HwsnsLogger.error("hwsns_MessageImpl", "params cannot be empty");
            return null;
        } else {
            linkTitle = SNSIMCustomMsgAnalyzer.encodeField(linkTitle);
            linkText = SNSIMCustomMsgAnalyzer.encodeField(linkText);
            linkUrl = SNSIMCustomMsgAnalyzer.encodeField(linkUrl);
            appName = SNSIMCustomMsgAnalyzer.encodeField(appName);
            thirdJumpUrl = SNSIMCustomMsgAnalyzer.encodeField(thirdJumpUrl);

            // An empty optional field becomes "" rather than null, so the body builder always
            // receives a non-null string.
            if (!TextUtils.isEmpty(thirdIconUrl)) {
                thirdIconUrl = SNSIMCustomMsgAnalyzer.encodeField(thirdIconUrl);
            } else {
                thirdIconUrl = "";
            }

            if (!TextUtils.isEmpty(packageName)) {
                packageName = SNSIMCustomMsgAnalyzer.encodeField(packageName);
            } else {
                packageName = "";
            }

            // As in the five-argument overload, the report comes before the build result is known.
            this.reportMessageType("custom", "link");
            customLinkMsg = SNSIMCustomMsgAnalyzer.buildLinkBodyWithExtras(linkType, linkTitle, linkText, linkUrl, packageName, appName, thirdIconUrl, thirdJumpUrl);
            if (!TextUtils.isEmpty(customLinkMsg)) {
                return customLinkMsg;
            } else {
                HwsnsLogger.error("hwsns_MessageImpl", "buildLinkMessage failed");
                return null;
            }
        }
    }

    @Override
    public String buildLiveCtrlMessage(String action) {
        HwsnsLogger.info("hwsns_MessageImpl", "IMessage buildLiveCtrlMessage");
        if (TextUtils.isEmpty(action)) {
            HwsnsLogger.error("hwsns_MessageImpl", "action cannot be empty");
            return null;
        }

        action = SNSIMCustomMsgAnalyzer.encodeField(action);
        String customCtlMsg = SNSIMCustomMsgAnalyzer.buildLiveCtrlBody(action);
        if (!TextUtils.isEmpty(customCtlMsg)) {
            // Reported through reportCustomType, which records no msgType, unlike the ctrl, group
            // and link builders.
            this.reportCustomType("LivecontrolCostom");
            return customCtlMsg;
        }

        HwsnsLogger.error("hwsns_MessageImpl", "buildLiveCtrlMessage failed");
        return null;
    }

    @Override
    public String buildNotificationMessage(String notification) {
        HwsnsLogger.info("hwsns_MessageImpl", "IMessage buildNotificationMessage");
        if (TextUtils.isEmpty(notification)) {
            HwsnsLogger.error("hwsns_MessageImpl", "description cannot be empty");
            return null;
        }

        notification = SNSIMCustomMsgAnalyzer.encodeField(notification);
        String customNotifiMsg = SNSIMCustomMsgAnalyzer.buildSimpleNotificationBody(notification);
        if (!TextUtils.isEmpty(customNotifiMsg)) {
            // Both notification overloads report the customType "custom".
            this.reportCustomType("custom");
            return customNotifiMsg;
        }

        HwsnsLogger.error("hwsns_MessageImpl", "buildNotificationMessage failed");
        return null;
    }

    @Override
    public String buildNotificationMessage(String description, String iconUrl) {
        HwsnsLogger.info("hwsns_MessageImpl", "IMessage buildNotificationMessage");
        if (TextUtils.isEmpty(description)) {
            HwsnsLogger.error("hwsns_MessageImpl", "description cannot be empty");
            return null;
        }

        description = SNSIMCustomMsgAnalyzer.encodeField(description);
        // iconUrl is encoded without an emptiness check; only description is required.
        iconUrl = SNSIMCustomMsgAnalyzer.encodeField(iconUrl);
        String customNotifiMsg = SNSIMCustomMsgAnalyzer.buildNotificationBody(description, iconUrl);
        if (!TextUtils.isEmpty(customNotifiMsg)) {
            this.reportCustomType("custom");
            return customNotifiMsg;
        }

        HwsnsLogger.error("hwsns_MessageImpl", "buildNotificationMessage failed");
        return null;
    }

    @Override
    public Task<JSONObject> dispatchLocalMessage(String senderId, String receiverId, String conversationId, String content) {
        // The dispatch variants resolve to a JSON object holding code and msgId; extra is always
        // "" here.
        return this.sendJsonMessage(senderId, receiverId, conversationId, "", content, true);
    }

    @Override
    public Task<JSONObject> dispatchMessage(String senderId, String receiverId, String conversationId, String content) {
        return this.sendJsonMessage(senderId, receiverId, conversationId, "", content, false);
    }

    @Override
    public boolean isUserInBlackList(@ParamName("userId") String accountId) {
        // The transformed id, not the raw argument, is what gets checked and parsed.
        accountId = StringHelper.transformPrimary(accountId);
        if (accountId == null) {
            HwsnsLogger.error("hwsns_MessageImpl", "userId invalid");
            return false;
        } else {
            try {
                // parseLong rejects non-digit text, empty strings and values outside the long
                // range, for example "12a" or "9223372036854775808"; each of these ends in false.
                long msg = Long.parseLong(accountId);
                return UserManagerUtils.isUserFlagged(msg);
            } catch (NumberFormatException e) {
                HwsnsLogger.error("hwsns_MessageImpl", "userId invalid, can not parseLong");
                return false;

            }
        }
    }

    @Override
    public Task<Integer> recordLocalMessage(String senderId, String receiverId, String conversationId, String content) {
        // The record and send variants resolve to the bare integer code, which is 0 whenever no
        // callback result arrived in time.
        return this.sendCodeMessage(senderId, receiverId, conversationId, "", content, true);
    }

    @Override
    public Task<Integer> sendMessage(String senderId, String receiverId, String conversationId, String content) {
        return this.sendCodeMessage(senderId, receiverId, conversationId, "", content, false);
    }

    @Override
    public Task<JSONObject> sendMessage(String senderId, String receiverId, String conversationId, String extra, String content) {
        // The only public entry that forwards an extra supplied by the caller rather than "".
        return this.sendJsonMessage(senderId, receiverId, conversationId, extra, content, false);
    }
}
