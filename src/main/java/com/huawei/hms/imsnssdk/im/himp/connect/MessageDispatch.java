/*
 * Routes each parsed record to its module handler and turns it into app callbacks, analytics
 * traces and state changes. dispatchMsg is the entry point: it drops null input, then picks a path
 * by record class. SnsMessage goes to error reporting or handleMsg, AccountInfoBase to handleIQ,
 * StringHolder to handleStream, and Answer to the send-result callback. handleMsg lets
 * ConnectionManager assemble the complete message, may retry decryption, and converts the result
 * to the outer SNS type before ModuleHandlerManager delivers it. handleIQ and handleStream branch
 * on the concrete subclass and log anything they do not recognise.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

import com.huawei.appgallery.quicknotekit.JIDUtils;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountInfoBase;
import com.huawei.appgallery.quicknotekit.AuthErrorInfo;
import com.huawei.appgallery.quicknotekit.MessageAdapter;
import com.huawei.appgallery.quicknotekit.ChatKeyNotifyManager;
import com.huawei.appgallery.quicknotekit.CipherManager;
import com.huawei.appgallery.quicknotekit.ClientReadData;
import com.huawei.appgallery.quicknotekit.ConflictError;
import com.huawei.appgallery.quicknotekit.ConnectionManager;
import com.huawei.appgallery.quicknotekit.DeviceInfoPresenter;
import com.huawei.appgallery.quicknotekit.DeviceStatusMessage;
import com.huawei.appgallery.quicknotekit.GetRequest;
import com.huawei.appgallery.quicknotekit.GroupKeyManager;
import com.huawei.appgallery.quicknotekit.HeartBeatConfig;
import com.huawei.appgallery.quicknotekit.LoginReportRequest;
import com.huawei.appgallery.quicknotekit.McodeInitHolder;
import com.huawei.appgallery.quicknotekit.MessageContext;
import com.huawei.appgallery.quicknotekit.MessageListModel;
import com.huawei.appgallery.quicknotekit.MsgRecords;
import com.huawei.appgallery.quicknotekit.NamedItemsBean;
import com.huawei.appgallery.quicknotekit.NotificationMessage;
import com.huawei.appgallery.quicknotekit.ProfileModel;
import com.huawei.appgallery.quicknotekit.ReadSyncInfo;
import com.huawei.appgallery.quicknotekit.QuickNoteBase;
import com.huawei.appgallery.quicknotekit.QuickNoteBean;
import com.huawei.appgallery.quicknotekit.CountryCodeUtils;
import com.huawei.appgallery.quicknotekit.SnsMessage;
import com.huawei.appgallery.quicknotekit.StringHolder;
import com.huawei.appgallery.quicknotekit.TextHolderBean2;
import com.huawei.appgallery.quicknotekit.TitledCardData;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.StringPairCallback;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.api.message.base.MessageEventListener;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.ModuleHandlerManager;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.himp.packet.Answer;
import com.huawei.hms.imsnssdk.im.server.im.IMManager;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.ArrayList;
import java.util.Collections;

public class MessageDispatch {
    private static final String TAG = "MessageDispatch";

    /**
     * LoginReportRequest is reported as subscribe success, AuthErrorInfo as subscribe failure with
     * its error code, and ConflictError is only logged. For a LoginReportRequest, onEvent is
     * raised with the user id, service id and author before onSubscribeSuccess, so listeners see
     * the event first.
     */
    private static void handleStream(StringHolder model, ModuleHandler moduleHandler) {
        boolean isWave = model instanceof LoginReportRequest;
        if (isWave) {
            ModuleHandlerManager.getInstance().onEvent(moduleHandler.getUserId(), model.getServiceId(), model.getAuthor());
        }
        if (moduleHandler == null) {
            LogX.errorFormat(TAG, "unknown handler , serviceId is %s", model.getServiceId());
            return;
        }
        LogX.info(TAG, "handleStream , msg type: " + model.getClass().getSimpleName() + " msgId: " + model.getName());
        if (isWave) {
            ModuleHandlerManager.getInstance().onSubscribeSuccess((LoginReportRequest) model, moduleHandler);
        } else if (model instanceof AuthErrorInfo) {
            AuthErrorInfo errorInfo = (AuthErrorInfo) model;
            LogX.errorFormat(TAG, "receive Error errorCode:%s", Integer.valueOf(errorInfo.getErrorCode()));
            ModuleHandlerManager.getInstance().onSubscribeFailed(errorInfo, moduleHandler);
        } else if (model instanceof ConflictError) {
            LogX.error(TAG, "receive Conflict");
        } else {
            LogX.errorFormat(TAG, "unknown stream %s", model.getClass());
        }
    }

    /**
     * Notifications are handled in place and return early. Any other message goes through
     * ConnectionManager.sendRequest, which returns null while the message is still incomplete;
     * nothing is delivered in that case.
     */
    private static void handleMsg(SnsMessage model, ModuleHandler moduleHandler) {
        if (moduleHandler == null) {
            LogX.errorFormat(TAG, "unknown handler , serviceId is %s", model.getServiceId());
            return;
        }
        LogX.info(TAG, "handleMsg msg type " + model.getClass().getSimpleName() + "msgId " + model.getName());
        if (model instanceof NotificationMessage) {
            NotificationMessage noti = (NotificationMessage) model;
            HianalyticsHelper.getInstance().reportMessageTrace(noti.getName(), noti.getServiceId(), 1, "chatKeyNotify", moduleHandler.getAccountInfo());
            LogX.infoFormat(TAG, "handleMsg , type is %s msgId= %s", model.getClass().getSimpleName(), model.getName());
            ChatKeyNotifyManager.getInstance().handleChatKeyNotify(noti, model.getAuthor(), moduleHandler);
            // Only a notification that is neither acked nor already received is forwarded to the
            // app. A repeated notification still passes through handleChatKeyNotify but is not
            // delivered twice.
            if (!(model.isAcked() || model.isReceived())) {
                ModuleHandlerManager.getInstance().onMessageReceive(MessageAdapter.getOuterObj(noti), moduleHandler);
            }
            return;
        }
        SnsMessage msg2 = ConnectionManager.getInstance().sendRequest(model, moduleHandler);
        if (msg2 == null) {
            LogX.infoFormat(TAG, "message is not complete %s", model.getName());
            return;
        }
        SnsMessage msg = msg2;
        // For a MessageContext, the retry key is the username part of getTo() joined to its
        // version by "_". For example, user "user1" with version "5" gives "user1_5". Decryption
        // is retried only when the retry count for that key is zero or less. If the retry returns
        // null, the undecrypted msg2 is delivered instead.
        if (msg2 instanceof MessageContext) {
            MessageContext msgData = (MessageContext) msg2;
            String requestId = msgData.getVersion();
            if (GroupKeyManager.getInstance().getRetryCount(msg2.getServiceId(), JIDUtils.getUsername(msgData.getTo()) + "_" + requestId).intValue() <= 0) {
                LogX.infoFormat(TAG, "getCompleteMsg InnerCipherMessage,but has chatkey version:%s,id:%s,isOther:%s", requestId, msg2.getName(), Boolean.valueOf(msg2.isHidden()));
                SnsMessage decrypted = CipherManager.getInstance().decryptMessage(msgData, moduleHandler);
                if (decrypted != null) {
                    LogX.infoFormat(TAG, "getCompleteMsg decrypt again,but has chatkey version:%s,id:%s,isOther:%s", requestId, decrypted.getName(), Boolean.valueOf(decrypted.isHidden()));
                    msg = decrypted;
                }
            }
        }
        LogX.infoFormat(TAG, "handleMsg complete id:%s, isOtherSite:%s ,type:%s ", msg.getName(), Boolean.valueOf(msg.isHidden()), msg.getClass().getSimpleName());
        SNSMessageBase obj = MessageAdapter.getOuterObj(msg);
        // A null conversion result means nothing reaches the app for this message.
        if (obj != null) {
            LogX.infoFormat(TAG, "handleMsg id:%s msgType:%s", obj.getSubject(), obj.getMessageType());
            ModuleHandlerManager.getInstance().onMessageReceive(obj, moduleHandler);
        }
    }

    /**
     * Most branches first record an analytics trace tagged with an event name and the handler's
     * account, then act. ProfileModel, TextHolderBean2 and QuickNoteBase skip the trace.
     * NamedItemsBean, QuickNoteBean and DeviceInfoPresenter do nothing beyond the trace.
     */
    private static void handleIQ(AccountInfoBase model, ModuleHandler moduleHandler) {
        if (moduleHandler == null) {
            LogX.errorFormat(TAG, "unknown handler , serviceId is %s", model.getServiceId());
            return;
        }
        LogX.info(TAG, "handleIQ,msg type: " + model.getClass().getSimpleName() + " msgId = " + model.getName());
        if (model instanceof GetRequest) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "MCode", moduleHandler.getAccountInfo());
            // The MCode is handed to McodeInitHolder before the site check reads the init token.
            McodeInitHolder.getInstance().notifyInit(((GetRequest) model).getUrl2());
            // The same-site check picks the callback. A same-site MCode (no init token: the own
            // site) goes to the notify callback. A cross-site MCode goes to the receive callback
            // together with the init token.
            if (CountryCodeUtils.isMainSite(McodeInitHolder.getInstance().getInitToken(), moduleHandler.getAccountCountryCode())) {
                UserIdCallback userIdCallback = moduleHandler.getNotifyCallback();
                if (userIdCallback != null) {
                    LogX.infoFormat(TAG, "User's SNSIMConnectionCallback when onMCodeReceive:%s", model.getUrl());
                    userIdCallback.onUserId(((GetRequest) model).getUrl2());
                }
            } else {
                LogX.info(TAG, "handleIQ CrossSite MCode, msgId = " + model.getName());
                StringPairCallback stringCallback = moduleHandler.getReceiveCallback();
                if (stringCallback != null) {
                    LogX.infoFormat(TAG, "User's SNSIMConnectionCallback when onMCodeReceive:%s", model.getUrl());
                    stringCallback.onStringPair(((GetRequest) model).getUrl2(), McodeInitHolder.getInstance().getInitToken());
                }
            }
            // Cleared after either callback, so each init token is used for a single MCode and the
            // next one starts without it.
            McodeInitHolder.getInstance().setInitToken(null);
        } else if (model instanceof TitledCardData) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "UnsubscribeModule", moduleHandler.getAccountInfo());
            // A TitledCardData logs this handler out, with MODULE_CALL_LOGOUT as the reason given
            // to listeners.
            IMCenter.getInstance().notifyLogout(new LoginResult(IMStatusListener.LoginCode.MODULE_CALL_LOGOUT), moduleHandler);
        } else if (model instanceof ProfileModel) {
            ModuleHandlerManager.getInstance().handleSubscribeChannelRsp((ProfileModel) model);
        } else if (model instanceof TextHolderBean2) {
            ModuleHandlerManager.getInstance().handleUnsubscribeChannelRsp((TextHolderBean2) model);
        } else if (model instanceof QuickNoteBase) {
            ModuleHandlerManager.getInstance().handleOperationRsp((QuickNoteBase) model);
        } else if (model instanceof MessageListModel) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "MembersQueryMsg", moduleHandler.getAccountInfo());
            ModuleHandlerManager.getInstance().onGroupMemberReceive(((MessageListModel) model).getMessages(), moduleHandler);
        } else if (model instanceof HeartBeatConfig) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "SNSConfig", moduleHandler.getAccountInfo());
            IMManager.getInstance().setSession((HeartBeatConfig) model);
        } else if (model instanceof ClientReadData) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "ClientRead", moduleHandler.getAccountInfo());
            // A single read receipt is wrapped as a one-element list so it shares the batch path
            // used by ReadSyncInfo. onOpen carries the message id and onError the read time.
            MessageEventListener messageEventListener = new MessageEventListener();
            messageEventListener.onOpen(((ClientReadData) model).getId());
            messageEventListener.onError(((ClientReadData) model).getTs());
            // Collections.singletonList is immutable, so it is copied into an ArrayList and the
            // receiver gets a modifiable list.
            ModuleHandlerManager.getInstance().onClientRead(moduleHandler, new ArrayList<>(Collections.singletonList(messageEventListener)));
        } else if (model instanceof ReadSyncInfo) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "ClientReadMsgs", moduleHandler.getAccountInfo());
            ModuleHandlerManager.getInstance().onClientRead(moduleHandler, ((ReadSyncInfo) model).getReadMessages());
        } else if (model instanceof DeviceStatusMessage) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "OnlineDevice", moduleHandler.getAccountInfo());
            DeviceStatusMessage deviceStatusMessage = (DeviceStatusMessage) model;
            // Statuses UNKNOWN and UNRECOGNIZED are dropped, so listeners only get defined device
            // statuses.
            if (!(deviceStatusMessage.getDeviceStatus() == TypesDef.DeviceStatus.UNKNOWN || deviceStatusMessage.getDeviceStatus() == TypesDef.DeviceStatus.UNRECOGNIZED)) {
                ModuleHandlerManager.getInstance().onDeviceStatusNotify(deviceStatusMessage.toDeviceInfo(), moduleHandler);
            }
        } else if (model instanceof NamedItemsBean) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "KickOff", moduleHandler.getAccountInfo());
        } else if (model instanceof QuickNoteBean) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "convNoDisturb", moduleHandler.getAccountInfo());
        } else if (model instanceof DeviceInfoPresenter) {
            HianalyticsHelper.getInstance().reportMessageTrace(model.getName(), model.getServiceId(), 1, "onLineTerminal", moduleHandler.getAccountInfo());
        } else {
            LogX.errorFormat(TAG, "unknown iq %s", model.getClass().getSimpleName());
        }
    }

    /**
     * Null records and null handlers are dropped with only a log line. An SnsMessage counts as a
     * failed send only when its type is error and its error has a non-zero code or non-empty text.
     * It is then reported under its name and its record is removed from MsgRecords instead of
     * being delivered.
     */
    public static void dispatchMsg(Object obj, ModuleHandler moduleHandler) {
        if (obj == null) {
            LogX.error(TAG, "message is null");
        } else if (moduleHandler == null) {
            LogX.error(TAG, "dispatchMsg error handler is null");
        } else if (obj instanceof SnsMessage) {
            SnsMessage recvMsg = (SnsMessage) obj;
            SnsMessage.MessageError messageError = recvMsg.getError();
            if (Type.error.name().equals(recvMsg.getType2()) && messageError != null && (messageError.getErrCode() != 0 || !TextUtils.isEmpty(messageError.getErrMessage()))) {
                LogX.error(TAG, "dispatchMsg msg type is error, error code = " + messageError.getErrCode());
                ModuleHandlerManager.getInstance().handleMessageCallback(new MessageReport(recvMsg.getName(), messageError.getErrCode(), messageError.toString()), moduleHandler);
                MsgRecords.getInstance(recvMsg).removeRecord(recvMsg, false);
            } else {
                handleMsg(recvMsg, moduleHandler);
            }
        } else if (obj instanceof AccountInfoBase) {
            handleIQ((AccountInfoBase) obj, moduleHandler);
        } else if (obj instanceof StringHolder) {
            handleStream((StringHolder) obj, moduleHandler);
        } else if (obj instanceof Answer) {
            Answer answer = (Answer) obj;
            HianalyticsHelper.getInstance().reportMessageTrace(answer.getName(), answer.getServiceId(), 1, "AnReport", moduleHandler.getAccountInfo());
            LogX.info(TAG, "dispatchMsg msg type = Answer msgId = " + answer.getName() + " errCode = " + answer.getResponseCode());
            // Response code 0 is reported with status 1 together with the trace id, receive time
            // and sender id. Any other code is reported as its own status with the text "send msg
            // fail" and also triggers handleSubscribeError. Example: code 0 gives a report with
            // status 1, and code 3 gives status 3 plus the subscribe-error handling.
            if (answer.getResponseCode() == 0) {
                ModuleHandlerManager.getInstance().handleMessageCallback(new MessageReport(answer.getName(), 1, "", answer.getTraceId(), answer.getReceiveTime(), answer.getFromId()), moduleHandler);
            } else {
                ModuleHandlerManager.getInstance().handleMessageCallback(new MessageReport(answer.getName(), answer.getResponseCode(), "send msg fail"), moduleHandler);
                ModuleHandlerManager.getInstance().handleSubscribeError(moduleHandler);
            }
        } else {
            LogX.errorFormat(TAG, "unknown message %s", obj.getClass());
        }
    }
}
