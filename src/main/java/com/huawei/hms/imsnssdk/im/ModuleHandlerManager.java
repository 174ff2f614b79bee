/*
 * Routes each module's IM traffic through one shared instance. Methods take a ModuleHandler, build
 * a packet with MessageHelper and send it through IMCenter or through the CrossSiteConnection that
 * ConnectionManager holds for the handler's country code. The reply becomes an int code, a boolean
 * or a result object. Outgoing messages wait in the handler's ModuleInfo message map, keyed by
 * subject, until an ack report removes them and reaches the single-chat or group-chat callback; a
 * successful subscribe resends them and a login failure fails them all. Incoming messages are
 * digest-checked, handed to the matching callback and then acked. Token refresh pairs
 * refreshToken, which blocks on a per-module latch, with checkTokenChange, which releases that
 * latch through the shared account change callback.
 */
package com.huawei.hms.imsnssdk.im;

import android.text.TextUtils;
import android.util.Pair;

import com.huawei.appgallery.quicknotekit.AccountChangeProvider;
import com.huawei.appgallery.quicknotekit.AccountInfoBase;
import com.huawei.appgallery.quicknotekit.ConnectionManager;
import com.huawei.appgallery.quicknotekit.ConversationListIqAdapter;
import com.huawei.appgallery.quicknotekit.ConversationListRequest;
import com.huawei.appgallery.quicknotekit.ConversationOperation;
import com.huawei.appgallery.quicknotekit.CourseInfoBean2;
import com.huawei.appgallery.quicknotekit.CovMsgSyncManager;
import com.huawei.appgallery.quicknotekit.CovSyncTask;
import com.huawei.appgallery.quicknotekit.DigestCalculator;
import com.huawei.appgallery.quicknotekit.ImThreadExecutor;
import com.huawei.appgallery.quicknotekit.ConversationQuery;
import com.huawei.appgallery.quicknotekit.JsonUtil;
import com.huawei.appgallery.quicknotekit.NamedItemsBean;
import com.huawei.appgallery.quicknotekit.LogoutRequest;
import com.huawei.appgallery.quicknotekit.MessageFilter;
import com.huawei.appgallery.quicknotekit.MessageHelper;
import com.huawei.appgallery.quicknotekit.ModuleInfo;
import com.huawei.appgallery.quicknotekit.NamedRunnable2;
import com.huawei.appgallery.quicknotekit.MessageIdTracker;
import com.huawei.appgallery.quicknotekit.PushMessageInfo;
import com.huawei.appgallery.quicknotekit.QuickNoteListBean;
import com.huawei.appgallery.quicknotekit.QuickNoteBase;
import com.huawei.appgallery.quicknotekit.TitledItem;
import com.huawei.appgallery.quicknotekit.AccountSnapshot;
import com.huawei.appgallery.quicknotekit.StringCallback;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.DeviceStatusMessage;
import com.huawei.appgallery.quicknotekit.ProfileModel;
import com.huawei.appgallery.quicknotekit.AuthErrorInfo;
import com.huawei.appgallery.quicknotekit.LoginReportRequest;
import com.huawei.appgallery.quicknotekit.TextHolderBean2;
import com.huawei.appgallery.quicknotekit.CrossSiteConnection;
import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.MessageReceiver;
import com.huawei.hms.imsnssdk.api.message.CovSyncCallback;
import com.huawei.hms.imsnssdk.api.message.ResultCallback;
import com.huawei.hms.imsnssdk.api.message.MessageListener;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;
import com.huawei.hms.imsnssdk.api.message.TokenCallback;
import com.huawei.hms.imsnssdk.api.message.base.SenderInfo;
import com.huawei.hms.imsnssdk.api.message.base.ActionInfo;
import com.huawei.hms.imsnssdk.api.message.base.ConversationMsgRequest;
import com.huawei.hms.imsnssdk.api.message.base.DeviceStatusHolder;
import com.huawei.hms.imsnssdk.api.message.base.UserInfo;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.MessageEventListener;
import com.huawei.hms.imsnssdk.api.message.base.Report;
import com.huawei.hms.imsnssdk.api.message.base.QueryResult;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.hianalytics.ServerTimeManager;
import com.huawei.hms.imsnssdk.im.himp.connect.IMCenter;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Module manager
 */
public class ModuleHandlerManager implements AccountChangeProvider {
    /**
     * Account snapshot read by checkTokenChange; its session token is the value compared with and
     * stored into tokenByService. While it is null, checkTokenChange returns at once, so no
     * pending refreshToken wait is released from there.
     */
    @Deprecated
    private AccountSnapshot accountInfo;

    /**
     * Last known access token of each module, keyed by module name
     */
    ConcurrentSkipListMap<String, String> tokenByService = new ConcurrentSkipListMap<>();

    /**
     * Pending refreshToken latches, keyed by module name. Guarded by itself.
     */
    private final Map<String, CountDownLatch> refreshLatches = new HashMap<>();
    /**
     * Releases a pending refreshToken wait. It counts down only the latch registered for the
     * given module name, so a token change for another module does not end this module's wait.
     */
    private final StringCallback accountChangeCallback = new StringCallback() {
        @Override
        public void onValue(String moduleName) {
            // Only the lookup runs under the refreshLatches lock; the countDown happens after the
            // lock is released, which is fine because CountDownLatch needs no outside lock.
            CountDownLatch latch;
            synchronized (refreshLatches) {
                // A null or empty module name, or a module with no refresh in progress, finds no
                // latch, so the call only logs.
                latch = TextUtils.isEmpty(moduleName) ? null : refreshLatches.get(moduleName);
            }
            LogX.infoFormat(TAG, "refresh token ,get a new token; currentLatch != null ? "
                    + (latch != null) + " ,refresh token "
                    + ",account moduleName %s", moduleName);
            if (latch != null) {
                LogX.warnFormat(TAG, "OnAccountChangeCallback tid:%s, countDown:%s", Thread.currentThread().getId(), latch);
                // Every caller of refreshToken for this module awaits the same latch with a count
                // of one, so this single countDown wakes all of them and their await returns true.
                latch.countDown();
            }
        }
    };

    private static final String TAG = "ModuleHandlerManager";

    /**
     * Removes the pending message with the given id from the handler's module info.
     *
     * @param id      message's id
     * @param handler handler
     * @return pair of the handler's name and the removed message, or null
     */
    private Pair<String, SNSMessageBase> removeAckedMessage(String id, ModuleHandler handler) {
        // Works only on this handler's own pending map, so only messages sent through this handler
        // can match; a handler without module info yields null.
        Pair<String, SNSMessageBase> result = null;
        ModuleInfo moduleInfo = handler.getModuleInfo();
        if (moduleInfo == null) {
            LogX.warnFormat(TAG, "unknown moduleStatus,moduleName:%s", handler.getUserId());
            return result;
        }
        ConcurrentSkipListMap<String, SNSMessageBase> messages = moduleInfo.getMessages();
        // If another thread removes the id between containsKey and remove, remove returns null and
        // the pair carries a null message, which handleMessageCallback reports as an unknown id
        // instead of calling back.
        if (messages != null && messages.size() > 0 && messages.containsKey(id)) {
            result = new Pair<>(handler.getUserId(), messages.remove(id));
        }
        return result;
    }

    /**
     * get instance
     *
     * @return ModuleHandlerManager
     */
    public static ModuleHandlerManager getInstance() {
        // InstanceHolder is loaded on the first call here, so the single instance is created
        // lazily, and JVM class initialization makes concurrent first calls see the same object.
        return InstanceHolder.INSTANCE;
    }

    /**
     * The room id becomes its decimal string, so room 42 subscribes channel "42" of type
     * "liveroom"; the return code is whatever subscribeChannel returns.
     */
    public int subscribeLiveRoom(long roomId, String moduleName, ModuleHandler handler) {
        return subscribeChannel("liveroom", String.valueOf(roomId), moduleName, handler);
    }

    /**
     * Return codes: 3 for a null request or an id count outside 1 to 100, 4 when no module name
     * can be found, 2 when no reply arrives, otherwise the reply's getSiteId value.
     */
    public int deleteMsgs(CourseInfoBean2 request, ModuleHandler handler) {
        if (request == null) {
            LogX.warn(TAG, "Invalid request");
            return 3;
        }
        String title = request.getTitle();
        List ids = request.getIds();
        // The upper bound is inclusive: 100 ids are sent, while 0 or 101 ids give 3 without any
        // request.
        if (ids != null && ids.size() > 0 && ids.size() <= 100) {
            String moduleName;
            // A non-empty token in the request takes precedence over the handler's device id as
            // the module name put into the delete packet.
            if (TextUtils.isEmpty(request.getToken())) {
                moduleName = handler.getDeviceId();
            } else {
                moduleName = request.getToken();
            }
            if (TextUtils.isEmpty(moduleName)) {
                LogX.warnFormat(TAG, "fail to deleteMsgs for moduleName:%s", moduleName);
                return 4;
            }
            AccountInfoBase response = IMCenter.getInstance()
                    .sendRequest(MessageHelper.obtainDeleteMessage(title, ids, moduleName, handler),
                            QuickNoteBase.class, true, handler);
            return response == null ? 2 : response.getSiteId();
        }
        LogX.info(TAG, "seqs's size must in (0,100]");
        return 3;
    }

    /**
     * Returns 26 for a null handler or a handler without account info; otherwise the result of
     * ConnectionManager.dispatchToAll with the request's logout type, so request must be non-null
     * on that path.
     */
    public int unregisterModule(LogoutRequest request, ModuleHandler handler) {
        String errorMessage;
        if (handler == null) {
            errorMessage = "Invalid handler";
        } else {
            if (handler.getAccountInfo() != null) {
                return ConnectionManager.getInstance().dispatchToAll(handler, request.getLogoutType());
            }
            errorMessage = "unregister meet a null module";
        }

        LogX.warn("ModuleHandlerManager", errorMessage);
        return 26;
    }

    /**
     * Blocks on IMCenter.sendRequest for the recall-by-ids packet; 2 when no reply arrives,
     * otherwise the reply's getSiteId value.
     */
    public int queryMsgs(String conversationId, List<String> msgIds, ModuleHandler handler) {
        AccountInfoBase response = IMCenter.getInstance()
                .sendRequest(MessageHelper.obtainRecallByIdsMessage(conversationId, msgIds, handler),
                        QuickNoteBase.class, false, handler);
        return response == null ? 2 : response.getSiteId();
    }

    /**
     * @param fromServer whether to query the server instead of using the cached value
     * @return time
     */
    public long getMessageCount(boolean fromServer, ModuleHandler handler) {
        // With fromServer false the cached delta for the handler's country code is returned
        // without network traffic; with true, IMCenter pings the server for that country code and
        // its result is returned.
        String countryCode = handler.getCountryCode();
        ServerTimeManager serverTimeManager = ServerTimeManager.getInstance();
        if (!fromServer) {
            return serverTimeManager.getDeltaTime(countryCode);
        }
        return IMCenter.getInstance().pingServer(countryCode, handler);
    }

    /**
     * The same callback instance is returned on every call, so outside components and
     * checkTokenChange release the same refreshLatches entries.
     */
    public StringCallback getAccountChangeCallback() {
        return accountChangeCallback;
    }

    /**
     * Returns null for a null message, QueryResult(-1, 27) when there is no connection for the
     * handler's country code, and otherwise a result built from the synchronous reply.
     */
    public QueryResult retractMsg(PushMessageInfo retractMessage, ModuleHandler handler) {
        if (retractMessage == null) {
            LogX.warn(TAG, "Invalid retractMsg");
            return null;
        }
        // An empty service id is filled in from the handler's device id on the caller's own
        // object, so the change stays visible to the caller after the call.
        if (TextUtils.isEmpty(retractMessage.getServiceId())) {
            retractMessage.setServiceId(handler.getDeviceId());
        }
        ConversationQuery request = MessageHelper.obtainRetractMessage(retractMessage, handler);
        CrossSiteConnection connection = ConnectionManager.getInstance().getConnection(handler.getCountryCode(), handler);
        if (connection == null) {
            return new QueryResult(-1L, 27);
        }
        PushMessageInfo response = connection.sendPacketAndReceive(request, PushMessageInfo.class, handler);
        // Without a reply the result is seq 0 with error code -1; with a reply, seq is its
        // getUserId value and the code its getSiteId value, so a reply with code 0 and user id 57
        // gives QueryResult(57, 0).
        long seq = response == null ? 0L : response.getUserId();
        int errorCode;
        if (response == null) {
            errorCode = -1;
        } else {
            errorCode = response.getSiteId();
        }
        LogX.infoFormat(TAG, "retractMsg result, errorCode\uff1a%d", Integer.valueOf(errorCode));
        return new QueryResult(seq, errorCode);
    }

    /**
     * Returns null when no reply arrives; otherwise the reply's category string is parsed into the
     * set of device categories.
     */
    public Set<SubDeviceCategory> querySubDevices(ModuleHandler handler) {
        ConversationQuery request = MessageHelper.obtainOnlineDeviceMessage(handler);
        DeviceStatusMessage response = IMCenter.getInstance().sendRequest(request, DeviceStatusMessage.class, false, handler);
        return response == null ? null : SubDeviceCategory.parseString(response.getCategory());
    }

    /**
     * Messages whose digest does not match are not dropped; their ids go with the full list to
     * ConversationListIqAdapter, whose items then reach the handler's conversation callback.
     */
    public void handleConversationList(ConversationListRequest response, ModuleHandler handler) {
        if (response == null) {
            LogX.warn(TAG, "conversationList is null");
            return;
        }
        if (handler == null) {
            LogX.warn(TAG, "unknown handler");
            return;
        }
        // ids of messages whose digest does not match
        Set<String> digestErrorIds = new HashSet<>();
        for (int i = 0; i < response.getConversations().size(); i++) {
            HimpMessage.Message message = response.getConversations().get(i).getMessage();
            // A message is checked only when DigestCalculator does not skip it and it carries a
            // non-empty digest, so a message without a digest counts as valid.
            if (!DigestCalculator.shouldSkip((Object) message, handler) && !TextUtils.isEmpty(message.getDigest())
                    && !message.getDigest().equals(DigestCalculator.calculate(message, handler))) {
                LogX.warnFormat(TAG, "ConversationList digest error , msgId is %s", message.getId());
                digestErrorIds.add(message.getId());
            }
        }
        // An empty list is delivered only when the session id is "new"; any other empty reply ends
        // here without a callback, while a non-empty list is always delivered.
        if (!"new".equals(response.getSessionId()) && response.getConversations().isEmpty()) {
            return;
        }
        List<SenderInfo> conversations = new ConversationListIqAdapter(response, digestErrorIds).getConversationItems(handler);
        handler.getConversationCallback().onDataList(conversations);
    }

    /**
     * Only logs: a non-empty cookie or a non-zero getSiteId value counts as an error, and nothing
     * is retried or reported to a callback.
     */
    public void handleOperationRsp(QuickNoteBase response) {
        if (!TextUtils.isEmpty(response.getCookie()) || response.getSiteId() != 0) {
            LogX.warnFormat(TAG, "handleSubChannelRsp error code:%s", Integer.valueOf(response.getSiteId()));
        }
    }

    public void setAccountInfo(AccountSnapshot accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountSnapshot getAccountInfo() {
        return accountInfo;
    }

    /**
     * Fire-and-forget: the reject packet is handed to IMCenter.send and no reply is awaited or
     * returned.
     */
    public void rejectMessage(TitledItem request, ModuleHandler handler) {
        if (request == null) {
            LogX.warn(TAG, "Invalid rejectMessageRequest");
            return;
        }
        if (handler == null) {
            LogX.warn(TAG, "Unknown handler");
            return;
        }
        IMCenter.getInstance().send(MessageHelper.obtainRejectMessage(request, handler), true, handler);
    }

    /**
     * info must be non-null, since its service id is read before the handler check.
     */
    public void onSubscribeFailed(AuthErrorInfo info, ModuleHandler handler) {
        String serviceId = info.getServiceId();
        LogX.warnFormat(TAG, "module %s subscribe failed , errorCode : %s", serviceId, Integer.valueOf(info.getErrorCode()));
        if (handler == null) {
            LogX.warnFormat(TAG, "unknown handler , serviceId is %s", serviceId);
            return;
        }
        // Error code 421 maps to LOGIN_DISSABLE and any other code to SUB_MODULE_FAIL; either way
        // handleLoginStatus notifies logout and fails every pending message of the module.
        handleLoginStatus(handler, info.getErrorCode() == 421 ? new LoginResult(IMStatusListener.LoginCode.LOGIN_DISSABLE)
                : new LoginResult(IMStatusListener.LoginCode.SUB_MODULE_FAIL));
    }

    public void handleSubscribeChannelRsp(ProfileModel response) {
        if (!TextUtils.isEmpty(response.getCookie()) || response.getSiteId() != 0) {
            LogX.warnFormat(TAG, "handleSubChannelRsp, error code:%s", Integer.valueOf(response.getSiteId()));
        }
    }

    /**
     * Sets the handler's cipher type from the report, then pushes every message still pending for
     * the module back through sendMessage.
     */
    public void onSubscribeSuccess(LoginReportRequest info, ModuleHandler handler) {
        LogX.infoFormat(TAG, "Subscribe module:%s, serviceId:%s, cipherType\uff1a%s", info.getServiceId(), info.getText(), info.getSessionId());
        if (handler == null) {
            LogX.warnFormat(TAG, "find Handler is null,serviceId: %s", info.getServiceId());
            return;
        }
        // The session id "1" selects PB; any other value, null included, selects XMPP.
        handler.cipherType = CipherType.fromString(info.getSessionId());
        ModuleInfo moduleInfo = handler.getModuleInfo();
        if (moduleInfo != null && moduleInfo.getMessages() != null && moduleInfo.getMessages().size() != 0) {
            Map messages = moduleInfo.getMessages();
            if (messages != null) {
                // resend the messages still pending for this module
                for (SNSMessageBase base : (Collection<SNSMessageBase>) messages.values()) {
                    LogX.infoFormat(TAG, "resend msgId:%s, msgType:%s", base.getSubject(), base.getMessageType());
                    // sendMessage puts the message back under the same key while this loop walks
                    // the map's values; ConcurrentSkipListMap iterators are weakly consistent, so
                    // this raises no ConcurrentModificationException. Messages stay pending until
                    // an ack report removes them.
                    sendMessage(handler, base);
                }
            }
        }
    }

    public void handleUnsubscribeChannelRsp(TextHolderBean2 response) {
        if (!TextUtils.isEmpty(response.getCookie()) || response.getSiteId() != 0) {
            LogX.warnFormat(TAG, "handleSubChannelRsp, error code:%s", Integer.valueOf(response.getSiteId()));
        }
    }

    /**
     * base must be non-null. The message is stored in the pending map before any status check,
     * keyed by subject, so a later message with the same subject replaces the earlier entry.
     */
    public void sendMessage(ModuleHandler handler, SNSMessageBase base) {
        if (handler == null) {
            LogX.warn(TAG, "module is invalid");
            return;
        }
        LogX.infoFormat(TAG, "the module:%s state is %s", handler.getUserId(), handler.getLoginStatus());
        if (TextUtils.isEmpty(base.getSendModuleName())) {
            LogX.infoFormat(TAG, "msg has no sendModuleName msgId: %s", base.getSubject());
        }
        ModuleInfo moduleInfo = handler.getModuleInfo();
        // Storing first means a message that is not sent now, because the module is logging in or
        // logged out, can still be resent by onSubscribeSuccess or failed by handleLoginStatus.
        if (moduleInfo != null && moduleInfo.getMessages() != null) {
            moduleInfo.getMessages().put(base.getSubject(), base);
        }
        AccountSnapshot handlerAccountInfo = handler.getAccountInfo();
        // Only the LOGGED status sends. LOGGING reports code 103 and any other status reports code
        // 102 to the callback for the message's type, and both record a trace with value 0.
        if (handler.getLoginStatus() == IMStatusListener.IMStatus.LOGGED) {
            IMCenter.getInstance().sendEncryptedMessage(base, handler);
        } else if (handler.getLoginStatus() == IMStatusListener.IMStatus.LOGGING) {
            handler.dispatchCallback(base.getType(), new MessageReport(base.getSubject(), 103, "module is loging"));
            HianalyticsHelper.getInstance().reportMessageTrace(base.getSubject(), base.getTag(), 0,
                    "ModuleInfo logging", handlerAccountInfo);
        } else {
            handler.dispatchCallback(base.getType(), new MessageReport(base.getSubject(), 102, "module is logout"));
            HianalyticsHelper.getInstance().reportMessageTrace(base.getSubject(), base.getTag(), 0,
                    "ModuleInfo logout", handlerAccountInfo);
            LogX.info(TAG, "sendMsg failed Module not yet Login");
        }
    }

    /**
     * Expects a handler with module info and a message map, since both are dereferenced without
     * checks.
     */
    public void handleLoginStatus(ModuleHandler handler, LoginResult result) {
        handler.notifyLogout(result);
        // fail every message still waiting for an ack
        for (String msgId : handler.getModuleInfo().getMessages().keySet()) {
            // Each pending message gets a report with status 0, and the collectors for that id are
            // given null before the report reaches the chat callback.
            MessageReport report = new MessageReport(msgId, 0, "send fail, module is not register");
            com.huawei.hms.imsnssdk.im.himp.connect.MessageAdapter.dispatchToCollectors(msgId, null);
            // handleMessageCallback removes the id from the same map being iterated, which the
            // concurrent map's key set tolerates; after the loop none of the ids visited here
            // remain.
            handleMessageCallback(report, handler);
        }
    }

    /**
     * Forwards the read events unchanged to the handler's callback holder; a handler without one
     * drops them after the null check.
     */
    public void onClientRead(ModuleHandler handler, List<MessageEventListener> readInfos) {
        if (handler == null) {
            LogX.info(TAG, "unknown module");
            return;
        }
        MessageReceiver listener = handler.getCallbackHolder();
        if (listener != null) {
            LogX.infoFormat(TAG, "Received onClientRead module:%s", handler.getUserId());
            listener.onReceive(readInfos);
        }
    }

    /**
     * Online messages are acked at once with the delay. Offline or other-site messages of type normal
     * get no ack at all. Other offline or other-site messages are recorded in MessageIdTracker, whose
     * batch ack carries their report types.
     */
    public void ackMessage(SNSMessageBase base, long delay, ModuleHandler handler) {
        // Online means neither offline nor hidden; only that case acks at once, using the clamped
        // delay computed in onMessageReceive.
        if (!base.isOffline() && !base.isHidden()) {
            LogX.info(TAG, "finished ui callback delay sample");
            IMCenter.getInstance().sendThisSiteAck(base, delay, handler);
        } else {
            if (base.getType() == Type.normal) {
                LogX.info(TAG, "normal offline msg not need ack msgId : " + base.getSubject());
                return;
            }
            LogX.info(TAG, "msgId : " + base.getSubject());
            MessageIdTracker.getInstance().recordReceipt(base);
        }
    }

    /**
     * Returns without ack when the message is null, has an empty tag or has no handler; otherwise
     * it reports analytics, verifies the digest, dispatches by type and acks.
     */
    public void onMessageReceive(SNSMessageBase base, ModuleHandler handler) {
        if (base == null) {
            LogX.error(TAG, "onMessageReceive: Message to SNSMessageBase failed!");
            return;
        }
        String serviceId = base.getTag();
        if (TextUtils.isEmpty(serviceId)) {
            LogX.warnFormat(TAG, "msg srv is empty, fail to dispatch msg id : %s", base.getSubject());
            return;
        }
        if (handler == null) {
            LogX.warnFormat(TAG, "unknown module, srvId is %s", serviceId);
            return;
        }
        // The event map is built on the calling thread and only read by the analytics task, which
        // runs later on ImThreadExecutor.
        HashMap eventMap = new HashMap<>();
        eventMap.put("interface", "onMessageReceive");
        eventMap.put("custom", StringUtils2.format("onMessageReceive: msgId = : %s", base.getSubject()));
        ImThreadExecutor.getInstance().executeAnalytics(() -> HianalyticsHelper.getInstance().reportLogInfo(eventMap));
        long serverTime = base.getServerTime();
        long delay = ServerTimeManager.getInstance().getMessageDelay(serverTime, handler.getCountryCode());
        // delay is reassigned below, so the lambda captures this copy, which keeps the unclamped
        // value: -20 is reported as -20 while the ack gets 0.
        long reportDelay = delay;
        ImThreadExecutor.getInstance().executeAnalytics(
                () -> HianalyticsHelper.getInstance().reportMessageDeliver(base, 1, handler.getAccountInfo(), reportDelay));
        // A message with a mismatching digest is marked DIGEST_FAILED and never reaches a chat
        // callback, but it is still acked below; both UI callback times are set to now.
        if (!DigestCalculator.shouldSkip((Object) base, handler) && !TextUtils.isEmpty(base.getDigest())
                && !base.getDigest().equals(DigestCalculator.calculate(base, handler))) {
            LogX.warnFormat(TAG, "msgId = %s , Digest failed", base.getSubject());
            Report report = new Report();
            report.setType(Report.ReportType.DIGEST_FAILED);
            report.setMessage("Digest failed");
            base.setReport(report);
            base.setUiCallbackStartTime(System.currentTimeMillis());
            base.setUiCallbackEndTime(System.currentTimeMillis());
            // Each branch clamps a negative delay to 0 before the ack, so -15 becomes 0, while a
            // positive delay passes unchanged.
            if (delay <= 0L) {
                delay = 0L;
            }
        } else if (base.getType() != Type.chat && base.getMessageType() != SNSMessageBase.MessageType.ASSISTANT) {
            if (base.getType() != Type.groupchat && base.getType() != Type.normal) {
                HianalyticsHelper.getInstance().reportMessageTrace(base.getSubject(), base.getTag(), 1,
                        "MessageTrace:Warning!receive unKnow Message", handler.getAccountInfo());
                LogX.infoFormat(TAG, "MessageTrace:Warning!receive unKnow Message id:%s", base.getSubject());
                return;
            }
            LogX.infoFormat(TAG, "groupChatCallback serviceId: %s ,msgId: %s,type: %s", serviceId, base.getSubject(),
                    base.getMessageType());
            HianalyticsHelper.getInstance().reportMessageTrace(base.getSubject(), base.getTag(), 1,
                    "receiveEnd-GroupChat", handler.getAccountInfo());
            // MessageFilter decides whether the app callback runs; when it does not, the message
            // is still acked.
            if (MessageFilter.shouldNotify(base)) {
                long currentTimeMillis = System.currentTimeMillis();
                // The start time is saved before the callback and written back after it, so a
                // change made to it inside onReceive does not survive; the two UI times bracket
                // the callback.
                long startTime = base.getStartTime();
                handler.getGroupChatCallback().onReceive(base);
                base.setStartTime(startTime);
                base.setUiCallbackStartTime(currentTimeMillis);
                base.setUiCallbackEndTime(System.currentTimeMillis());
            }
            if (delay <= 0L) {
                delay = 0L;
            }
        } else {
            LogX.infoFormat(TAG, "singleChatCallback serviceId: %s ,msgId: %s,type: %s", serviceId, base.getSubject(),
                    base.getMessageType());
            HianalyticsHelper.getInstance().reportMessageTrace(base.getSubject(), base.getTag(), 1,
                    "receiveEnd-SingleChat", handler.getAccountInfo());
            if (MessageFilter.shouldNotify(base)) {
                LogX.info(TAG, "start ui callback delay sample");
                long currentTimeMillis = System.currentTimeMillis();
                long startTime = base.getStartTime();
                handler.getSingleChatCallback().onReceive(base);
                base.setUiCallbackStartTime(currentTimeMillis);
                base.setStartTime(startTime);
                base.setUiCallbackEndTime(System.currentTimeMillis());
            }
            if (delay <= 0L) {
                delay = 0L;
            }
        }
        // Reached from the digest-failure, group and single branches; only the unknown-type branch
        // skips the ack.
        ackMessage(base, delay, handler);
    }

    /**
     * A non-empty query key overrides the device id as the sync task's service id; the callback
     * travels with the task, and the call returns once the task is queued.
     */
    public void queryConversationMsgs(ActionInfo query, CovSyncCallback callback, ModuleHandler handler) {
        if (query == null) {
            LogX.warn(TAG, "Invalid covMsgQuery");
            return;
        }
        String serviceId = TextUtils.isEmpty(query.getKey()) ? handler.getDeviceId() : query.getKey();
        CovSyncTask task = new CovSyncTask(serviceId, query);
        task.setCallback(callback);
        CovMsgSyncManager.getInstance().addSyncTask(task, handler);
    }

    public void requestConversationMsgs(ConversationMsgRequest request, CovSyncCallback callback,
            ModuleHandler handler) {
        if (request == null) {
            LogX.warn(TAG, "Invalid covMsgRequest");
            return;
        }
        // Unlike queryConversationMsgs, the service id here always comes from the handler's device
        // id.
        String serviceId = handler.getDeviceId();
        CovSyncTask task = new CovSyncTask(serviceId, request);
        task.setCallback(callback);
        CovMsgSyncManager.getInstance().addSyncTask(task, handler);
    }

    /**
     * The status is serialized to JSON for the log even when the handler is null; only the
     * handler's query callback receives it.
     */
    public void onDeviceStatusNotify(DeviceStatusHolder status, ModuleHandler handler) {
        LogX.info(TAG, "onDeviceStatusNotify " + JsonUtil.toJson(status));
        if (handler != null) {
            ResultCallback listener = handler.getQueryCallback();
            if (listener != null) {
                listener.onResult(status);
            }
        }
    }

    /**
     * Calls back only when the report's id is still pending for this handler, so a second report
     * for the same id, or one for a message never sent through this handler, produces no callback.
     */
    public void handleMessageCallback(MessageReport report, ModuleHandler handler) {
        if (report == null) {
            LogX.error(TAG, "handleMessageCallback is null!");
            return;
        }
        if (handler == null) {
            LogX.error(TAG, "HWIMModuleHandler is null!");
            return;
        }
        LogX.info(TAG, "handleMessage's moduleName " + handler.getUserId());
        Pair<String, SNSMessageBase> pair = removeAckedMessage(report.getMsgId(), handler);
        if (pair == null) {
            LogX.infoFormat(TAG, "not need to callback,msgId:%s", report.getMsgId());
            return;
        }
        SNSMessageBase second = pair.second;
        // Null here means the id was in the map but was removed by another thread before this one
        // could take it.
        if (second == null) {
            LogX.infoFormat(TAG, "unknown msgId %s", report.getMsgId());
            return;
        }
        // Status 1 counts as success; any other status is logged as a failure but still delivered
        // to the callback.
        if (1 != report.getMsgStatus()) {
            LogX.warnFormat(TAG, "Send message fail! serviceId:%s report:%s", second.getTag(), report);
        }
        LogX.warnFormat(TAG, "Received ack serviceId:%s report:%s", new Object[]{second.getTag(), report});
        MessageCallback listener;
        // chat and syschat reports go to the single-chat callback, groupchat and normal to the
        // group-chat callback; any other type is dropped after its entry has already been removed.
        if (second.getType() != Type.chat && second.getType() != Type.syschat) {
            if (second.getType() != Type.groupchat && second.getType() != Type.normal) {
                LogX.warn(TAG, "Fail to find message type!");
                return;
            }
            LogX.infoFormat(TAG, "groupChatCallback onCallback,msgId: %s,seq: %s", second.getSubject(),
                    Long.valueOf(second.getSeqNumber()));
            listener = handler.getGroupChatCallback();
        } else {
            LogX.infoFormat(TAG, "singleChatCallback onCallback: %s", second.getSubject());
            listener = handler.getSingleChatCallback();
        }
        listener.onCallback(report);
    }

    /**
     * Compares the account snapshot's session token with the one last stored for the module and,
     * on a change, releases that module's refreshToken wait through the account change callback.
     */
    public void checkTokenChange(String moduleName) {
        if (accountInfo == null) {
            LogX.warn(TAG, "No need refresh, notify onAccountChange");
            return;
        }
        boolean needRefresh;
        // A refresh is signalled only when a token was already stored and it differs: stored "a"
        // with snapshot "b" signals and then stores "b", while the first call for a module only
        // stores.
        if (!TextUtils.isEmpty(tokenByService.get(moduleName))
                && !TextUtils.equals(tokenByService.get(moduleName), accountInfo.getSessionToken())) {
            needRefresh = true;
        } else {
            needRefresh = false;
        }
        LogX.info(TAG, "refresh token , need refresh ? " + needRefresh);
        if (needRefresh) {
            getAccountChangeCallback().onValue(moduleName);
        }
        // An empty snapshot token is never stored, so stored "a" with an empty snapshot token
        // signals on every call and keeps "a".
        if (!TextUtils.isEmpty(accountInfo.getSessionToken())) {
            tokenByService.put(moduleName, accountInfo.getSessionToken());
        }
    }

    /**
     * Validates on the caller's thread, then returns at once; the connection lookup and send run
     * later on the connect executor, so no result is reported back.
     */
    public void queryNotices(String localSeq, ModuleHandler handler) {
        if (TextUtils.isEmpty(localSeq)) {
            LogX.warn(TAG, "localSeq is empty");
            return;
        }
        if (handler == null) {
            LogX.warn(TAG, "handler is null");
            return;
        }
        ImThreadExecutor.getInstance().executeConnect(() -> {
            LogX.warnFormat(TAG, "exec getNoticesTask--------tid:%s",
                    Long.valueOf(Thread.currentThread().getId()));
            // The account info is read when the task runs, not when queryNotices was called, so
            // the task acts on the handler's state at that time and returns without sending if it
            // has none.
            AccountSnapshot handlerAccountInfo = handler.getAccountInfo();
            if (handlerAccountInfo == null) {
                LogX.warn(TAG, "imAccountInfo is null");
                return;
            }
            CrossSiteConnection connection = ConnectionManager.getInstance()
                    .getConnection(handlerAccountInfo.getCountryCode(), handler);
            if (connection == null) {
                LogX.warnFormat(TAG, "Can't find webSocketConnection, countryCode is %s, handler.name is %s",
                        handlerAccountInfo.getCountryCode(), handler.getUserId());
                return;
            }
            connection.sendMessage(MessageHelper.obtainNoticesMessage(localSeq, handler), handler);
        });
    }

    /**
     * An empty device id is only logged; the group member request is still built with it and sent
     * without awaiting a reply.
     */
    public void queryGroupMember(String groupId, String moduleName, ModuleHandler handler) {
        String serviceId = handler.getDeviceId();
        if (TextUtils.isEmpty(serviceId)) {
            LogX.warnFormat(TAG, "fail to queryGroupMember moduleName:%s", moduleName);
        }
        IMCenter.getInstance().send(MessageHelper.obtainGroupMemberMessage(groupId, serviceId, handler), true,
                handler);
    }

    public void onEvent(String event, String key, String value) {}

    /**
     * Uses the module's stored sync time (its token), so the handler must have module info.
     */
    public void getConversationList(String query, String serviceId, String syncTag, ModuleHandler handler) {
        // An empty service id returns before module info is read; otherwise the request goes out
        // through IMCenter.send, so nothing is returned here.
        if (TextUtils.isEmpty(serviceId)) {
            LogX.warnFormat(TAG, "fail to getConversationList for serviceId:%s", serviceId);
            return;
        }
        String cursor = handler.getModuleInfo().getToken();
        IMCenter.getInstance().send(
                MessageHelper.obtainStatusMessage(query, serviceId, syncTag, cursor, handler), false, handler);
    }

    /**
     * Forwards the members to the handler's conversation status callback when one is set;
     * otherwise they are dropped.
     */
    public void onGroupMemberReceive(List<UserInfo> members, ModuleHandler handler) {
        if (handler == null) {
            LogX.info(TAG, "unknown module");
            return;
        }
        MessageListener listener = handler.getConversationStatusCallback();
        if (listener != null) {
            LogX.infoFormat(TAG, "Received onGpMemReceive module:%s", handler.getUserId());
            listener.onReceive(members);
        }
    }

    /**
     * Reports the read seqs of the module's terminals; no answer is awaited. False only when there
     * is no connection for the country code.
     */
    public boolean sendRequestNoReply(QuickNoteListBean request, ModuleHandler handler) {
        CrossSiteConnection connection = ConnectionManager.getInstance().getConnection(handler.getCountryCode(), handler);
        if (connection == null) {
            return false;
        }
        connection.sendMessage(MessageHelper.obtainRecallMessage(request, handler), handler);
        return true;
    }

    /**
     * Asks for the read seqs of the listed conversations and waits for the answer. True when the
     * answer came without an error code.
     */
    public boolean sendRequest(QuickNoteListBean request, ModuleHandler handler) {
        QuickNoteListBean response = IMCenter.getInstance()
                .sendRequest(MessageHelper.obtainEditMessage(request, handler), QuickNoteListBean.class, false, handler);
        // A missing reply and a reply with a non-zero getSiteId value both give false.
        return response != null && response.getSiteId() == 0;
    }

    /**
     * The packet is built before the connection check, and true only means it was handed to the
     * connection; no reply is awaited.
     */
    public boolean sendOperation(ConversationOperation operation, ModuleHandler handler) {
        ConversationQuery request = MessageHelper.obtainOperationMessage(operation, handler);
        CrossSiteConnection connection = ConnectionManager.getInstance().getConnection(handler.getCountryCode(), handler);
        if (connection == null) {
            return false;
        }
        connection.sendMessage(request, handler);
        return true;
    }

    /**
     * Returns false when the module is not LOGGED, when key equals the handler's country code, or
     * when no token callback is set; otherwise it blocks the caller for up to 3 seconds and
     * returns whether the module's latch was counted down in that time.
     */
    public boolean refreshToken(TokenCallback.TokenType type, String key, ModuleHandler handler) {
        if (handler.getLoginStatus() != IMStatusListener.IMStatus.LOGGED) {
            LogX.warn(TAG, "not logged yet");
            return false;
        }
        if (!TextUtils.equals(key, handler.getCountryCode())) {
            TokenCallback callback = handler.getTokenCallback();
            // Without a token callback no latch is created, and the method falls through to false.
            if (callback != null) {
                String moduleName = handler.getUserId();
                // A latch with a count of 1 per module, shared by concurrent refreshes of that
                // module, so a single matching callback ends the wait.
                CountDownLatch latch;
                synchronized (refreshLatches) {
                    latch = refreshLatches.get(moduleName);
                    if (latch == null) {
                        latch = new CountDownLatch(1);
                        refreshLatches.put(moduleName, latch);
                    }
                }
                LogX.info(TAG, "refresh token serviceId : " + handler.getDeviceId());
                // The latch is registered before this task is scheduled, so a token that arrives
                // quickly still finds a latch to count down; the runnable is named after key.
                ImThreadExecutor.getInstance().executeConnect(new TokenRefreshRunnable(key, callback, type));
                try {
                    LogX.warnFormat(TAG, "refreshToken tid:%s await 3s countDown:%s",
                            Long.valueOf(Thread.currentThread().getId()));
                    // wait for the account change callback to deliver the new token
                    boolean await = latch.await(3L, TimeUnit.SECONDS);
                    // false here means the 3 second timeout passed; a token arriving after that
                    // finds no latch once the finally block below has removed it.
                    LogX.info(TAG, "refresh token ,obtain accessToken  " + await);
                    return await;
                } catch (InterruptedException exception) {
                    LogX.warn(TAG, "request token meet InterruptedException ");
                    return false;
                } finally {
                    // Removed after the wait, so later callbacks find no latch and count nothing
                    // down until the next refresh.
                    synchronized (refreshLatches) {
                        // The identity check keeps a newer latch: if thread A removed the shared
                        // latch and thread C then registered a new one, thread B, finishing with
                        // the old latch, leaves C's entry in place.
                        if (refreshLatches.get(moduleName) == latch) {
                            refreshLatches.remove(moduleName);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false without a request for a null or empty set; otherwise true only for a reply
     * with getSiteId value 0.
     */
    public boolean kickoff(Set<SubDeviceCategory> categories, ModuleHandler handler) {
        boolean result = false;
        if (categories != null && categories.size() != 0) {
            ConversationQuery request = MessageHelper.obtainKickOffMessage(handler.getDeviceId(),
                    SubDeviceCategory.parseSet(categories), (List) null, handler);
            AccountInfoBase response = IMCenter.getInstance()
                    .sendRequest(request, NamedItemsBean.class, false, handler);
            return response != null && response.getSiteId() == 0 ? true : result;
        }
        LogX.warn(TAG, "kickoff meet an empty set");
        return false;
    }

    public int unsubscribeLiveRoom(long roomId, String moduleName, ModuleHandler handler) {
        return unsubscribeChannel("liveroom", String.valueOf(roomId), moduleName, handler);
    }

    /**
     * Maps the handler's login status to 0 for LOGOUT, 1 for LOGGED, 2 for LOGGING and -1 for any
     * other value.
     */
    public int getModuleStatus(ModuleHandler handler) {
        if (handler.getLoginStatus() == IMStatusListener.IMStatus.LOGOUT) {
            return 0;
        }
        if (handler.getLoginStatus() == IMStatusListener.IMStatus.LOGGED) {
            return 1;
        }
        if (handler.getLoginStatus() == IMStatusListener.IMStatus.LOGGING) {
            return 2;
        }
        return -1;
    }

    /**
     * Return codes: 2 without a device id, 1 when no reply arrives, the reply's non-zero getSiteId
     * value on a server error, and 0 on success.
     */
    public int subscribeChannel(String channelType, String channelId, String moduleName, ModuleHandler handler) {
        String serviceId = handler.getDeviceId();
        if (TextUtils.isEmpty(serviceId)) {
            LogX.warnFormat(TAG, "ServiceId for %s is empty, module may not subscribe", moduleName);
            LogX.warnFormat(TAG, "fail to subscribeChannel moduleName:%s", moduleName);
            return 2;
        }
        ProfileModel response = IMCenter.getInstance().sendRequest(
                MessageHelper.obtainLiveRoomMessage(channelType, channelId, serviceId, handler),
                ProfileModel.class, true, handler);
        if (response == null) {
            LogX.warnFormat(TAG, "fail to subscribeChannel moduleName:%s", moduleName);
            return 1;
        }
        int errorCode = response.getSiteId();
        // Read only for the log line below.
        String responseChannelType = response.getId();
        LogX.infoFormat(TAG, "subscribeChannel module:%s, errorcode:%d, channeltype:%s", moduleName,
                Integer.valueOf(errorCode), responseChannelType);
        Object[] args = new Object[1];
        if (errorCode != 0) {
            args[0] = moduleName;
            LogX.warnFormat(TAG, "fail to subscribeChannel moduleName:%s", args);
            return errorCode;
        }
        args[0] = moduleName;
        LogX.infoFormat(TAG, "success to subscribeChannel moduleName:%s", args);
        return 0;
    }

    /**
     * The handler's conversation callback must be set, since it is called without a null check.
     */
    public void onConversationReport(MessageReport report, ModuleHandler handler) {
        if (handler == null) {
            LogX.error(TAG, "unknown module");
            return;
        }
        handler.getConversationCallback().onCallbackResult(report);
    }

    /**
     * Same contract as sendOperation: true once the packet is handed to the connection, false only
     * without a connection for the country code.
     */
    public boolean sendAlternateOperation(ConversationOperation operation, ModuleHandler handler) {
        ConversationQuery request = MessageHelper.obtainAlternateOperationMessage(operation, handler);
        CrossSiteConnection connection = ConnectionManager.getInstance().getConnection(handler.getCountryCode(), handler);
        if (connection == null) {
            return false;
        }
        connection.sendMessage(request, handler);
        return true;
    }

    /**
     * Mirrors subscribeChannel with the live room query packet: 2 without a device id, 1 without a
     * reply, the reply's non-zero getSiteId value, or 0.
     */
    public int unsubscribeChannel(String channelType, String channelId, String moduleName, ModuleHandler handler) {
        String serviceId = handler.getDeviceId();
        if (TextUtils.isEmpty(serviceId)) {
            LogX.warnFormat(TAG, "ServiceId for %s is empty, module may not subscribe", moduleName);
            LogX.warnFormat(TAG, "fail to unsubscribeChannel moduleName:%s", moduleName);
            return 2;
        }
        TextHolderBean2 response = IMCenter.getInstance().sendRequest(
                MessageHelper.obtainLiveRoomQueryMessage(channelType, channelId, serviceId, handler),
                TextHolderBean2.class, true, handler);
        if (response == null) {
            LogX.warnFormat(TAG, "fail to unsubscribeChannel moduleName:%s", moduleName);
            return 1;
        }
        int errorCode = response.getSiteId();
        String responseChannelType = response.getTitle();
        LogX.infoFormat(TAG, "unsubscribeChannel module:%s, errorcode:%d, channeltype:%s", moduleName,
                Integer.valueOf(errorCode), responseChannelType);
        Object[] args = new Object[1];
        if (errorCode != 0) {
            args[0] = moduleName;
            LogX.warnFormat(TAG, "fail to unsubscribeChannel moduleName:%s", args);
            return errorCode;
        }
        args[0] = moduleName;
        LogX.infoFormat(TAG, "success to unsubscribeChannel moduleName:%s", args);
        return 0;
    }

    /**
     * Handlers with a null user id and handlers already in LOGOUT are only logged; every other
     * handler gets setDebug(false).
     */
    public void handleSubscribeError(ModuleHandler handler) {
        if (handler == null) {
            LogX.warn(TAG, "serviceId:is not exist, did you subscribe it before");
            return;
        }
        String serviceId = handler.getDeviceId();
        String moduleName = handler.getUserId();
        LogX.infoFormat(TAG, "Receiver an error subscribe info, serviceId %s", serviceId);
        if (moduleName == null) {
            LogX.warnFormat(TAG, "serviceId:%s this module is not exist", serviceId);
            return;
        }
        if (handler.getLoginStatus() == IMStatusListener.IMStatus.LOGOUT) {
            LogX.infoFormat(TAG, "the module has been logout, not need to login %s", handler.getUserId());
        } else {
            LogX.warnFormat(TAG, "try to login %s", handler.getUserId());
            handler.setDebug(false);
        }
    }

    /**
     * Delegates to ConnectionManager.closeAll; the same call is made whichever handler is passed.
     */
    public void clearConnection(ModuleHandler handler) {
        ConnectionManager.getInstance().closeAll("");
    }

    /**
     * Requests a new token from the module's token callback.
     */
    public static class TokenRefreshRunnable extends NamedRunnable2 {
        /**
         * Both fields are set once by the constructor; refreshToken creates this runnable only
         * after checking that the callback is non-null.
         */
        private TokenCallback.TokenType tokenType;
        private TokenCallback callback;

        public TokenRefreshRunnable(String name, TokenCallback callback, TokenCallback.TokenType tokenType) {
            super(name);
            this.tokenType = tokenType;
            this.callback = callback;
        }

        @Override
        public void run() {
            LogX.warnFormat(TAG, "InnerIMRunnable--------tid:%s",
                    Long.valueOf(Thread.currentThread().getId()));
            LogX.warn(TAG, "refresh token startTime : " + System.currentTimeMillis());
            // The new token is not returned here; refreshToken learns of it only when the account
            // change callback counts down its latch.
            callback.onToken(tokenType);
        }
    }

    /**
     * singleton creator
     */
    private static class InstanceHolder {
        static final ModuleHandlerManager INSTANCE = new ModuleHandlerManager();
    }

    /**
     * "0" and "1" are the codes fromString tells apart; onSubscribeSuccess uses it to set the
     * handler's cipher type.
     */
    public enum CipherType {
        XMPP("0"),
        PB("1");

        private final String value;

        CipherType(String value) {
            this.value = value;
        }

        /**
         * Calling equals on the constant makes a null argument map to XMPP instead of throwing;
         * only the exact string "1" gives PB.
         */
        public static CipherType fromString(String s) {
            return PB.value.equals(s) ? PB : XMPP;
        }
    }
}
