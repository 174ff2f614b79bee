/*
 * Processes chat message traffic: as an SnsMessageListener it takes send reports in onMessage, and
 * incoming messages arrive through dispatchMessage. onMessage cancels the pending timeout,
 * forwards the report, maps the result code and either stores the new status or enters the
 * encrypted-send retry path. dispatchMessage decodes link payloads, fixes direction for
 * transmitted items and routes by content type: to retract handling, to CustomMessageManager, or
 * to storage with a new-message report and, for text, optional translation. Subclasses supply the
 * notification type. The translator and targetLanguage fields are shared, per-instance state that
 * each translation overwrites.
 */
package com.huawei.sns.logic.chat.manager;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BadgeManager;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MessageTypeFilter;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.SnsMessageListener;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TranslateUtils;
import com.huawei.appgallery.quicknotekit.Translator;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSRetractMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.sns.logic.callback.MessageActionCallback;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.chat.media.util.MediaFormatEnum;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.logic.notification.ChatNotifyState;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.chat.CombinedMsgContent;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.TokenHelper;
import com.huawei.sns.util.RecallMessageUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Base class of abstract,
 * Retain basic business logic
 *
 */
public abstract class BaseChatMessageHandler implements SnsMessageListener {
    private static final String TAG = "hwsns_IfCommonChatImpl";

    /**
     * Holds the Translator created by the latest translateMessage call; a completion listener
     * clears it only while it still refers to that listener's own instance.
     */
    private Translator translator;
    protected final Context context;

    /**
     * Set once by the constructor and used as the target for most HandlerRegistry messages, so
     * every report from one handler goes to the same scene.
     */
    private int chatScene;
    /**
     * Defaults to "zh". A non-empty alias of the current user replaces it, and the replacement
     * stays for later translations.
     */
    private String targetLanguage = "zh";

    protected BaseChatMessageHandler(int scene) {
        this.chatScene = scene;
        this.context = AppContext2.getAppContext();
    }

    /**
     * Maps a send result code to the stored message status.
     *
     * @param status the send result code
     * @return the stored message status
     */
    public static int mapSendStatus(int status) {
        // Any code not listed below maps to 3; for example 1 gives 2, 241 gives 8 and 500 gives 3.
        // A result of 8 makes onMessage take the encrypted-send path instead of writing the status
        // directly.
        int dbStatus = 3;
        if (1 == status) {
            dbStatus = 2;
        } else if (406 == status) {
            dbStatus = 4;
        } else if (408 == status) {
            dbStatus = 7;
        } else if (241 == status) {
            dbStatus = 8;
        } else if (410 == status) {
            dbStatus = 10;
        }
        return dbStatus;
    }

    /**
     * get the pure url removing parameters
     *
     * @param action the request action
     * @return the pure url
     */
    public static String stripActionQuery(String action) {
        HwsnsLogger.info(TAG, "parseActionScheme");
        if (TextUtils.isEmpty(action)) {
            HwsnsLogger.info(TAG, "parseActionScheme action is null");
            return null;
        }
        int index = action.indexOf("?");
        if (index > 0) {
            return action.substring(0, index);
        } else {
            return action;
        }
    }

    /**
     * dealEncryptSendStatus
     *
     * @param msgReport msgReport
     * @param msgStatus msgStatus
     */
    private void handleEncryptSendStatus(MessageReport msgReport, int msgStatus) {
        // Reached only when the mapped status is 8. The stored message's state decides the
        // outcome. State 8 means a resend was already tried, so the message is marked 9 and
        // reported. State 1 gets one account refresh and a resend. Any other state is marked 3.
        // Because a resend marks the message 8 first, a second failure lands in the first branch,
        // which limits retries to one.
        String msgId = msgReport.getMsgId();
        MessageItem originMsgItem = ChatManager.getInstance().getMessageByName(msgId);
        int directionStatus = originMsgItem.getMessageState();

        if (directionStatus == 8) {
            originMsgItem.setMessageState(9);
            ChatManager.getInstance().updateMessageFieldInt(msgId, 9);
            // flagA 2 sends the report to target 2 and any other value to target 1;
            // reportMessageStatus uses the same choice.
            int msgState = originMsgItem.getFlagA() == 2 ? 2 : 1;
            HandlerRegistry.sendMessage(msgState, 10000, originMsgItem);
        } else if (originMsgItem.getMessageState() == 1) {
            if (!ImManager.getInstance().updateAccountInfo()) {
                originMsgItem.setMessageState(9);
                ChatManager.getInstance().updateMessageFieldInt(msgId, 9);
                int msgState = originMsgItem.getFlagA() == 2 ? 2 : 1;
                HandlerRegistry.sendMessage(msgState, 10000, originMsgItem);
                HwsnsLogger.error(TAG, "Update The Account Info Error After Encrypt Message Fail.");
            } else {
                // The state is stored as 8 before resending so that the next failure report for
                // this id ends the retry cycle.
                originMsgItem.setMessageState(8);
                ChatManager.getInstance().updateMessageFieldInt(msgId, 8);
                resendMessage(originMsgItem);
                HwsnsLogger.warn(TAG, "Resend The Encrypt Fail Message!");
            }
        } else {
            originMsgItem.setMessageState(3);
            ChatManager.getInstance().updateMessageFieldInt(msgId, 3);
            int msgState = originMsgItem.getFlagA() == 2 ? 2 : 1;
            HandlerRegistry.sendMessage(msgState, 10000, originMsgItem);
            HwsnsLogger.error(TAG, "Process The Encrypt Message Wrong State:" + originMsgItem.getMessageState());
        }
    }

    private String getServerUrl(MessageItem messageItemModel) {
        // The value TokenHelper returns for extraF is treated as the server URL; isMtsUrl compares
        // its host with the media host.
        String serverUrl = TokenHelper.getTokenFor(messageItemModel.getExtraF());
        return serverUrl;
    }

    /**
     * dealNewMessageItem
     *
     * @param messageItem messageItem
     */
    private void saveNewMessage(MessageItem messageItem) {
        int result = ChatManager.getInstance().insertMessage(messageItem);
        // The insert result is kept in flagB, and the log counts only a positive result as a
        // successful insert.
        messageItem.setFlagB(result);
        HwsnsLogger.info(TAG, "dealNewMessageItem insertMessage {"
                + messageItem.getMessageId() + ":" + (result > 0) + "}");
    }

    /**
     * support for resend
     *
     * @param chatModel the model chatModel
     */
    private void resendMessage(MessageItem chatModel) {
        // flagA 1 parses the target user id from getServerTimeValue, so a non-numeric value throws
        // NumberFormatException. It sets the enabled flag from isPromptable and sends immediately.
        // flagA 2 goes through the normal send path; any other value sends nothing.
        if (1 == chatModel.getFlagA()) {
            long toUserId = Long.parseLong(chatModel.getServerTimeValue());
            if (UserManager2.getInstance().isPromptable(toUserId, true)) {
                HwsnsLogger.warn(TAG, "resend, user is not two way relation");
                chatModel.setEnabled(false);
            } else {
                chatModel.setEnabled(true);
            }
            MessageSendManager.getInstance().sendImmediate(chatModel);
        } else if (2 == chatModel.getFlagA()) {
            MessageSendManager.getInstance().sendNormal(chatModel);
        }
    }

    /**
     * handle the RetractMessage
     *
     * @param messageItem message
     */
    private void handleRetractMessage(MessageItem messageItem) {
        // Only an SNSRetractMessage is handled. The original is looked up by retracted id and
        // reason, and if none is found nothing is stored or reported.
        SNSMessageBase snsMessage = messageItem.getSnsMessage();
        if (snsMessage instanceof SNSRetractMessage) {
            ChatManager chatManager = ChatManager.getInstance();
            SNSRetractMessage retractMsg = (SNSRetractMessage) snsMessage;
            MessageItem originMsg = chatManager.getMessageBySeqChecked(retractMsg.getRetractedId(), retractMsg.getRetractReason());
            if (originMsg == null) {
                return;
            }
            // If the retracted original is still in state 0, the unread badge count drops by one.
            if (originMsg.getMessageState() == 0) {
                BadgeManager.getInstance().decrementUnreadCount();
            }

            String msgContent = RecallMessageUtil.getRecallText(messageItem);
            // The incoming item is rewritten as a type 29 entry with the recall text and state 1
            // before it is saved, so the stored record shows the recall notice.
            messageItem.setContentType(29);
            messageItem.setContentText(msgContent);
            // Chat-type retracts notify target 1 and all other types notify target 2 with code
            // 2047 and the message id. This choice is independent of chatScene.
            int msgState = retractMsg.getType() == Type.chat ? 1 : 2;
            messageItem.setMessageState(1);
            saveMessage(messageItem);
            MessageActionCallback callBack = CallbackRegistry.getInstance().getDialogCallback();
            if (callBack != null) {
                callBack.onMessageAdded(messageItem);
            } else {
                HwsnsLogger.error(TAG, "audioPlayerCallback is null, stopPlay fail.");
            }
            HandlerRegistry.sendMessageArgs(msgState, 2047, 0, messageItem.getMessageId());
        }
    }

    private void reportMessageStatus(MessageItem messageItem) {
        int msgState = messageItem.getFlagA() == 2 ? 2 : 1;
        HandlerRegistry.sendMessage(msgState, 10000, messageItem);
    }

    private void reportNewMessage(MessageItem messageItem) {
        // New-message reports always go to chatScene with code 200924, for both inserts and
        // updates.
        HandlerRegistry.sendMessage(chatScene, 200924, messageItem);
    }

    /**
     * Fails over by copying the original text into the translated-text slot. It uses the same
     * retryCount 1 and errorCode 2 as a successful translation and the same 2030 report, so the
     * receiver sees a completed result either way.
     */
    private void fallbackToOriginalText(MessageItem originMsgItem) {
        originMsgItem.setRetryCount(1);
        originMsgItem.setContentText2(originMsgItem.getText());
        originMsgItem.setErrorCode(2);
        ChatManager.getInstance().saveMessage(originMsgItem);
        HandlerRegistry.sendMessage(this.chatScene, 2030, originMsgItem);
    }

    private void translateIfEnabled(MessageItem messageItem) {
        // flagA 2 treats the message timestamp field as a group id and translates only when that
        // group's verify type is 1. flagA 1 looks up a user by the same field and needs page type
        // 1. Other values only log.
        if (messageItem.getFlagA() == 2) {
            long groupId = messageItem.getMessageTimestamp();
            if (GroupManager.getInstance().getGroupById(groupId).getVerifyType() == 1) {
                translateMessage(messageItem);
            } else {
                HwsnsLogger.info(TAG, "group_chat is no off");
            }
        } else if (messageItem.getFlagA() == 1) {
            long serverTimeValue = messageItem.getMessageTimestamp();
            User user = UserManager2.getInstance().getUserWithDetails(serverTimeValue);
            if (user != null && user.getPageType() == 1) {
                translateMessage(messageItem);
            } else {
                HwsnsLogger.info(TAG, "single_chat is no off");
            }
        } else {
            HwsnsLogger.info(TAG, "chat type is no exception");
        }
    }

    private void translateMessage(MessageItem messageItem) {
        // A new Translator is created and stored on every call, so overlapping translations
        // replace the field; each completion listener keeps its own reference.
        translator = new Translator();

        User user = UserManager2
                .getInstance().getUserWithDetails(AccountManager.getInstance().getUserId());
        if (user != null && !TextUtils.isEmpty(user.getAlias())) {
            targetLanguage = user.getAlias();
            HwsnsLogger.info(TAG, user.getAlias());
        }
        translator.setTargetLanguage(targetLanguage);
        // Translate message
        ArrayList<String> hwIdList = new ArrayList<String>();
        ArrayList<String> nickNameIdList = new ArrayList<String>();
        // prepareTextForTranslation fills the two lists from the message text, and the success
        // callback feeds them back to restoreMentions, so the same list objects must reach both
        // steps.
        String originalContent = TranslateUtils.prepareTextForTranslation(messageItem,
                messageItem.getText(), hwIdList, nickNameIdList);
        translator.getEngine().asyncTranslate(originalContent)
                .addOnSuccessListener(new SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String translatedText) {
                        // The id list is restored first with the SYM00 pattern, then the nickname
                        // list with the SYM99 pattern. Each pattern allows an optional leading '='
                        // and whitespace around the marker.
                        String result = TranslateUtils
                                .restoreMentions(translatedText,
                                        hwIdList,
                                        "={0,1}\\s*SYM00\\s*=\\s*");
                        result = TranslateUtils.restoreMentions(result,
                                nickNameIdList,
                                "={0,1}\\s*SYM99\\s*=\\s*");
                        messageItem.setContentText2(result);
                        messageItem.setRetryCount(1);
                        messageItem.setErrorCode(2);
                        ChatManager.getInstance().saveMessage(messageItem);
                        HandlerRegistry.sendMessage(chatScene, 2030, messageItem);
                        HwsnsLogger.info(TAG, "translation onSuccess");
                    }
                })
                .addOnFailureListener(new Translator.TranslateFailureCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        try {
                            // A failure that is not an MLException throws ClassCastException here,
                            // and the catch falls back to the original text.
                            MLException mlException = (MLException) e;
                            int errorCode = mlException.getErrCode();
                            String errorMessage = mlException.getMessage();
                            String errorInfo = "translation errorCode： " + errorCode + ", errorMessage： " + errorMessage;
                            HwsnsLogger.info(TAG, errorInfo);
                            // Error codes 2 and 4 fall back to the original text. Any other code
                            // sends 4014 with no payload to chatScene and leaves the message
                            // unchanged.
                            if (errorCode == 2 || errorCode == 4) {
                                fallbackToOriginalText(messageItem);
                                return;
                            }
                            // any other errors
                            HandlerRegistry.sendMessage(chatScene, 4014, null);
                            HwsnsLogger.info(TAG, "translation fails");
                        } catch (ClassCastException e1) {
                            fallbackToOriginalText(messageItem);
                            HwsnsLogger.info(TAG, "error：class cast exception");
                        }
                    }
                })
                .addOnCompleteListener(new TranslateCompleteListener());
    }

    /**
     * The field initializer captures translator when the listener is built, which is right after
     * translateMessage assigned a new instance, so each listener releases the translator that
     * started its own request.
     */
    class TranslateCompleteListener implements CompleteCallback {
        private final Translator ownTranslator = translator;

        @Override
        public void onComplete(Task task) {
            if (ownTranslator != null) {
                ownTranslator.release();
            }
            // The shared field is cleared only if no newer translation has replaced it, so a
            // running later translator keeps its reference.
            if (translator == ownTranslator) {
                translator = null;
            }
            HwsnsLogger.info(TAG, "translation OnComplete");
        }
    }

    private void saveMessage(MessageItem messageItem) {
        ChatManager.getInstance().saveMessage(messageItem);
    }

    /**
     * get the original message item from db.
     *
     * @param newMsgItem newMsgItem
     * @return MessageItem
     */
    protected MessageItem findOriginalMessage(MessageItem newMsgItem) {
        // For a retract, the lookup uses the retracted id, the item's timestamp and the retract
        // reason. Otherwise it uses the message id and timestamp. The instanceof test already
        // rejects a null payload.
        if (newMsgItem.getSnsMessage() != null && newMsgItem.getSnsMessage() instanceof SNSRetractMessage) {
            SNSRetractMessage retractMessage = (SNSRetractMessage) newMsgItem.getSnsMessage();
            return ChatManager.getInstance()
                    .getMessageBySeq(retractMessage.getRetractedId(),
                            newMsgItem.getMessageTimestamp(), retractMessage.getRetractReason());
        } else {
            return ChatManager.getInstance().getMessageByKey(
                    newMsgItem.getMessageId(), newMsgItem.getMessageTimestamp());
        }
    }

    /**
     * Supplied by each subclass; isNotificationEnabled passes it to ChatNotifyState.
     */
    abstract NotifyIDManager.NotifyType getNotifyType();

    /**
     * dispatchMessage
     *
     * @param messageItem   messageItem
     * @param isUpdate      isUpdate
     * @param isTransmitted isTransmitted
     */
    protected void dispatchMessage(MessageItem messageItem, boolean isUpdate, boolean isTransmitted) {
        // Types 8, 15 and 16 have their link payloads decoded before routing, so type 16 reaches
        // CustomMessageManager already decoded.
        if (messageItem.getContentType() == 8
                || messageItem.getContentType() == 15
                || 16 == messageItem.getContentType()) {
            MessageItemHelper.decodeLinkBlobs(messageItem);
        }

        if (isTransmitted) {
            // For transmitted items, the sender id is parsed as a long and compared with the
            // current account: a match sets state 2, any other sender sets state 1.
            if (Long.parseLong(messageItem.getSenderIdValue()) == AccountManager.getInstance().getUserId()) {
                messageItem.setMessageState(2);
            } else {
                messageItem.setMessageState(1);
            }
        }

        // dispatch
        if (29 == messageItem.getContentType()) {
            handleRetractMessage(messageItem);
        } else if (16 == messageItem.getContentType()) {
            CustomMessageManager.getInstance().dispatchMessage(messageItem, isUpdate);
        } else if (17 == messageItem.getContentType()) {
            CustomMessageManager.getInstance().processCtrlMessage(messageItem);
        } else {
            // An update saves over the existing record and sends a status report. A new item is
            // inserted. Both paths then send the new-message report.
            if (isUpdate) {
                saveMessage(messageItem);
                reportMessageStatus(messageItem);
            } else {
                saveNewMessage(messageItem);
            }
            reportNewMessage(messageItem);

            // Only content type 1 goes to the translation check, and it runs after the new-message
            // report, so the translated text arrives later as a separate 2030 report.
            if (messageItem.getContentType() == 1) {
                translateIfEnabled(messageItem);
                HwsnsLogger.info(TAG, "start translating");
            }
        }
    }

    // SnsMessageListener
    @Override
    public void onMessage(MessageReport msgReport) {
        // A null report is ignored. The timeout is cancelled by the hash of the message id, so it
        // must have been registered under the same key.
        if (msgReport == null) {
            return;
        }
        String msgId = msgReport.getMsgId();
        MessageTimeoutHandlerManager.getInstance().cancelTimeout(msgId.hashCode());

        int msgStatus = msgReport.getMsgStatus();
        HwsnsLogger.info(TAG, "msgSendStatus: " + msgStatus);

        // The raw report is forwarded before its status code is mapped, so receivers of 2017 see
        // the unmapped value.
        HandlerRegistry.sendMessage(chatScene, 2017, msgReport);
        msgStatus = mapSendStatus(msgStatus);

        if (msgStatus != 8) {
            ChatManager.getInstance().updateMessageFieldInt(msgId, msgStatus);
        } else {
            handleEncryptSendStatus(msgReport, msgStatus);
        }
    }

    protected boolean isNotificationEnabled(long chatId) {
        // Returns the ChatNotifyState match for this handler's notify type and the given chat id.
        return ChatNotifyState.getInstance().matches(getNotifyType(), chatId);
    }

    protected boolean canNotify(MessageItem oldMessageItem, MessageItem newMessageItem) {
        // Returns false when the old item is a recall notice (type 29) or the new item is type 19;
        // every other pair may notify.
        if (oldMessageItem.getContentType() == 29) {
            return false;
        }
        if (newMessageItem.getContentType() == 19) {
            return false;
        }
        return true;
    }

    protected void fillCombinedMessages(MessageItem messageItem) {
        // Only text recognised as merged JSON is changed. The item becomes type 16, and its parsed
        // sub-items are normalised and serialised back into the content text.
        if (CombinedMsgItemUtil.isMergeJson(messageItem.getText())) {
            messageItem.setContentType(16);
            CombinedMsgContent content = CombinedMsgContent.parseFromJson(messageItem.getText());
            for (CombinedMsgItem item : content.getItems()) {
                if (item.getContentType() == 2) {
                    // For type 2 sub-items, any non-zero extraStateF collapses to 1; for example 5
                    // becomes 1 and 0 stays 0.
                    item.setExtraStateF(item.getExtraStateF() != 0 ? 1 : 0);
                }
                // Every sub-item gets the outer message's sender flag: 1 when the outer sender is
                // the current account, otherwise 2.
                if (Long.parseLong(messageItem.getSenderIdValue()) == AccountManager.getInstance().getUserId()) {
                    item.setSenderFlag(1);
                } else {
                    item.setSenderFlag(2);
                }
            }
            messageItem.setContentText(CombinedMsgItemUtil.toCombinedJson(content));
        }
    }

    boolean isMessageSecure(MessageItem messageItemModel) {
        // Media types pass only if isMtsUrl accepts their host. Type 17 passes only if its
        // query-stripped action is in the live-control filter. Type 16 fails on empty content or
        // an empty type, and only ctrl-type custom messages are checked against the control
        // filter. Every other type, and non-ctrl custom messages, return true.
        boolean isMessageValid = true;
        int messageType = messageItemModel.getContentType();
        if (MediaFormatEnum.isMediaEnumType(messageType)) {
            isMessageValid = isMtsUrl(messageItemModel);
            HwsnsLogger.info(TAG, "pic message is valid: " + isMessageValid);
        } else if (17 == messageType) {
            HwsnsLogger.info(TAG, "messageType = liveCtrl");
            String contentValue = messageItemModel.getText();
            String rawAction = CustomMessageManager.getInstance().getAction(contentValue);
            String action = stripActionQuery(rawAction);
            isMessageValid = MessageTypeFilter.getInstance().isLiveCtrlMessage(action);
            // An accepted live-control message also sends an empty message with code 2043 to
            // target 3 during this check.
            if (isMessageValid) {
                HandlerRegistry.sendEmptyMessage(3, 2043);
            }
            HwsnsLogger.info(TAG, "liveCtrlApi is in trustlist: " + isMessageValid);
        } else if (16 == messageType) {
            boolean isCtrlMessage = false;
            HwsnsLogger.info(TAG, "isMessageSecurity custom message.");
            String content = messageItemModel.getText();
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            String messageAction = CustomMessageManager.getInstance().getType(content);
            if (TextUtils.isEmpty(messageAction)) {
                HwsnsLogger.error(TAG, "custom message type is null.");
                return false;
            }

            String messageAction2 = CustomMessageManager.getInstance().getAction(content);
            String action = stripActionQuery(messageAction2);
            isCtrlMessage = messageAction.equals(MessageInfo.Type.ctrl.name());
            if (isCtrlMessage) {
                isMessageValid = MessageTypeFilter.getInstance().isCtrlMessage(action);
                HwsnsLogger.info(TAG, " CtrlApi is in trustlist : " + isMessageValid);
            }
        }
        return isMessageValid;
    }

    /**
     * Checks that the media url points to the MTS server host.
     * @param messageItemModel messageItemModel
     */
    public Boolean isMtsUrl(MessageItem messageItemModel) {
        // Returns true only when the media URL host equals the server URL host exactly, as
        // String.equals compares case-sensitively. Empty inputs, a server URL without a host, a
        // parse error or any other exception give false.
        String contentData = messageItemModel.getMediaUrl();
        String serverUrl = getServerUrl(messageItemModel);
        if (TextUtils.isEmpty(contentData) || TextUtils.isEmpty(serverUrl)) {
            HwsnsLogger.info(TAG, " MtsUri is empty，May be attacked ");
            return false;
        }

        // encrypt message
        String encryptStr = messageItemModel.getFileKey();
        // The file key is only logged here; it has no effect on the result.
        if (!TextUtils.isEmpty(encryptStr)) {
            HwsnsLogger.info(TAG, "encrypt message");
        }

        try {
            URI uri = new URI(contentData);
            URI mtsServerUri = new URI(serverUrl);
            String mtsUrl = uri.getHost();
            String mtsParamUrl = mtsServerUri.getHost();
            if (TextUtils.isEmpty(mtsParamUrl)) {
                HwsnsLogger.error(TAG, " Failed to get the MTSServerUrl");
                return false;
            }
            // A media URL with no host makes getHost return null, and the resulting exception is
            // caught by the generic handler below, which returns false.
            if (mtsUrl.equals(mtsParamUrl)) {
                return true;
            } else {
                HwsnsLogger.info(TAG, " MTSServerUrl is not Correct");
            }
        } catch (URISyntaxException e) {
            HwsnsLogger.warn(TAG, "isMtsUrl URISyntaxException");
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "isMtsUrl exception");
        }
        return false;
    }
}
