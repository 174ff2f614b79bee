/*
 * Handles custom IM messages whose payload is JSON with a "type" field and usually a "content"
 * field. Incoming items are turned into MessageInfo: ctrl messages only run their action URI, as
 * an API dispatch or a UI jump, and other messages are stored and posted to a handler. Card and
 * botVCard messages are also filtered for cross-site peers, dropped when they duplicate a stored
 * business message or do not refer to the current user, and get their display fields filled. One
 * lazily created instance serves the instance methods, and the parsing helpers are static.
 */
package com.huawei.sns.logic.im;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.JidUtils;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSCustomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSVCardMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.LocaleTextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageManager {
    private static final String TAG = "SNSIMCustomMsgManager";

    /**
     * Created on first use inside getInstance and read only under the class lock there.
     */
    private static CustomMessageManager instance;

    /**
     * The null check and the creation both run inside one synchronized block on the class, so
     * concurrent first calls get the same object; every call takes the lock.
     */
    public static CustomMessageManager getInstance() {
        synchronized (CustomMessageManager.class) {
            if (instance == null) {
                instance = new CustomMessageManager();
            }

            return instance;
        }
    }

    /**
     * Expects an outer object whose "content" value is itself parsed again as JSON holding "title"
     * and "description". Example:
     * {"type":"link","content":"{\"title\":\"A\",\"description\":\"B\"}"} gives ["link","A","B"].
     * Empty input or any missing key gives an empty array, never null, so callers check the
     * length.
     */
    public static String[] parseLinkContent(String jsonContent) {
        String errorLog = null;
        try {
            if (!TextUtils.isEmpty(jsonContent)) {
                // Set before parsing so that a JSONException, which skips the return, logs this
                // text instead of null.
                errorLog = "content with wrong format";

                // 解析json
                JSONObject jsonContentRoot = new JSONObject(jsonContent);
                String type = jsonContentRoot.getString("type");
                String content = jsonContentRoot.getString("content");
                JSONObject jsonContentJSONObject = new JSONObject(content);

                String title = jsonContentJSONObject.getString("title");
                String description = jsonContentJSONObject.getString("description");

                return new String[] {type, title, description};
            } else {
                errorLog = "getLink jsonContent is null";
            }
        } catch (JSONException e) {
            // keeps the wrong format message
        }
        HwsnsLogger.error(TAG, errorLog);
        return new String[0];
    }

    /**
     * The item is parsed to MessageInfo first only to read its type; toMessageInfo does not catch
     * number errors, so a non-numeric id value throws out of this method before anything is
     * stored.
     */
    public void dispatchMessage(MessageItem message, boolean history) {
        // message type translate
        MessageInfo messageInfo = toMessageInfo(message);
        String customMessageType = messageInfo.getType();

        // ctrl messages only trigger their action, other messages are stored
        if (MessageInfo.Type.ctrl.name().equals(customMessageType)) {
            handleCtrlMessage(messageInfo);
        } else {
            // Notification messages have their state set to 1 before either store path, so the
            // stored row already carries it.
            if (MessageInfo.Type.notification.name().equals(customMessageType)) {
                message.setMessageState(1);
            }
            // History items go through saveMessage; live items go through insertMessage, whose
            // result is written back into flagB.
            if (history) {
                this.persistMessage(message);
            } else {
                this.storeMessage(message);
            }

            // A flagA of 1 posts with 1, and every other value, including 2, posts with 2, always
            // with code 200924.
            HandlerRegistry.sendMessage(1 == message.getFlagA() ? 1 : 2, 200924, message);
        }

    }

    /**
     * Unlike persistMessage, this keeps insertMessage's return value on the item in flagB.
     */
    private void storeMessage(MessageItem message) {
        message.setFlagB(ChatManager.getInstance().insertMessage(message));
    }

    private void persistMessage(MessageItem message) {
        ChatManager.getInstance().saveMessage(message);
    }

    /**
     * Builds the display text of a friend-recommend card. The sender id comes from the resource
     * part of the JID when flagA is 2 and from the id part otherwise; an unknown sender leaves the
     * name as "".
     */
    private void fillFriendRecommendMessage(MessageItem message, SNSVCardMessage vCardMessage, String fromJid) {
        long senderJID = message.getFlagA() == 2 ? JidUtils.getResourceId(fromJid) : JidUtils.getIdFromJid(fromJid);
        User sender = UserManager2.getInstance().getUserWithDetails(senderJID);
        String senderName = "";
        if (sender != null) {
            senderName = sender.getDisplayName();
        }
        // 存放recommendedUserId
        message.setLocalPath(String.valueOf(JidUtils.getIdFromJid(vCardMessage.getPhone())));
        // 存放 recommendedUserName
        message.setExtraG(vCardMessage.getName());
        // 存放 recommendedUserIdentity
        message.setExtraH2(vCardMessage.getEmail());

        // The nickname is taken from the item's extraB, not from the vCard, and falls back to the
        // no-nickname string when empty.
        String recommendedUserNickname = message.getExtraB();
        if (TextUtils.isEmpty(recommendedUserNickname)) {
            recommendedUserNickname = CallbackRegistry.getInstance().getStringCallback()
                    .getString4(StringEnum.sns_no_nickname);
        }

        // 人名都加translate
        message.setContentText(StringUtil2.getString(StringEnum.sns_friend_recommend,
                LocaleTextUtil.translateString(senderName), LocaleTextUtil.translateString(recommendedUserNickname)));
    }

    /**
     * Reads content.action from the JSON; a missing action yields "", which still goes through
     * Uri.parse and the type check. The type is decided from the unsigned URI, and the signed URI
     * carries this message's user and sender ids.
     */
    private void handleCtrlMessage(MessageInfo message) {
        String actonStr = getAction(message.getContent());
        Uri actionUri = Uri.parse(actonStr);

        // judge action type,if error,do nothing
        SNSIMCustomMsgAnalyzer.APIORUI actionType = SNSIMCustomMsgAnalyzer.parseUriType(actionUri);

        // wrap action: add userId/senderId for api actions
        String actionWithSign = SNSIMCustomMsgAnalyzer.buildSignedUri(actionUri, String.valueOf(message.getUserId()),
                String.valueOf(message.getSenderId()));
        // An empty signed URI stops here, before any dispatch, whatever the action type.
        if (TextUtils.isEmpty(actionWithSign)) {
            HwsnsLogger.warn(TAG, "actionWithSign is null");
            return;
        }

        // API actions run through the dispatcher without a context, and only success or failure of
        // the returned result is logged.
        if (SNSIMCustomMsgAnalyzer.APIORUI.api == actionType) {
            // API
            boolean bSuccess = JumpDispatcher.getInstance().dispatch(actionWithSign).isSuccess();
            if (bSuccess) {
                HwsnsLogger.info(TAG, "ctrl msg call api successfully");
            } else {
                HwsnsLogger.warn(TAG, "ctrl msg call api failed");
            }
        } else if (SNSIMCustomMsgAnalyzer.APIORUI.ui == actionType) {
            // UI actions need the application context; without it nothing is started.
            Context context = AppContext2.getAppContext();
            if (context == null) {
                HwsnsLogger.error(TAG, "context is null");
                return;
            }
            // UI
            try {
                // The returned task only gets a logging listener; ActivityNotFoundException thrown
                // by the dispatch itself is caught and logged.
                JumpDispatcher.getInstance().dispatch(context, actionWithSign)
                        .addOnCompleteListener(new StartActivityListener());
            } catch (ActivityNotFoundException ae) {
                HwsnsLogger.info(TAG, " ActivityNotFoundException ");
            }
        } else {
            HwsnsLogger.warn(TAG, "Ctrl Msg with unknown action type.");
        }

    }

    /**
     * Static nested class, so it holds no reference to the manager; it only logs when the task
     * completes.
     */
    private static class StartActivityListener implements CompleteCallback<KeyValueGetter> {
        @Override
        public void onComplete(Task<KeyValueGetter> result) {
            HwsnsLogger.info(TAG, "reciever startActivity successfully");
        }
    }

    /**
     * True only when the message is CUSTOMIZED, its custom data type is botVCard or Card, and the
     * peer is cross-site. For group chat that means a known group with the special flag set. For
     * one-to-one chat it means a known sender whose site id differs from the value returned by the
     * account info's getStatus. Unknown groups or users, and other chat types, give false.
     */
    public static boolean isBotCardMessageOnCrossSite(SNSMessageBase notification) {
        if (notification == null) {
            HwsnsLogger.error(TAG, "isBotCardMessageOnCrossSite notification is null");
            return false;
        }

        // only for botvCard & Card
        SNSMessageBase.MessageType mType = notification.getMessageType();
        if (SNSMessageBase.MessageType.CUSTOMIZED == mType) {
            // A CUSTOMIZED message must be an SNSCustomMessage instance, or this cast throws
            // ClassCastException.
            String messageType = analyzeType(((SNSCustomMessage) (notification)).getCustomData());
            if (MessageInfo.Type.botVCard.name().equals(messageType)
                    || MessageInfo.Type.Card.name().equals(messageType)) {
                // group chat: check whether the group is cross-site
                if (notification.getType() == Type.groupchat) {
                    long groupId = JidUtils.getIdFromJid(notification.getFromUser());
                    Group group = GroupManager.getInstance().getGroupById(groupId);
                    if (group != null && group.isSpecialFlag()) {
                        return true;
                    }
                } else if (notification.getType() == Type.chat) {
                    int myUserId = AccountManager.getInstance().getAccountInfo().getStatus();
                    long friendId = JidUtils.getIdFromJid(notification.getFromUser());
                    User user = UserManager2.getInstance().getUserWithDetails(friendId);
                    if (user != null && user.getSiteId() != myUserId) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns true when the new Card message should be dropped. Checks run in order: messageType 0
     * or absent keeps it; a "refer" list without the current user drops it, even with no
     * businessId; an empty businessId keeps it; a businessId not yet stored keeps it. Otherwise
     * the stored message is updated and the new one dropped. Example: content
     * {"messageType":1,"businessId":"b1"} with b1 stored calls updateMessageSeq("b1", wholeJson)
     * and returns true.
     */
    public boolean isDiscardCardMessage(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            HwsnsLogger.error(TAG, "isDiscardCardMessage jsonContent is null");
            return false;
        }

        String log = "isDiscardCardMessage Exception";
        try {
            // 解析json
            JSONObject jsonObject = new JSONObject(jsonContent);
            // optJSONObject returns null when "content" is missing or is not an object; the next
            // line then throws NullPointerException, which the generic catch turns into a logged
            // false.
            JSONObject contentObj = jsonObject.optJSONObject("content");
            int messageType = contentObj.optInt("messageType");
            String businessId = contentObj.optString("businessId");
            if (messageType == 0) {
                return false;
            }

            // refer without myself
            if (contentObj.has("refer")) {
                if (!matchReferMyself(contentObj)) {
                    return true;
                }
            }

            if (TextUtils.isEmpty(businessId)) {
                return false;
            }

            // is business exist
            boolean isExist = ChatManager.getInstance().hasMessageOf(businessId);
            if (!isExist) {
                return false;
            }
            // update latest message
            ChatManager.getInstance().updateMessageSeq(businessId, jsonObject.toString());
            return true;
        } catch (JSONException e) {
            log = "isDiscardCardMessage JSONException";
        } catch (Exception e) {
            log = "isDiscardCardMessage Exception";
        }

        // Malformed JSON keeps the message, because both catches fall through to false.
        HwsnsLogger.error(TAG, log);
        return false;
    }

    /**
     * Compares the "refer" value as text with the current user id, either as a whole or per
     * comma-separated entry. Example with id 42: "7,42" and "42" match, but "7, 42" does not,
     * because entries are not trimmed and " 42" is not equal to "42".
     */
    private boolean matchReferMyself(JSONObject jsonObject) {
        if (jsonObject == null) {
            HwsnsLogger.error(TAG, "matchReferMyself jsonObject is null");
            return false;
        }

        long jid = AccountManager.getInstance().getUserId();
        String referUser = jsonObject.optString("refer");
        if (referUser != null) {
            if (referUser.contains(",")) {
                String[] users = referUser.split(",");
                for (String str : users) {
                    if (str.equals(String.valueOf(jid))) {
                        return true;
                    }
                }
            }
            return referUser.equals(String.valueOf(jid));
        }

        HwsnsLogger.error(TAG, "matchReferMyself refer is null");
        return false;
    }

    /**
     * Handles a ctrl message.
     * 
     * @param message
     */
    public void processCtrlMessage(MessageItem message) {
        // Runs the action whatever the "type" field says, unlike dispatchMessage, and stores
        // nothing; number errors from toMessageInfo propagate to the caller.
        MessageInfo messageInfo = toMessageInfo(message);
        this.handleCtrlMessage(messageInfo);
    }

    /**
     * Maps the item field by field: chat type from flagA, time from the expire time, content from
     * the text, and to/from ids parsed from the server-time and sender-id values. Type is the
     * text's "type" value, or null when absent. Long.parseLong throws NumberFormatException on
     * null or non-numeric values, and nothing here catches it.
     */
    public static MessageInfo toMessageInfo(MessageItem message) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setChatType(message.getFlagA());
        messageInfo.setTime(message.getExpireTime());
        messageInfo.setContent(message.getText());
        messageInfo.setToId(Long.parseLong(message.getServerTimeValue()));
        messageInfo.setFromId(Long.parseLong(message.getSenderIdValue()));
        String type = analyzeType(message.getText());
        messageInfo.setType(type);
        return messageInfo;
    }

    /**
     * genMsgInfo
     * 
     * @param fromIMId
     * @param toIMId
     * @param chatType
     * @param tag
     * @param jsonContent
     */
    public static MessageInfo createMessageInfo(String fromIMId, String toIMId, String chatType, String tag,
            String jsonContent) {
        // Only tag may be empty; any other empty argument returns null before parsing.
        if (TextUtils.isEmpty(fromIMId) || TextUtils.isEmpty(toIMId) || TextUtils.isEmpty(chatType)
                || TextUtils.isEmpty(jsonContent)) {
            HwsnsLogger.error(TAG, "Parameters cannot be empty");
            return null;
        }

        String customMessageType = analyzeType(jsonContent);
        // Card content is handed to getMsgInfoFromContent on the singleton, so the tag is ignored
        // and cross-site filtering and placeholder filling apply.
        if (MessageInfo.Type.Card.name().equals(customMessageType)) {
            return getInstance().getMsgInfoFromContent(fromIMId, toIMId, chatType, jsonContent);
        }

        String errorLog = null;
        try {
            JSONObject imConfig = new JSONObject(jsonContent);
            // A non-blank tag is URL-decoded as UTF-8 and parsed as a JSON object stored under
            // "imConfig". Example: a tag that decodes to {"a":1} turns {"type":"text"} into
            // {"type":"text","imConfig":{"a":1}}.
            if (!StringUtil2.isEmptyOrBlank(tag, true)) {
                tag = URLDecoder.decode(tag, "UTF-8");
                imConfig.putOpt("imConfig", new JSONObject(tag));
            }
            // Reached only when nothing above threw, so on any tag or content error the original
            // jsonContent is kept and only the error is logged.
            jsonContent = imConfig.toString();
        } catch (JSONException e2) {
            errorLog = "setTag JSONException";
        } catch (UnsupportedEncodingException e3) {
            errorLog = "setTag UnsupportedEncodingException";
        } catch (IllegalArgumentException e) {
            errorLog = "setTag UnsupportedEncodingException";
        } catch (Throwable e) {
            errorLog = "genMsgInfo exception";
        }
        if (errorLog != null) {
            HwsnsLogger.error(TAG, errorLog);
        }
        MessageInfo messageInfo = new MessageInfo();
        try {
            // Non-numeric ids or chat type throw NumberFormatException, a RuntimeException, and
            // the method returns null.
            messageInfo.setFromId(Long.parseLong(fromIMId));
            messageInfo.setToId(Long.parseLong(toIMId));
            // 1:P2P 2:GROUP
            messageInfo.setChatType(Integer.parseInt(chatType));
            messageInfo.setContent(jsonContent);
            String type = analyzeType(jsonContent);
            messageInfo.setType(type);
            // analyzeType returns null when "type" is missing, and isEmpty treats null as empty,
            // so content without a type is rejected.
            if (TextUtils.isEmpty(messageInfo.getType())) {
                HwsnsLogger.error(TAG, "type in content can't be empty");
                return null;
            }

            // The time is the local clock at creation, not a value from the content.
            Long time = System.currentTimeMillis();
            messageInfo.setTime(time);
        } catch (RuntimeException re) {
            HwsnsLogger.error(TAG, "Parameters with wrong format");
            return null;
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "Parameters with wrong format");
            return null;
        }

        return messageInfo;
    }

    /**
     * cardMessage send from bot
     *
     * @param fromIMId
     * @param toIMId
     * @param chatType
     * @param jsonContent
     */
    public MessageInfo getMsgInfoFromContent(String fromIMId, String toIMId, String chatType, String jsonContent) {
        // Only Card content produces a result; any other type returns null. Chat type 2 treats
        // toIMId as a group id, and chat type 1 treats it as a friend id. Other chat types skip
        // the cross-site check.
        if (TextUtils.isEmpty(jsonContent)) {
            HwsnsLogger.error(TAG, "getMsgInfoFromContent jsonContent is null");
            return null;
        }

        String errorLog = "getMsgInfoFromContent exception";
        Group group = null;
        User user = null;
        String type;
        try {
            int type_chatType = Integer.parseInt(chatType);
            type = analyzeType(jsonContent);

            if (MessageInfo.Type.Card.name().equals(type)) {
                // just for group(to)
                if (2 == type_chatType) {
                    long groupId = Long.parseLong(toIMId);
                    group = GroupManager.getInstance().getGroupById(groupId);
                    if (group != null && group.isSpecialFlag()) {
                        HwsnsLogger.error(TAG, "getMsgInfoFromContent group is CrossSite");
                        return null;
                    }
                } else if (1 == type_chatType) {
                    // 点对点消息，需要过滤跨域
                    long friendId = Long.parseLong(toIMId);
                    int myUserId = AccountManager.getInstance().getAccountInfo().getStatus();
                    user = UserManager2.getInstance().getUserWithDetails(friendId);
                    // Same site comparison as isBotCardMessageOnCrossSite; an unknown friend is
                    // not filtered.
                    if (user != null && user.getSiteId() != myUserId) {
                        HwsnsLogger.error(TAG, "getMsgInfoFromContent user is CrossSite");
                        return null;
                    }
                }

                // process cardMessage
                user = UserManager2.getInstance().getUserWithDetails(Long.parseLong(fromIMId));
                // String.replace swaps every literal occurrence without regex. Example: from
                // "100", to "200", chat type "2" turn {"u":"$userId","g":"$groupId"} into
                // {"u":"100","g":"200"}. A sender without a nickname gives "" for $creator.
                jsonContent = jsonContent.replace("$userId", fromIMId);
                jsonContent = jsonContent.replace("$groupId", toIMId);
                jsonContent = jsonContent.replace("$groupChat", chatType);
                String creator = (user == null || user.getNickName() == null) ? "" : user.getNickName();
                jsonContent = jsonContent.replace("$creator", creator);

                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setFromId(Long.parseLong(fromIMId));
                messageInfo.setToId(Long.parseLong(toIMId));
                messageInfo.setChatType(Integer.parseInt(chatType));
                messageInfo.setContent(jsonContent);
                messageInfo.setType(type);

                Long time = System.currentTimeMillis();
                messageInfo.setTime(time);

                return messageInfo;
            }
            return null;
        } catch (NumberFormatException re) {
            errorLog = "getMsgInfoFromContent NumberFormatException";
        } catch (Exception e) {
            errorLog = "getMsgInfoFromContent exception";
        }

        HwsnsLogger.error(TAG, errorLog);
        return null;
    }

    /**
     * analysis action
     * 
     * @param jsonContent
     * @return
     */
    public String getAction(String jsonContent) {
        // "content" must be a nested JSON object holding "action"; any missing key or parse error
        // logs and returns "", never null.
        if (TextUtils.isEmpty(jsonContent)) {
            return "";
        }

        String errorLog = "getAction with parse exception";
        try {
            // 解析json
            JSONObject jsonContentRoot = new JSONObject(jsonContent);
            JSONObject content = jsonContentRoot.getJSONObject("content");
            String action = content.getString("action");
            return action;
        } catch (JSONException e) {
            errorLog = "getAction with wrong json";
        } catch (Exception e) {
            // just_do_nothing
        }

        HwsnsLogger.error(TAG, errorLog);
        return "";
    }

    /**
     * analysis link type
     * 
     * @param jsonContent
     * @return
     */
    public int getLinkType(String jsonContent) {
        // linkType is read with getString and then parsed as an int. Example: "3" gives 3, while
        // "abc" gives 0 and is logged with its value. An empty input or missing key also gives 0.
        if (TextUtils.isEmpty(jsonContent)) {
            return 0;
        }

        String errorLog = "getLinkType parse exception";
        try {
            // 解析json
            JSONObject jsonContentRoot = new JSONObject(jsonContent);
            JSONObject content = jsonContentRoot.getJSONObject("content");
            String linkType = content.getString("linkType");
            try {
                return Integer.parseInt(linkType);
            } catch (NumberFormatException ne) {
                HwsnsLogger.error(TAG, "getLinkType parse int error." + linkType);
                return 0;
            }

        } catch (JSONException e) {
            errorLog = "getLinkType with wrong format";
        } catch (Exception e) {
            // just_do_nothing
        }

        HwsnsLogger.error(TAG, errorLog);
        return 0;
    }

    /********************** JSON *****************************************/
    /**
     * vote Title display
     *
     * @param content
     * @return
     */
    public String getTitleFromVoteMessage(JSONObject content) {
        // A title that is wholly a {{...}} placeholder is replaced by the subtitle, and a subtitle
        // that is also a placeholder gives "". Example: title "{{vote}}" with subtitle "Lunch"
        // gives "Lunch", but "Hi {{x}}" does not match and is returned as is.
        String title = "";
        String subTitle = "";

        // title
        try {
            // A missing title or a null content object returns "" here, before the subtitle is
            // looked at.
            title = content.getString("title");
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "getTitleFromVoteMessage JSONException");
            return title;
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "getTitleFromVoteMessage Exception");
            return title;
        }

        //subtitle
        try {
            // is i18n?
            Pattern pattern = Pattern.compile("\\{\\{.*\\}\\}");
            if (pattern.matcher(title).matches()) {
                // subTitle
                subTitle = content.getString("subtitle");
                if (pattern.matcher(subTitle).matches()) {
                    return "";
                }
                return subTitle;
            }

            // A placeholder title with a missing subtitle reaches the JSONException catch instead,
            // which returns the raw placeholder title.
            return title;
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "getTitleFromVoteMessage JSONException");
            return title;
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "getTitleFromVoteMessage Exception");
            return title;
        }
    }

    /**
     * Same lookup as analyzeType, but it returns "" instead of null on failure.
     */
    public String getType(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return "";
        }

        String errorLog = "getType parse exception";
        try {
            // 解析json
            JSONObject jsonContentRoot = new JSONObject(jsonContent);
            return jsonContentRoot.getString("type");
        } catch (JSONException e) {
            errorLog = "getType with wrong format";
        } catch (Exception e) {
            // just_do_nothing
        }
        HwsnsLogger.error(TAG, errorLog);
        return "";
    }

    /**
     * Returns null on empty input, malformed JSON or a missing "type", and logs each case. Callers
     * compare with the constant on the left, so null just matches no type.
     */
    public static String analyzeType(String jsonContent) {
        String errorLog = "analyzeType Exception";
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject jsonContent_root = new JSONObject(jsonContent);
                String type = jsonContent_root.getString("type");
                return type;
            } catch (JSONException je) {
                errorLog = "analyzeType JSONException";
            } catch (RuntimeException e) {
                errorLog = "analyzeType RuntimeException";
            } catch (Exception e) {
                // NULL
            }
        } else {
            errorLog = "analyzeType jsonContent is null";
        }
        HwsnsLogger.error(TAG, errorLog);
        return null;
    }

    /**
     * Only JIDs containing "28:" anywhere are checked: the group id and sender id are taken from
     * the JID, and the message is dropped when the sender is not a normal member of that group.
     * Other JIDs are never dropped.
     */
    public static boolean isDiscardBotMessage(String senderJid) {
        if (TextUtils.isEmpty(senderJid)) {
            HwsnsLogger.error(TAG, "isDiscardBotMessage senderJid is null");
            return false;
        }

        // bot
        if (senderJid.contains("28:")) {
            long groupId = JidUtils.getIdFromJid(senderJid);
            long userId = JidUtils.getSendIdFromGroup(senderJid);
            // not groupMember
            return !GroupMemberManager.getInstance().isNormalMember(groupId, userId);
        }
        // not newBot message
        return false;
    }

    /**
     * displayInfo getter for NewBot
     *
     * @param json
     * @return
     */
    public static String parseBotVCardDisplayInfo(String json) {
        // Returns the top-level "content" value as text; empty input, malformed JSON or a missing
        // key give "".
        if (TextUtils.isEmpty(json)) {
            HwsnsLogger.error(TAG, "parseBotVCardDisplayInfo json is null");
            return "";
        }

        String errorLog = "parseBotVCardDisplayInfo Exception.";
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("content");
        } catch (JSONException e) {
            errorLog = "parseBotVCardDisplayInfo JSONException.";
        } catch (Exception e) {
            // nothing
        }
        HwsnsLogger.error(TAG, errorLog);
        return "";
    }

    /**
     * The notification must be an SNSCustomMessage because of the cast. Card messages may be
     * discarded, which returns null after isDiscardCardMessage may already have updated a stored
     * row. Kept cards get content type 25 with the raw JSON as text, botVCard gets type 26 with
     * generated text, and anything else, including unparseable data, gets type 16 with the raw
     * JSON.
     */
    public MessageItem handleCustomMessage(MessageItem messageItem, SNSMessageBase notification) {
        String content = ((SNSCustomMessage)notification).getCustomData();
        String messageType = analyzeType(content);
        if (MessageInfo.Type.Card.name().equals(messageType)) {
            // parseMsg
            if (isDiscardCardMessage(content)) {
                // discard
                return null;
            } else {
                messageItem.setContentText(((SNSCustomMessage)notification).getCustomData());
                messageItem.setContentType(25);
                MessageExportBuilder.parseCardMessageInfo(messageItem, content);
            }
        } else if (MessageInfo.Type.botVCard.name().equals(messageType)) {
            messageItem.setContentType(26);
            SNSVCardMessage vCardMessage = SNSIMCustomMsgAnalyzer.buildVCardMessage(content);
            fillFriendRecommendMessage(messageItem, vCardMessage, notification.getFromUser());
        } else {
            messageItem.setContentText(((SNSCustomMessage)notification).getCustomData());
            messageItem.setContentType(16);
        }

        // The original notification stays attached to the item for every kept type.
        messageItem.setSnsMessage(notification);

        // One report is sent for flagA 1 and a different one for flagA 2; other values send none.
        if (messageItem.getFlagA() == 1) {
            BiLogSender.getInstance().report(AppContext2.getAppContext(), "661400505", null);
        } else if (messageItem.getFlagA() == 2) {
            BiLogSender.getInstance().report(AppContext2.getAppContext(), "661400507", null);
        }

        return messageItem;
    }

    /**
     * Copies vCardJid and vCardName from the item's JSON text into the same local-path and extraG
     * fields that fillFriendRecommendMessage uses. A null item or empty text returns null. A parse
     * failure returns the item, not null, and a missing vCardName leaves the local path already
     * changed.
     */
    public MessageItem changeBotVCardMessage(MessageItem message) {
        if (message == null) {
            HwsnsLogger.error(TAG, "changeBotVCardMessage message is null");
            return null;
        }

        String content = message.getText();
        if (TextUtils.isEmpty(content)) {
            HwsnsLogger.error(TAG, "changeBotVCardMessage msgContent is null");
            return null;
        }

        String errorLog = "changeBotVCardMessage Exception.";
        try {
            JSONObject jsonObject = new JSONObject(content);
            message.setLocalPath(jsonObject.getString("vCardJid"));
            message.setExtraG(jsonObject.getString("vCardName"));
            return message;
        } catch (JSONException e) {
            errorLog = "changeBotVCardMessage JSONException.";
        } catch (Exception e) {
            // nothing to do
        }
        HwsnsLogger.error(TAG, errorLog);
        return message;
    }
}
