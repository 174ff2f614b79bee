/*
 * Process-wide singleton through which modules send requests and acknowledgements to the IM server
 * and react to login, logout and token refresh. Outgoing traffic goes through dispatch, which may
 * schedule a resend task, created with a count of 3, on the shared static sender before sending.
 * sendRequest hands a task to that sender and returns its typed reply. A successful login stores
 * the report, signs the module in, resends its pending messages and, for a qualifying report,
 * chains mcode, config and ping requests. The quitting flag is raised by quitAccount and cleared
 * by the login and logout notifications.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountSnapshot;
import com.huawei.appgallery.quicknotekit.SnsMessage;
import com.huawei.appgallery.quicknotekit.CipherManager;
import com.huawei.appgallery.quicknotekit.ConfigQueryRequest;
import com.huawei.appgallery.quicknotekit.ConversationQuery;
import com.huawei.appgallery.quicknotekit.CovMsgSyncManager;
import com.huawei.appgallery.quicknotekit.DeviceUtil2;
import com.huawei.appgallery.quicknotekit.PushTokenRequest;
import com.huawei.appgallery.quicknotekit.GetRequest;
import com.huawei.appgallery.quicknotekit.GroupKeyManager;
import com.huawei.appgallery.quicknotekit.HandlerManager;
import com.huawei.appgallery.quicknotekit.HeartBeatConfig;
import com.huawei.appgallery.quicknotekit.AnswerRequest;
import com.huawei.appgallery.quicknotekit.ImThreadExecutor;
import com.huawei.appgallery.quicknotekit.JIDUtils;
import com.huawei.appgallery.quicknotekit.McodeQueryRequest;
import com.huawei.appgallery.quicknotekit.MessageHelper;
import com.huawei.appgallery.quicknotekit.MessageSender2;
import com.huawei.appgallery.quicknotekit.PingParams;
import com.huawei.appgallery.quicknotekit.PingRequest;
import com.huawei.appgallery.quicknotekit.QuickNoteBase;
import com.huawei.appgallery.quicknotekit.QuickNoteBaseHelper;
import com.huawei.appgallery.quicknotekit.QuickNoteDefaultTask;
import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.MarkerInterface;
import com.huawei.hms.imsnssdk.api.message.TokenCallback;
import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.api.message.base.MessageCounter;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.ModuleHandlerManager;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetUserPubKeyListResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.PubKeyListResult;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.hianalytics.ServerTimeManager;
import com.huawei.hms.imsnssdk.im.himp.packet.Answer;
import com.huawei.hms.imsnssdk.im.server.im.IMManager;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener.IMStatus;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener.LoginCode;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * send message or command and wait for notification or callback.
 *
 */
public class IMCenter implements MarkerInterface {

    /**
     * Log tag.
     */
    private static final String CATEGORY = "IMCenter";

    /**
     * Multi-thread collaboration sending message
     */
    private static MessageSender2 sender = new MessageSender2();

    /**
     * quitting?
     */
    public AtomicBoolean quitting;

    /**
     * Collect ResponseWaiters
     */
    private ConcurrentHashMap<String, ResponseWaiter> waiters;

    /** 唯一实例. */
    private static IMCenter instance = new IMCenter();

    /**
     * Constructor
     */
    private IMCenter() {
        // Starts false; quitAccount sets it, and notifyLoginSuccess and notifyLogout clear it.
        quitting = new AtomicBoolean(false);
        waiters = new ConcurrentHashMap<>();
    }

    /**
     * getInstance
     * @return IMCenter
     */
    public static synchronized IMCenter getInstance() {
        // The instance is created eagerly when the class loads, so the lock here only serialises
        // callers and never builds anything.
        return instance;
    }

    /**
     * isValidLoginReport
     * @param replyMessage, replyMessage
     * @return is valid or not
     */
    private static boolean isValidLoginReport(LoginReport replyMessage) {
        // Returns true only when some item of the report's section has a value equal to the
        // section title; TextUtils.equals treats two nulls as equal. Example: title "a" with item
        // values "b", "a" returns true on the second item, while an empty item list returns false.
        if (replyMessage == null) {
            return false;
        }

        if (replyMessage.getData() == null) {
            return false;
        }

        LoginReport.Section section = replyMessage.getData();
        String title = section.getTitle();

        for (LoginReport.Item item : section.getItems()) {
            if (TextUtils.equals(title, item.getValue())) {
                return true;
            }
        }

        return false;
    }

    /**
     * requestMCode, return rtnCode and McodeAddr
     * @param config, mcode request
     */
    private void sendMCodeRequest(QuickNoteBaseHelper config, ModuleHandler handler) {
        LogX.info(CATEGORY, "requestMCode");
        // Returns with only a log entry, and sends nothing, when the request or the handler's
        // account is missing.
        if (config == null) {
            LogX.error(CATEGORY, "Invalid mcode request");
            return;
        }

        AccountSnapshot user = handler.getAccountInfo();
        if (user == null) {
            LogX.error(CATEGORY, "account is invalid");
            return;
        }

        // The query carries the request token as its service id and is addressed to the chat JID
        // built from the account's session token and device id.
        GetRequest request = GetRequest.create(user);
        request.setServiceId(config.getToken());
        String chatId = JIDUtils.buildChatJid(user.getSessionToken(), user.getDeviceId());
        request.setTo(chatId);

        McodeQueryRequest mcodeRequest = new McodeQueryRequest(request);
        // Sent with retry, so a resend is scheduled as dispatch describes; no reply is awaited
        // here.
        send(mcodeRequest, true, handler);
    }

    /**
     * release the handler in ModuleHandlerManager
     * @param handler, handler
     */
    private void releaseHandler(ModuleHandler handler) {
        // Called only from quitAccount, after the quitting flag has been raised.
        ModuleHandlerManager moduleHandlerManager = ModuleHandlerManager.getInstance();
        moduleHandlerManager.clearConnection(handler);
    }

    /**
     * flushPendingMessages or cache-MSG
     * @param handler, handler
     */
    private void flushPendingMessages(ModuleHandler handler) {
        // Resends every message still held in the module's pending map; an empty map sends
        // nothing.
        if (handler.getModuleInfo().getMessages().size() != 0) {
            for (Iterator<SNSMessageBase> iterator = handler
                    .getModuleInfo().getMessages().values().iterator();
                 iterator.hasNext(); ) {
                SNSMessageBase msg = iterator.next();
                // Stays pending (sendMessage records it again) until its answer arrives.
                ModuleHandlerManager.getInstance().sendMessage(handler, msg);
            }
        }
    }

    /**
     * pushToken or secure token
     * @param pushRequest, config
     * @param handler, handler
     * @return response.getSiteId() or 1
     */
    public int pushToken(PushTokenRequest pushRequest, ModuleHandler handler) {
        LogX.info(CATEGORY, "pushToken");

        // Every failure path returns 1: an empty service id, an empty token, a module that is not
        // logged in, or no reply from the server. Otherwise the reply's site id is returned.
        String serviceId = pushRequest.getToken();

        if (TextUtils.isEmpty(serviceId)) {
            LogX.errorFormat(CATEGORY,
                    "ServiceId for %s is empty, module may not subscribe", handler.getUserId());

            return 1;
        }

        String token = pushRequest.getValue();

        if (TextUtils.isEmpty(token)) {
            LogX.error(CATEGORY, "fail to pushToken because token is null");
            return 1;
        }

        if (handler.getLoginStatus() != IMStatus.LOGGED) {
            LogX.error(CATEGORY, "fail to pushToken because is not logged");
            return 1;
        }
        // The command is built from the token, its type, the service id and name, and the user
        // account, then sent with retry and awaited.
        ConversationQuery requestObject = MessageHelper.obtainCommandMessage(
                token, pushRequest.getType(), serviceId, pushRequest.getServiceName(),
                handler.getUserAccount());

        QuickNoteBase response = sendRequest(requestObject, QuickNoteBase.class, true, handler);

        return response != null ? response.getSiteId() : 1;
    }

    /**
     * ping server
     * @param pingId, pingId
     * @param handler, handler
     * @return delta, ping/delta
     */
    public long pingServer(String pingId, ModuleHandler handler) {
        // The send time is recorded under pingId first, and every return path then asks the time
        // manager about that same id.
        ServerTimeManager timeManager = ServerTimeManager.getInstance();
        PingParams params = new PingParams(handler.getDeviceId());

        try {
            timeManager.recordHeartbeatTime(pingId);
            // The ping is sent without retry.
            QuickNoteBase response = sendRequest(new PingRequest(params), QuickNoteBase.class,
                    false, handler);
            if (response == null) {
                LogX.error(CATEGORY, "ping server fail!");
                // With no reply, or on any Throwable below, the result is getDeltaTime for pingId
                // instead of a delta computed from the reply's server time.
                return timeManager.getDeltaTime(pingId);
            }

            return timeManager.calcPingDelta(pingId, response.getServerTime());
        } catch (Throwable e) {
            // Any failure, including errors, is reported as a ping crash along with the account
            // info, and the method still returns a value instead of throwing.
            HianalyticsHelper.getInstance().reportCrash(e,
                    HianalyticsHelper.TraceCrashType.DoPingFail, handler.getAccountInfo());
            LogX.error(CATEGORY, "ping fail");
            LogX.traceFormat(CATEGORY, "ping fail", e.getMessage());
            return timeManager.getDeltaTime(pingId);
        }
    }

    /**
     * Gets the sender.
     * @return sender
     */
    public MessageSender2 getSender() {
        return sender;
    }


    /**
     * getConfig
     * @param configRequest, configRequest
     * @param handler, handler
     * @return response
     */
    public MessageCounter getConfig(QuickNoteDefaultTask configRequest, ModuleHandler handler) {
        // Returns null without sending when the request or handler is null or the module is not
        // logged in.
        if (configRequest == null) {
            LogX.error(CATEGORY, "Invalid configRequest");
            return null;
        }

        if (handler == null) {
            LogX.error(CATEGORY, "getConfig from a null moduleName");
            return null;
        }

        if (handler.getLoginStatus() != IMStatus.LOGGED) {
            LogX.errorFormat(CATEGORY,
                    "The handler is not logged current status is %s", handler.getLoginStatus());
            return null;
        }

        String serviceId;

        // An empty request token falls back to the handler's device id; the chosen service id is
        // then attached to the response through onTag.
        if (TextUtils.isEmpty(configRequest.getToken())) {
            serviceId = handler.getDeviceId();
        } else {
            serviceId = configRequest.getToken();
        }

        LogX.debugFormat(CATEGORY, "requestConfig,serviceId = %s", (Object) serviceId);
        // This path sends through IMManager, not through the shared sender that requestConfig
        // uses.
        MessageCounter response = IMManager.getInstance().sendMessage(configRequest, handler);
        response.onTag(serviceId);
        return response;
    }

    /**
     * getPublicKeys
     * @param chatKeyInfo, chatKeyInfo
     * @param handler, handler
     * @return response
     */
    public PubKeyListResult getPublicKeys(ChatKeyInfo chatKeyInfo, ModuleHandler handler) {
        // Without encryption enabled on the module, or with no chat key info, the result is
        // unsuccessful and no key is fetched.
        if (!handler.getModuleInfo().isEnabled()) {
            LogX.warn(CATEGORY, "If want to use e2e encrypt, should enableEncrypt");
            return new PubKeyListResult(false);
        }
        if (chatKeyInfo == null) {
            return new PubKeyListResult(false);
        }
        int status = GroupKeyManager
                .getInstance().getCipherStatus(chatKeyInfo, handler);
        LogX.traceFormat(CATEGORY, "cipher status is %s", status);
        // Status 2002 counts as success and 2001 as failure, with no fetch. Any other status
        // fetches the users' public key list and then reads the status again, so success means the
        // status is no longer 2001 after the fetch. Example: a status of 0, then a fetch, then a
        // status of 2002 gives success with the response attached.
        if (status == 2002) {
            return new PubKeyListResult(true);
        } else if (status == 2001) {
            return new PubKeyListResult(false);
        } else {
            GetUserPubKeyListResponse response =
                    CipherManager.getInstance().fetchUserPubKeyList(chatKeyInfo, handler);
            boolean publickeySuccess = GroupKeyManager
                    .getInstance().getCipherStatus(chatKeyInfo, handler)
                    != 2001;
            return new PubKeyListResult(publickeySuccess, response);
        }
    }

    /**
     * sendRequest
     * @param requestObject, requestObject
     * @param responseClass, responseClass
     * @param retry, retry
     * @param handler, handler
     * @return response
     */
    public <T> T sendRequest(ConversationQuery requestObject, Class<T> responseClass, boolean retry,
                             ModuleHandler handler) {
        if (requestObject == null) {
            LogX.error(CATEGORY, "send object is null");
            return null;
        }

        // With retry the task is created with a count of 3, otherwise with the factory's default.
        // The callers in this class treat a null result from sendAndReceive as failure.
        SendTask task = retry ? SendTask.create(requestObject, 3)
                : SendTask.create(requestObject);

        return sender.sendAndReceive(task, responseClass, handler);
    }


    /**
     * requestMCode
     * @param mcodeRequest, mcodeRequest
     * @param handler, handler
     */
    public void requestMCode(QuickNoteBaseHelper mcodeRequest, ModuleHandler handler) {
        // Only a logged-in module sends the query; otherwise the status is logged and nothing is
        // sent.
        if (handler.getLoginStatus() == IMStatus.LOGGED) {
            sendMCodeRequest(mcodeRequest, handler);
        } else {
            LogX.errorFormat(CATEGORY, "module:%s not LOGGED", handler.getLoginStatus());
        }
    }

    public void sendMessageAck(SnsMessage message, ModuleHandler handler) {
        // A null or already acknowledged message is skipped. The ack takes its trace id from the
        // sequence number and its group id and payload from the message's refer and cid fields,
        // and it is sent once without retry.
        if (message != null && !message.isAcked()) {
            Answer answer = new Answer();
            answer.setTraceId(String.valueOf(message.getSeq()));
            answer.setName(message.getName());
            answer.report(Answer.ReportType.ToServer);
            answer.setServiceId(message.getServiceId());

            answer.setGroupId(message.getRefer());
            answer.setPayload(message.getCid());
            send(new AnswerRequest(answer), false, handler);
        }
    }

    /**
     * send message
     * @param requestObject, requestObject
     * @param retry, retry
     * @param handler, handler
     */
    public void dispatch(ConversationQuery requestObject, boolean retry, ModuleHandler handler) {
        if (requestObject == null) {
            LogX.error(CATEGORY, "send object is null");
            return;
        }

        if (retry) {
            // Besides sending it now, also schedule the request for resending, before it is sent, so that an
            // answer that comes at once stops the resend
            SendTask task = SendTask.create(requestObject, 3);
            // If no task could be created, the request is still sent, but only once.
            if (task == null) {
                LogX.warn(CATEGORY, "send without retry");
            } else {
                sender.scheduleResend(task, handler);
            }
        }
        sender.sendMessage(requestObject, handler);
    }

    /**
     * quit
     * @param handler, handler
     */
    public synchronized void quitAccount(ModuleHandler handler) {
        // Synchronized on the singleton; quitting is raised before the handler's connection is
        // cleared.
        LogX.warn(CATEGORY, "quit the Account with the code " + LoginCode.DISCONNECT);
        quitting.set(true);
        releaseHandler(handler);
    }

    /**
     * notifyLoginSuccess
     * @param response, response
     * @param handler, handler
     */
    public void notifyLoginSuccess(LoginReport response, ModuleHandler handler) {
        LogX.infoFormat(CATEGORY, "notifyLoginSuccess moduleName: %s", handler.getUserId());
        // The report is stored on the module info before the handler is notified.
        handler.getModuleInfo().setLoginReport(response);
        // The module is signed in before its pending messages go out: a message sent while it is still signing in
        // is refused.
        handler.notifyLoginSuccess(response);
        this.flushPendingMessages(handler);
        // Clears a quit left over from quitAccount, as notifyLogout also does.
        if (quitting.get()) {
            quitting.set(false);
        }

        // For a qualifying report, the mcode query, the config request and a ping follow on the
        // calling thread, each keyed by the device id; requestConfig and pingServer wait for their
        // replies. The account country code is passed as the ping id.
        if (isValidLoginReport(response)) {
            QuickNoteBaseHelper mcodeRequest = new QuickNoteBaseHelper();
            mcodeRequest.setToken(handler.getDeviceId());
            sendMCodeRequest(mcodeRequest, handler);

            QuickNoteDefaultTask configRequest = new QuickNoteDefaultTask();
            configRequest.setToken(handler.getDeviceId());
            requestConfig(configRequest, handler);
            pingServer(handler.getAccountCountryCode(), handler);
        }

    }

    /**
     * send this-site ack
     * @param message, message
     * @param sid, sid
     * @param handler, handler
     */
    public synchronized void sendThisSiteAck(SNSMessageBase message, long sid, ModuleHandler handler) {
        // Synchronized on the singleton. A null message sends nothing. Fields are copied from the
        // message onto the ack, with sid as the send time and the device and model codes from
        // DeviceUtil2. The response code, report id and text are added only when the message has a
        // report, and the ack is sent once without retry.
        if (message == null) {
            return;
        }

        Answer answer = new Answer();
        answer.setTraceId(String.valueOf(message.getSize()));
        answer.setName(message.getSubject());
        answer.report(Answer.ReportType.ToServer);
        answer.setServiceId(message.getTag());

        answer.setSendTime(sid);
        answer.setGroupId(message.getConversationId());
        answer.setMessageType(message.getType().toString());
        answer.setPayload(message.getChannel());
        answer.setReceiveTime(message.getTimestamp());

        answer.setDuration(message.getReceiveTime());
        answer.setElapsed(message.getReadTime());
        answer.setRetCode(DeviceUtil2.getDeviceCode());
        answer.setSubCode(DeviceUtil2.getModelCode());

        if (message.getReport() != null) {
            answer.setResponseCode(message.getReport().getType().getResult());
            answer.setFromId(message.getReport().getReportId());

            answer.setContent(message.getReport().getMessage());
        }

        LogX.info(CATEGORY, "send thisSite ack");
        send(new AnswerRequest(answer), false, handler);
    }

    /**
     * notifyLogout
     * @param result, result
     * @param handler, handler
     */
    public void notifyLogout(LoginResult result, ModuleHandler handler) {
        LogX.infoFormat(CATEGORY, "notifyLogout: %s,moduleName: %s",
                result.getLoginCode(), handler.getUserId());
        // Clears quitting before the handler hears of the logout, then drops the conversation sync
        // tasks.
        if (quitting.get()) {
            quitting.set(false);
        }
        handler.notifyLogout(result);
        CovMsgSyncManager.getInstance().clearTasks();
    }

    /**
     * refreshToken
     * @param token, token
     * @param handlerId, userId
     */
    public void refreshToken(String token, String handlerId) {
        LogX.info(CATEGORY, "refresh token invoke");
        // The handler is looked up by id, and an unknown id only produces a log entry.
        ModuleHandler handler = HandlerManager.getInstance().getHandler(handlerId);
        if (handler == null) {
            LogX.errorFormat(CATEGORY, "Can't find handler ,handlerId is %s", handlerId);
            return;
        }
        // A true result ends the method at once. On false the module is logged out with
        // AUTH_FAILED_ST, and this thread then polls for the login to come back.
        boolean retryLoginSuccess = ModuleHandlerManager.getInstance()
                .refreshToken(TokenCallback.TokenType.AccessToken, token, handler);
        if (!retryLoginSuccess) {
            LogX.info(CATEGORY, "refresh token fail for no accessToken return,tcp disconnect");
            notifyLogout(new LoginResult(LoginCode.AUTH_FAILED_ST), handler);
            // 检查通道是否重建成功
            int cnt = 0;
            final int retryCount = 5;
            // 重试间隔1s
            final int interval = 1000;
            // Polls at most 5 times at 1000 ms intervals, so the caller can be blocked for about 5
            // seconds. It stops early once the module is LOGGED, and on interruption it restores
            // the interrupt flag and stops.
            while (cnt < retryCount && handler.getLoginStatus() != IMStatus.LOGGED) {
                try {
                    LogX.warnFormat(CATEGORY, "refreshToken tid:%s sleep 1s",
                            Thread.currentThread().getId());
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    LogX.error(CATEGORY, "refreshToken meet InterruptedException");
                    Thread.currentThread().interrupt();
                    break;
                }
                cnt++;
            }
            LogX.debug(CATEGORY, "refresh token finish");
            return;
        }
        LogX.info(CATEGORY, "refresh token success,give up disconnect tcp");
    }

    /**
     * sendConversationAck
     * @param seq, seq
     * @param ownerId, ownerId
     * @param clientId, clientId
     * @param chatId, chatId
     * @param conversationId, conversationId
     * @param extra, extra
     * @param handler, handler
     */
    public void sendConversationMsgAck(String seq, String ownerId, String clientId, String chatId,
                                       String conversationId, String extra, ModuleHandler handler) {
        LogX.infoFormat(CATEGORY, "sendConversationMsgAck seq: %s ,serviceId: %s", seq, clientId);
        // Unlike the other acks, this one sets a chat id and sets the group id only for a
        // non-empty conversation id. It is sent once, without retry, with an extra namespace
        // string and the caller's extra value.
        Answer answer = new Answer();
        answer.setTraceId(seq);
        answer.setName(ownerId);
        answer.report(Answer.ReportType.ToServer);
        answer.setServiceId(clientId);

        answer.setChatId(chatId);

        if (!TextUtils.isEmpty(conversationId)) {
            answer.setGroupId(conversationId);
        }

        send(new AnswerRequest(answer, "urn:xmpp:single:timeline:hw_ext", extra), false, handler);
    }

    public void setQuitting(boolean quitting) {
        this.quitting.set(quitting);
    }

    /**
     * check whether the message needs e2e encryption
     * @param messageBase, messageBase
     * @param handler, handler
     * @return enable encrypt or not
     */
    public boolean needsEncryption(SNSMessageBase messageBase, ModuleHandler handler) {
        // Returns false without any key lookup when the module has encryption off, when the
        // message is neither chat nor groupchat, when it is an offline chat message, or when it is
        // null. Otherwise the answer comes from getPublicKeys, which may fetch the public key
        // list.
        if (!handler.getModuleInfo().isEnabled()) {
            LogX.warn(CATEGORY, "If want to use e2e encrypt, should enableEncrypt");
            return false;
        }
        // 若是离线消息，不加密
        if (messageBase != null) {
            if (messageBase.getType() == Type.chat || messageBase.getType() == Type.groupchat) {
                if (messageBase.isOffline()) {
                    return false;
                }
            } else {
                return false;
            }
        }

        // Only a null message leaves this null, since a non-null one always gets a new
        // ChatKeyInfo.
        ChatKeyInfo chatKeyInfo = messageBase == null ? null : new ChatKeyInfo(
                messageBase
        );
        if (chatKeyInfo == null) {
            LogX.error(CATEGORY, "chatId is null");
            return false;
        }

        PubKeyListResult publicKeysResult = getPublicKeys(chatKeyInfo, handler);
        return publicKeysResult.isSuccess();
    }

    /**
     * requestConfig
     * @param configRequest, configRequest
     * @param handler, handler
     * @return response
     */
    public HeartBeatConfig requestConfig(QuickNoteDefaultTask configRequest, ModuleHandler handler) {
        LogX.info(CATEGORY, "requestConfig");
        if (configRequest == null) {
            LogX.error(CATEGORY, "Invalid configRequest");
            return null;
        }
        // The config query is built from the account info with the request token as service id and
        // sent with retry. Its reply is returned, or null on failure.
        HeartBeatConfig config = HeartBeatConfig.fromRequest(handler.getAccountInfo());
        config.setServiceId(configRequest.getToken());

        HeartBeatConfig response = sendRequest(new ConfigQueryRequest(config),
                HeartBeatConfig.class, true, handler);

        if (response == null) {
            LogX.error(CATEGORY, "fail to requestConfig");
        } else {
            LogX.info(CATEGORY, "success to requestConfig");
        }
        return response;
    }

    /**
     * send message
     * @param requestObject, requestObject
     * @param retry, retry
     * @param handler, handler
     */
    public void send(ConversationQuery requestObject, boolean retry, ModuleHandler handler) {
        // Behaves exactly as dispatch.
        this.dispatch(requestObject, retry, handler);
    }

    /**
     * send encrypt Message
     * @param message, message
     * @param handler, handler
     */
    public void sendEncryptedMessage(SNSMessageBase message, ModuleHandler handler) {
        if (message == null || handler == null) {
            LogX.error(CATEGORY, "messageBase is null");
            return;
        }

        if (needsEncryption(message, handler)) {

            // The type is read before encryption, so every failure callback reports the type the
            // caller passed in.
            Type type = message.getType();
            try {
                message = CipherManager.getInstance().encryptMessage(message, handler);
            } catch (IMCipherException e) {
                LogX.error(CATEGORY, "getEncryptMessage fail!");
                LogX.traceFormat(CATEGORY, "getEncryptMessage fail! %s", e.getMessage());
                // Result code 2000 lets sending go on with message still as it was passed in,
                // since the assignment above did not run. Code 1004 reports 241 and stops. Any
                // other code, like an IllegalArgumentException below, reports 240 and stops.
                switch (String.valueOf(e.getResultCode())) {
                    case "2000":
                        LogX.info(CATEGORY, "resultCode from server is 2000, continue to send message");
                        break;
                    case "1004":
                        handler.dispatchCallback(type,
                                new MessageReport(message.getSubject(), 241,
                                        "Encrypt message fail , AT failed!"));
                        LogX.error(CATEGORY, "Encrypt message fail , AT failed!");
                        return;
                    default:
                        handler.dispatchCallback(type,
                                new MessageReport(message.getSubject(), 240,
                                        "Encrypt message fail"));
                        return;
                }
            } catch (IllegalArgumentException e) {
                handler.dispatchCallback(type,
                        new MessageReport(message.getSubject(), 240, "Encrypt message fail"));
                return;
            }
        }

        // A message type the adapter cannot map comes back as null; that case is traced for
        // analytics and reported to the handler with code 0, and nothing is sent.
        ConversationQuery v2Packet = MessageAdapter.convertSnsMessage(message);

        if (v2Packet == null) {
            HianalyticsHelper.getInstance().reportMessageTrace(message.getSubject(),
                    message.getTag(), 0, "unkownMsgType",
                    handler.getAccountInfo());
            LogX.error(CATEGORY, "unknown SNSMessageBase type");
            handler.dispatchCallback(message.getType(), new MessageReport(message.getSubject(),
                    0, "unknown SNSMessageBase type"));
            return;
        }
        // Sent with retry. The analytics event below runs on the analytics executor once the
        // message has been handed off, not when the server answers.
        send(v2Packet, true, handler);

        HashMap<String, String> event = new HashMap<>();
        event.put("interface", "sendMessage");
        event.put("custom", "send message success");
        ImThreadExecutor.getInstance()
                .executeAnalytics(() -> HianalyticsHelper.getInstance().reportLogInfo(event));
    }
}
