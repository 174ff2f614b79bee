/*
 * Acts as one module's entry point to an instant-messaging service. It keeps the module's
 * callbacks, account snapshot, device id and login status, checks each request, and passes valid
 * ones to the ModuleHandlerManager, IMCenter, CipherManager or ConnectionManager singletons,
 * handing over this handler with them. login(AccountInfo) must store an account snapshot before
 * setDebug can connect, because setDebug returns false while the account or its country code is
 * missing. Login status goes from LOGOUT to LOGGING in setDebug, to LOGGED in notifyLoginSuccess,
 * and back to LOGOUT in notifyLogout or on a failed connect. Deprecated methods build request
 * objects, copy the deviceId field into them and call the current method that matches.
 */
package com.huawei.hms.imsnssdk.api;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ParseUtil;
import com.huawei.appgallery.quicknotekit.AccountSnapshot;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.ApplicationWrapper2;
import com.huawei.appgallery.quicknotekit.AuthErrorInfo;
import com.huawei.appgallery.quicknotekit.ChatKeyRequestClient;
import com.huawei.appgallery.quicknotekit.CipherManager;
import com.huawei.appgallery.quicknotekit.CountryCodeUtils;
import com.huawei.appgallery.quicknotekit.CourseInfoBean2;
import com.huawei.appgallery.quicknotekit.DeleteConversationRequest;
import com.huawei.appgallery.quicknotekit.DigestCalculator;
import com.huawei.appgallery.quicknotekit.SnsMessageDispatcher;
import com.huawei.appgallery.quicknotekit.EventDispatcher;
import com.huawei.appgallery.quicknotekit.PushTokenRequest;
import com.huawei.appgallery.quicknotekit.ImThreadExecutor;
import com.huawei.appgallery.quicknotekit.JIDUtils;
import com.huawei.appgallery.quicknotekit.KeyIndexManager;
import com.huawei.appgallery.quicknotekit.LogoutRequest;
import com.huawei.appgallery.quicknotekit.MessageValidator;
import com.huawei.appgallery.quicknotekit.ModuleInfo;
import com.huawei.appgallery.quicknotekit.NameValuePair;
import com.huawei.appgallery.quicknotekit.PushMessageInfo;
import com.huawei.appgallery.quicknotekit.QuickNoteBaseHelper;
import com.huawei.appgallery.quicknotekit.QuickNoteDefaultTask;
import com.huawei.appgallery.quicknotekit.QuickNoteListBean;
import com.huawei.appgallery.quicknotekit.ServiceLogoutTracker;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.TitledItem;
import com.huawei.appgallery.quicknotekit.CrossSiteConnection;
import com.huawei.appgallery.quicknotekit.ConnectionManager;
import com.huawei.hms.imsnssdk.api.message.CipherMessageProvider;
import com.huawei.hms.imsnssdk.api.message.DataCallback;
import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;
import com.huawei.hms.imsnssdk.api.message.MessageListener;
import com.huawei.hms.imsnssdk.api.message.MessageReceiver;
import com.huawei.hms.imsnssdk.api.message.CovSyncCallback;
import com.huawei.hms.imsnssdk.api.message.ResultCallback;
import com.huawei.hms.imsnssdk.api.message.StringPairCallback;
import com.huawei.hms.imsnssdk.api.message.SubDeviceListener;
import com.huawei.hms.imsnssdk.api.message.TokenCallback;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.api.message.base.ActionInfo;
import com.huawei.hms.imsnssdk.api.message.base.ConversationMsgRequest;
import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.api.message.base.MessageCounter;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.MessageSendInfo;
import com.huawei.hms.imsnssdk.api.message.base.QueryResult;
import com.huawei.hms.imsnssdk.api.message.base.ReadMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.ModuleHandlerManager;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.himp.connect.IMCenter;
import com.huawei.hms.imsnssdk.im.server.im.IMManager;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves one module, identified by the module name in moduleInfo and the session id
 * given at construction. Managers reach its callbacks through the getters below.
 */
public class ModuleHandler implements IMService {

    /**
     * Holds the module name, the connected flag (taken from the builder's debug mode), the
     * conversation-list time token, the login-block config, its timestamp, the last accepted
     * text-send time, the login report and a message map that notifyLogout walks.
     */
    private final ModuleInfo moduleInfo;

    /**
     * All callback fields are copied from the builder and may be null. getSingleChatCallback,
     * getGroupChatCallback and getTerminalReadsCallback replace a null with a logging
     * implementation. The other getters return the raw value.
     */
    private MessageCallback singleChatCallback;

    private MessageCallback groupChatCallback;

    private SubDeviceListener terminalReadsCallback;

    private LoginCallback connectionStatusCallback;

    private MessageListener groupMemberCallback;

    private UserIdCallback notifyCallback;

    private StringPairCallback receiveCallback;

    private CipherMessageProvider sendMsgCallback;

    private DataCallback conversationCallback;

    private TokenCallback tokenCallback;

    private MessageReceiver callback;

    private ResultCallback queryCallback;

    /**
     * Given at construction. setDebug uses it to register the module on a connection and to check
     * whether the module is already connected.
     */
    private String sessionId;

    /**
     * Null until setDeviceId runs. The deprecated helpers copy it into request tokens or service
     * ids, and pushToken uses it when the caller leaves the token empty. login(AccountInfo) checks
     * the account's own device id but never sets this field.
     */
    private String deviceId;

    /**
     * Null until login(AccountInfo) succeeds. Methods that need it return an error code, null,
     * false or "" while it is missing.
     */
    private AccountSnapshot accountInfo;

    private final ConversationSyncState syncState = new ConversationSyncState();

    /**
     * Starts at LOGOUT. Only setLoginStatus writes it, whether called directly or from
     * notifyLoginSuccess or notifyLogout, and setDebug reads it to skip duplicate logins.
     */
    private IMStatusListener.IMStatus loginStatus = IMStatusListener.IMStatus.LOGOUT;

    public ModuleHandlerManager.CipherType cipherType = ModuleHandlerManager.CipherType.PB;

    /**
     * ApplicationWrapper2 is initialised with the builder's context and country code before any
     * other field is set. The builder is dereferenced right away, so a null builder throws
     * NullPointerException.
     */
    public ModuleHandler(IMServiceBuilder builder, String sessionId) {
        LogX.debug("imapi", "in moduleHandler construct module:" + builder.moduleName + " countrycode:" + builder.countryCode);
        ApplicationWrapper2.init(builder.context, builder.countryCode);
        this.moduleInfo = new ModuleInfo();
        this.moduleInfo.setConnected(builder.debugMode);
        this.moduleInfo.setName(builder.moduleName);
        this.singleChatCallback = builder.receiveListener;
        this.groupChatCallback = builder.callbackListener;
        this.terminalReadsCallback = builder.subDeviceListener;
        this.connectionStatusCallback = builder.loginCallback;
        this.groupMemberCallback = builder.messageListener;
        this.notifyCallback = builder.userIdCallback;
        this.receiveCallback = builder.resultCallback;
        this.sendMsgCallback = builder.cipherMessageProvider;
        this.conversationCallback = builder.dataCallback;
        this.tokenCallback = builder.tokenCallback;
        this.callback = builder.receiveCallback;
        this.queryCallback = builder.resultListener;
        this.sessionId = sessionId;
    }

    /**
     * Shared by getConversationList (type "new") and isMember (type "old"). It returns 24 for a
     * null request, an empty token or a missing conversation callback, and otherwise returns 0
     * once the request has been handed off. The result arrives later through the conversation
     * callback and not through the return value.
     */
    private int queryConversationList(NameValuePair convListRequest, String type) {
        LogX.info("imapi", "Try to getConversationList");
        if (convListRequest == null) {
            LogX.error("imapi", "Invalid convListRequest");
            return 24;
        }
        if (TextUtils.isEmpty(convListRequest.getToken())) {
            LogX.error("imapi", "Invalid convListRequest,serviceId is empty");
            return 24;
        }
        if (this.conversationCallback == null) {
            LogX.error("imapi", "didn't set Conversation callback!");
            return 24;
        }
        // A value that is not numeric becomes "0" before it is stored as the module token. For
        // example, "abc" is stored as "0", while "1700" is stored unchanged.
        String time = convListRequest.getValue();
        if (StringUtils2.isNotNumeric(time)) {
            time = "0";
        }
        this.moduleInfo.setToken(time);
        ModuleHandlerManager.getInstance().getConversationList(type, convListRequest.getToken(), convListRequest.getKey(), this);
        return 0;
    }

    /**
     * The service id is parsed to an int and the peer is passed through JIDUtils.getUsername
     * before public keys are requested. False means the key request did not succeed.
     */
    private boolean sendChatKeyInfo(String serviceId, Type chatType, String countryCode) {
        ChatKeyInfo info = new ChatKeyInfo(ParseUtil.parseInt(serviceId), chatType, JIDUtils.getUsername(countryCode));
        return IMCenter.getInstance().getPublicKeys(info, this).isSuccess();
    }

    /**
     * Returns true only when the stored config carries error code 421 and a detail with exactly
     * three dash-separated parts. Any other code, no config at all, or a detail such as "5-6" with
     * two parts leaves login enabled.
     */
    private boolean isLoginDisabled() {
        AuthErrorInfo errorInfo = this.moduleInfo.getConfig();
        if (errorInfo == null || errorInfo.getErrorCode() != 421) {
            return false;
        }
        // detail is "start-offset-end"; login stays blocked while the offset-adjusted time is inside (start, end)
        String[] configs = errorInfo.getErrorInfo().split("-");
        if (configs.length != 3) {
            return false;
        }

        // Worked example: timestamp 1000, detail "100-0-1000" and current time 1500 give gap 1500
        // + 0 - 1000 = 500. That lies strictly between 100 and 1000, so login is blocked. A gap of
        // exactly 100 or 1000 would not block.
        long systemTime = System.currentTimeMillis();
        long gapTime = (systemTime + ParseUtil.parseLong(configs[1])) - this.moduleInfo.getTimestamp();
        return gapTime > ParseUtil.parseLong(configs[0]) && gapTime < ParseUtil.parseLong(configs[2]);
    }

    /**
     * Subscribes the live room for the given channel under this module's name and returns the
     * manager's status code unchanged.
     */
    @Override
    public int queryStatus(long channelId) {
        LogX.infoFormat("imapi", "Try to subscribeChannel module:%s", this.moduleInfo.getName());
        return ModuleHandlerManager.getInstance().subscribeLiveRoom(channelId, this.moduleInfo.getName(), this);
    }

    /**
     * removeMember also goes through here, so both share the checks and error code 24 of
     * queryConversationList.
     */
    public int getConversationList(NameValuePair convListRequest) {
        return queryConversationList(convListRequest, "new");
    }

    /**
     * Every rejection returns 3. The id list must hold 1 to 10 entries: 0 or 11 ids are refused,
     * while 10 pass and go to the manager's queryMsgs with the service id.
     */
    public int deleteConversation(DeleteConversationRequest deleteConvRequest) {
        LogX.infoFormat("imapi", "Try to deleteConversation,from module=%s", this.moduleInfo.getName());
        if (deleteConvRequest == null) {
            LogX.error("imapi", "Invalid deleteConvRequest");
            return 3;
        }
        if (TextUtils.isEmpty(deleteConvRequest.getServiceId())) {
            LogX.error("imapi", "Invalid deleteConvRequest, serviceId is empty");
            return 3;
        }
        if (this.conversationCallback == null) {
            LogX.error("imapi", "didn't set Conversation callback!");
            return 3;
        }
        List<String> conversationList = deleteConvRequest.getConversationIds();
        if (conversationList == null || conversationList.size() <= 0 || conversationList.size() > 10) {
            LogX.error("imapi", "conversationList's size must in [1,10]");
            return 3;
        }
        return ModuleHandlerManager.getInstance().queryMsgs(deleteConvRequest.getServiceId(), conversationList, this);
    }

    /**
     * Needs a stored account and a non-empty token, and returns 3 without them. The request
     * content is compared with the account country code: if they match, the manager handles the
     * deletion; if not, ConnectionManager handles it with the title, ids, token and the account's
     * country code.
     */
    public int deleteMsgs(CourseInfoBean2 deleteMsgRequest) {
        LogX.infoFormat("imapi", "Try to deleteMsgs from module:%s", this.moduleInfo.getName());
        if (deleteMsgRequest == null) {
            return 3;
        }
        if (this.accountInfo == null) {
            LogX.error("imapi", "accountInfo is empty");
            return 3;
        }
        String mcode = deleteMsgRequest.getToken();
        if (TextUtils.isEmpty(mcode)) {
            LogX.error("imapi", "Invalid params, request serviceId is empty");
            return 3;
        }
        if (CountryCodeUtils.isSameCountry(deleteMsgRequest.getContent(), getAccountCountryCode())) {
            return ModuleHandlerManager.getInstance().deleteMsgs(deleteMsgRequest, this);
        }
        return ConnectionManager.getInstance()
                .deleteMsgs(deleteMsgRequest.getTitle(), deleteMsgRequest.getIds(), mcode, this.accountInfo.getCountryCode(), this);
    }

    /**
     * A null request returns 26. When the status is already LOGOUT, the handler still sends the
     * logout callback with MODULE_CALL_LOGOUT and returns 0, so callers always get a notification.
     * Otherwise the logout tracker is told the device id before the module is unregistered, and 0
     * is returned before the unregister finishes. This method does not change loginStatus itself.
     */
    public int logoutModule(LogoutRequest logRequest) {
        LogX.infoFormat("imapi", "Try to logout module:%s,", this.moduleInfo.getName());
        if (logRequest == null) {
            LogX.warn("imapi", "logRequest is empty, unSubscribe");
            return 26;
        }
        if (this.loginStatus == IMStatusListener.IMStatus.LOGOUT) {
            LogX.info("imapi", "Connection has been logout, not need to unregister");
            notifyLogout(new LoginResult(IMStatusListener.LoginCode.MODULE_CALL_LOGOUT));
            return 0;
        }
        if (TextUtils.isEmpty(logRequest.getModuleName())) {
            logRequest.setModuleName(this.moduleInfo.getName());
        }
        ServiceLogoutTracker.getInstance().onLogout(getDeviceId());
        ModuleHandlerManager.getInstance().unregisterModule(logRequest, this);
        return 0;
    }

    /**
     * A null request returns 1. An empty token is filled with the deviceId field, which is still
     * null if setDeviceId was never called.
     */
    public int pushToken(PushTokenRequest token) {
        LogX.infoFormat("imapi", "Try to pushToken module:%s", this.moduleInfo.getName());
        if (token == null) {
            LogX.error("imapi", "Invalid pushTokenRequest");
            return 1;
        }
        if (TextUtils.isEmpty(token.getToken())) {
            token.setToken(this.deviceId);
        }
        return IMCenter.getInstance().pushToken(token, this);
    }

    /**
     * Passes a null value to pushTokenWithParams, which fills in the deviceId and calls pushToken.
     */
    @Override
    @Deprecated
    public int setAccountField(String type, String svcName) {
        LogX.infoFormat("imapi", "Try to pushToken module:%s", this.moduleInfo.getName());
        return pushTokenWithParams(type, svcName, null);
    }

    /**
     * Puts groupId into the content field and the deviceId into the token, then runs deleteMsgs.
     * So the account check, the token check and the country-based routing all apply.
     */
    @Override
    @Deprecated
    public int addMembers(String groupId, ArrayList<Long> memberIds) {
        CourseInfoBean2 deleteMsgRequest = new CourseInfoBean2();
        deleteMsgRequest.setContent(groupId);
        deleteMsgRequest.setIds(memberIds);
        deleteMsgRequest.setToken(this.deviceId);
        return deleteMsgs(deleteMsgRequest);
    }

    /**
     * Returns null for a null request. Otherwise it returns IMCenter's synchronous config result.
     */
    public MessageCounter getConfigRequest(QuickNoteDefaultTask configRequest) {
        LogX.infoFormat("imapi", "Try to getConfig module:%s", this.moduleInfo.getName());
        if (configRequest == null) {
            LogX.error("imapi", "Invalid configRequest");
            return null;
        }
        return IMCenter.getInstance().getConfig(configRequest, this);
    }

    /**
     * A null request gives QueryResult(0L, -2) without calling the manager. Otherwise the request
     * is wrapped in a PushMessageInfo and sent to the manager's retractMsg, whose result is
     * returned.
     */
    @Override
    public QueryResult queryMessages(MessageSendInfo retractRequest) {
        if (retractRequest == null) {
            LogX.error("imapi", "retractRequest is null");
            return new QueryResult(0L, -2);
        }
        LogX.infoFormat(
                "imapi",
                "Try to retractMsg module: %s, msgId：%s,seq：%s,type：%s",
                moduleInfo.getName(),
                retractRequest.getReceiverUid(),
                retractRequest.getCreateTime(),
                retractRequest.getMessageType());
        PushMessageInfo info = new PushMessageInfo(retractRequest);
        return ModuleHandlerManager.getInstance().retractMsg(info, this);
    }

    /**
     * fileMessage must not be null, because its tag is read first. Returns null when the tag is
     * empty, when no account is stored, or when the public-key request fails. Otherwise
     * CipherManager transforms the stream with the flag set to false, while decryptStream passes
     * true.
     */
    @Override
    public InputStream encryptStream(SNSMessageBase fileMessage, InputStream inType) throws IMCipherException {
        if (TextUtils.isEmpty(fileMessage.getTag())) {
            LogX.error("imapi", "serviceId is empty");
            return null;
        }
        if (this.accountInfo == null) {
            LogX.error("imapi", "accountInfo is empty");
            return null;
        }
        String toUser = fileMessage.getTitle();
        // An empty title is filled with a country code derived from the account country code, and
        // the filled title is written back to the message.
        if (TextUtils.isEmpty(toUser)) {
            toUser = CountryCodeUtils.getCountryCode(getAccountCountryCode());
        }
        fileMessage.setTitle(toUser);
        // toUser is reused here. It now holds the peer id built from the receiver, the
        // conversation and this account's user id, and that peer id is what the key request gets.
        toUser = DigestCalculator.getPeerId(fileMessage.getReceiverId(), fileMessage.getConversationId(), this.accountInfo.getUserId());
        if (!sendChatKeyInfo(fileMessage.getTag(), fileMessage.getType(), toUser)) {
            return null;
        }
        return CipherManager.getInstance().transformFile(this, fileMessage, inType, false);
    }

    /**
     * Builds a request that carries only the deviceId and passes it to getMCode.
     */
    @Override
    @Deprecated
    public void clearCache() {
        QuickNoteBaseHelper mcodeRequest = new QuickNoteBaseHelper();
        mcodeRequest.setToken(this.deviceId);
        getMCode(mcodeRequest);
    }

    /**
     * A null request is logged and dropped. Otherwise IMCenter receives the request together with
     * this handler, and the method returns nothing.
     */
    public void getMCode(QuickNoteBaseHelper mcodeRequest) {
        LogX.infoFormat("imapi", "Try to getMCode module:%s", this.moduleInfo.getName());
        if (mcodeRequest == null) {
            LogX.error("imapi", "Invalid mCodeRequest");
            return;
        }
        IMCenter.getInstance().requestMCode(mcodeRequest, this);
    }

    /**
     * A null request is logged and dropped. Otherwise the manager handles the rejection, with this
     * handler passed along.
     */
    public void rejectMessage(TitledItem rejectMessageRequest) {
        LogX.infoFormat("imapi", "Try to rejectMessage from module:%s", this.moduleInfo.getName());
        if (rejectMessageRequest == null) {
            LogX.error("imapi", "Invalid rejectMessageRequest");
            return;
        }
        ModuleHandlerManager.getInstance().rejectMessage(rejectMessageRequest, this);
    }

    /**
     * Without a connection callback, the method returns before the status changes, so a handler in
     * LOGGING stays in LOGGING. The no-argument callback runs before the one that takes the
     * report. The dispatcher is resumed after both, and the analytics record is posted to the
     * analytics executor so the caller does not wait on it.
     */
    public void notifyLoginSuccess(LoginReport loginReport) {
        if (this.connectionStatusCallback == null) {
            LogX.errorFormat("imapi", "moduleName: %s connectionStatusCallback  is null", this.moduleInfo.getName());
            return;
        }
        setLoginStatus(IMStatusListener.IMStatus.LOGGED);
        this.connectionStatusCallback.notifyLoginSuccess();
        this.connectionStatusCallback.notifyLoginSuccess(loginReport);
        SnsMessageDispatcher.getInstance().resume();
        final HashMap<String, String> loginInfo = new HashMap<>();
        loginInfo.put("interface", "notifyLoginSuccess");
        loginInfo.put("param", "loginReport");
        loginInfo.put("custom", StringUtils2.format("login from module:%s success", this.moduleInfo.getName()));
        ImThreadExecutor.getInstance().executeAnalytics(
                () -> HianalyticsHelper.getInstance().reportLogInfo(loginInfo));
    }

    /**
     * Reads the raw fields, not the getters. A report for a type other than chat or groupchat, or
     * for a type with no callback set, is dropped without a log.
     */
    public void dispatchCallback(Type MessageType, MessageReport messageReport) {
        if ((this.singleChatCallback != null) && (MessageType == Type.chat)) {
            this.singleChatCallback.onCallback(messageReport);
        } else if (this.groupChatCallback != null && MessageType == Type.groupchat) {
            this.groupChatCallback.onCallback(messageReport);
        }
    }

    /**
     * The status becomes LOGOUT first, even when no connection callback is set. After the
     * callback, every key in the module's message map gets a report with code 0 and "send fail,
     * module is not register", sent through the manager.
     */
    public void notifyLogout(LoginResult loginResult) {
        setLoginStatus(IMStatusListener.IMStatus.LOGOUT);
        if (this.connectionStatusCallback == null) {
            LogX.errorFormat("imapi", "when notifyLogout moduleName: %s connectionStatusCallback  is null", this.moduleInfo.getName());
            return;
        }

        LogX.infoFormat("imapi", "User's SNSIMConnectionCallback when notifyLogout,moduleName: %s", getUserId());
        this.connectionStatusCallback.notifyLogout(loginResult);
        if (moduleInfo == null) {
            return;
        }
        Map<String, ?> messageInfoMap = moduleInfo.getMessages();
        for (String mcode : messageInfoMap.keySet()) {
            MessageReport messageReport = new MessageReport(mcode, 0, "send fail, module is not register");
            ModuleHandlerManager.getInstance().handleMessageCallback(messageReport, this);
        }
    }

    /**
     * No transition check is made. Any status can replace any other.
     */
    public void setLoginStatus(IMStatusListener.IMStatus status) {
        this.loginStatus = status;
    }

    /**
     * Queries group members for groupId under the module name. A NumberFormatException from that
     * call, which the log ties to a non-numeric id, is answered with an empty list on the
     * group-member listener, if one is set.
     */
    @Override
    public void setUserId(String groupId) {
        LogX.infoFormat("imapi", "Try to queryGroupMember module:%s", this.moduleInfo.getName());
        try {
            ModuleHandlerManager.getInstance().queryGroupMember(groupId, this.moduleInfo.getName(), this);
        } catch (NumberFormatException e) {
            LogX.error("imapi", "groupId is not a number");
            if (this.groupMemberCallback != null) {
                this.groupMemberCallback.onReceive(new ArrayList<>(0));
            }
        }
    }

    /**
     * Returns false unless all of these hold: at least one of the access, service or AGC tokens is
     * set; the user id and country code are set; an app id is present when encryption is enabled;
     * and a device id is present. Only after these checks does analytics start and the snapshot
     * get replaced.
     */
    @Override
    public boolean login(AccountInfo newAccountInfo) {
        LogX.info("imapi", "Try to setAccountInfo");
        if (newAccountInfo == null) {
            LogX.error("imapi", "newAccountInfo is null!");
            return false;
        }
        boolean switchAccount = false;
        if (TextUtils.isEmpty(newAccountInfo.getAccessToken()) && TextUtils.isEmpty(newAccountInfo.getServiceToken())
                && TextUtils.isEmpty(newAccountInfo.getAgcToken())) {
            LogX.error("imapi", "AT" + "&" + "ST" + "&" + "AGC" + " is null");
            return false;
        }

        if ((TextUtils.isEmpty(newAccountInfo.getUserId())) || TextUtils.isEmpty(newAccountInfo.getCountryCode())) {
            LogX.error("imapi", "userid/countrycode is null");
            return false;
        }

        if (this.moduleInfo.isEnabled() && TextUtils.isEmpty(newAccountInfo.getAppId())) {
            LogX.error("imapi", "when use e2eCipher appId shouldn't be null!");
            return false;
        }

        if (TextUtils.isEmpty(newAccountInfo.getDeviceId())) {
            LogX.error("imapi", "deviceId is null!");
            return false;
        }

        LogX.debug("setAccountInfo", newAccountInfo);
        HianalyticsHelper.getInstance().initHiAnalytics();

        AccountSnapshot oldAccountSnapShot = this.accountInfo;
        // A switch is detected only when neither the new nor the old snapshot uses the AGC token
        // type and the old user id differs from the new one. For example, old user "a" to new user
        // "b" with service tokens quits the old account and clears the group country codes. The
        // same change with an AGC token does neither.
        if (newAccountInfo.getTokenType() != AccountInfo.TokenType.AGC && oldAccountSnapShot != null
                && oldAccountSnapShot.getTokenType() != AccountInfo.TokenType.AGC) {
            if (!TextUtils.isEmpty(oldAccountSnapShot.getUserId())
                    && !newAccountInfo.getUserId().equals(oldAccountSnapShot.getUserId())) {
                IMCenter.getInstance().quitAccount(this);
                ChatKeyRequestClient.groupCountryCodes.clear();
                LogX.infoFormat("imapi", "switch account %s", getUserId());
                switchAccount = true;
            }
        }

        // The key index is set up only when encryption is enabled and both the app id and the
        // access token are present. It is told whether the account just changed.
        if (this.moduleInfo.isEnabled() && !TextUtils.isEmpty(newAccountInfo.getAppId()) && !TextUtils.isEmpty(newAccountInfo.getAccessToken())) {
            KeyIndexManager.getInstance().initKeyIndex(newAccountInfo, switchAccount);
        }

        // The new snapshot is built from both the new info and the old snapshot. The manager gets
        // it before this handler's field is replaced, and account events are dispatched only for
        // tokens that are not AGC.
        AccountSnapshot newAccountInfoInner = new AccountSnapshot(newAccountInfo, oldAccountSnapShot, this.moduleInfo.getName());
        ModuleHandlerManager.getInstance().setAccountInfo(newAccountInfoInner);
        this.accountInfo = newAccountInfoInner;
        if (newAccountInfoInner.getTokenType() != AccountInfo.TokenType.AGC) {
            EventDispatcher.getInstance().handleEvent(newAccountInfoInner);
        }
        ModuleHandlerManager.getInstance().checkTokenChange(moduleInfo.getName());
        return true;
    }

    /**
     * Per the logs, the title is the start sequence, the url is the end sequence, the name is the
     * conversation id and the code is the page count. Both sequences are optional but must be
     * numeric when given. When both are given, start must be strictly less than end: "5" to "5" is
     * refused. A page count of 0 passes and only a negative count fails.
     */
    @Override
    public boolean queryConversationMsgs(ActionInfo covMsgQuery, CovSyncCallback queryMsgResultListener) {
        if (covMsgQuery == null) {
            LogX.error("imapi", "covMsgQuery can not be null");
            return false;
        }
        LogX.infoFormat("imapi", "try to getConversationMsg, starSeq:%s, senSeq:%s", covMsgQuery.getTitle(), covMsgQuery.getUrl());
        LogX.debugFormat("imapi", "getConversationMsg covId:%s", covMsgQuery.getName());
        if (queryMsgResultListener == null) {
            LogX.error("imapi", "didn't set Conversation callback!");
            return false;
        }
        if (TextUtils.isEmpty(covMsgQuery.getName())) {
            LogX.error("imapi", "covId is null");
            return false;
        }
        if (!TextUtils.isEmpty(covMsgQuery.getUrl()) && StringUtils2.isNotNumeric(covMsgQuery.getUrl())) {
            LogX.error("imapi", "endSeq must be a valid number");
            return false;
        }
        if (!TextUtils.isEmpty(covMsgQuery.getTitle())) {
            if (StringUtils2.isNotNumeric(covMsgQuery.getTitle())) {
                LogX.error("imapi", "startSeq must be a valid number");
                return false;
            }

            if (!TextUtils.isEmpty(covMsgQuery.getUrl())
                    && DigestCalculator.parseSeqValue(covMsgQuery.getTitle()) >= DigestCalculator.parseSeqValue(covMsgQuery.getUrl())) {
                LogX.error("imapi", "startSeq must < endSeq");
                return false;
            }
        }
        if (covMsgQuery.getCode() < 0) {
            LogX.error("imapi", "pageCount must > 0");
            return false;
        }
        ModuleHandlerManager.getInstance().queryConversationMsgs(covMsgQuery, queryMsgResultListener, this);
        return true;
    }

    /**
     * The sequence must be numeric. An empty local sequence skips the comparison and the request
     * goes out directly. Otherwise the local sequence must be numeric and no greater than the
     * sequence. Sequence 10 with local 10 is sent, while sequence 9 with local 10 returns false.
     */
    @Override
    public boolean syncData(ConversationMsgRequest covMsgRequest, CovSyncCallback queryMsgResultListener) {
        if (covMsgRequest == null) {
            LogX.error("imapi", "covMsgRequest can not be null");
            return false;
        }
        LogX.infoFormat("imapi", "try to getConversationMsg, seq:%s, localSeq:%s", covMsgRequest.getSeq(), covMsgRequest.getLocalSeq());
        LogX.debugFormat("imapi", "getConversationMsg covId:%s", covMsgRequest.getConversationId());
        if (queryMsgResultListener == null) {
            LogX.error("imapi", "didn't set Conversation callback!");
            return false;
        }
        if (TextUtils.isEmpty(covMsgRequest.getConversationId())) {
            LogX.error("imapi", "covId is null");
            return false;
        }
        if (StringUtils2.isNotNumeric(covMsgRequest.getSeq())) {
            LogX.error("imapi", "seq must be a valid number");
            return false;
        }
        if (TextUtils.isEmpty(covMsgRequest.getLocalSeq())) {
            ModuleHandlerManager.getInstance().requestConversationMsgs(covMsgRequest,
                    queryMsgResultListener, this);
            return true;
        }
        if (StringUtils2.isNotNumeric(covMsgRequest.getLocalSeq())) {
            LogX.error("imapi", "localseq must be a valid number");
            return false;
        }

        if (DigestCalculator.parseSeqValue(covMsgRequest.getSeq()) >= DigestCalculator.parseSeqValue(covMsgRequest.getLocalSeq())) {
            ModuleHandlerManager.getInstance().requestConversationMsgs(covMsgRequest,
                    queryMsgResultListener, this);
            return true;
        }
        LogX.error("imapi", "seq must > localseq");
        return false;
    }

    /**
     * Turns the numeric group id into a string and delegates, so the same checks and exceptions
     * apply.
     */
    @Override
    public boolean loginAsync(String chatType, long groupId, String countryCode) throws IMCipherException {
        return initConversation(chatType, String.valueOf(groupId), countryCode);
    }

    /**
     * chatType must be the exact name of a Type constant. An unknown or null name throws
     * IMCipherException that wraps the cause. When encryption is disabled, the method returns
     * false before any cipher work.
     */
    public boolean initConversation(String chatType, String groupId, String countryCode) throws IMCipherException {
        LogX.infoFormat("imapi", "Try to initConversation module:%s, countryCode:%s", this.moduleInfo.getName(), countryCode);
        try {
            Type.valueOf(chatType);
        } catch (IllegalArgumentException | NullPointerException e) {
            LogX.info("imapi", "invalid chatType");
            throw new IMCipherException("initConversation fail! invalid chatType:" + chatType, e);
        }
        if (!this.moduleInfo.isEnabled()) {
            LogX.warn("imapi", "if want to use e2e encrypt, should enableEncrypt ");
            return false;
        }
        // The group's country code goes into a static map shared by all handlers, and login clears
        // it on an account switch.
        if ((Type.valueOf(chatType) == Type.groupchat) && !TextUtils.isEmpty(groupId)) {
            ChatKeyRequestClient.groupCountryCodes.put(groupId, countryCode);
        }
        try {
            return CipherManager.getInstance().initConversation(this, chatType, groupId, countryCode);
        } catch (IMCipherException e) {
            LogX.error("imapi", "Fail to initConversation");
            HianalyticsHelper
                    .getInstance()
                    .reportCrash(e, HianalyticsHelper.TraceCrashType.InitConversationFail, this.accountInfo);
            throw e;
        }
    }

    /**
     * Fails on a null or empty list. Otherwise a request is built from the list, the app id and
     * the deviceId, and sent through the manager's no-reply path; deleteMessages uses sendRequest
     * instead.
     */
    @Override
    public boolean subscribeDevices(List<ReadMessage> subscribeDevicesRequest) {
        if ((subscribeDevicesRequest == null) || subscribeDevicesRequest.isEmpty()) {
            LogX.error("imapi", "params is invalid");
            return false;
        }
        QuickNoteListBean requestBegin = new QuickNoteListBean();
        requestBegin.setRecipientIds(subscribeDevicesRequest);
        requestBegin.setAppId(AppContextProvider3.getAppId());
        requestBegin.setServiceId(this.deviceId);
        return ModuleHandlerManager.getInstance().sendRequestNoReply(requestBegin, this);
    }

    /**
     * The set is turned into a string only to check that it is not empty. The set itself is then
     * passed to the manager's kickoff.
     */
    @Deprecated
    @Override
    public boolean subscribeCategories(Set<SubDeviceCategory> terminalReadsRequest) {
        LogX.infoFormat("imapi", "Try to kickOffDevice module: %s", this.moduleInfo.getName());
        if (TextUtils.isEmpty(SubDeviceCategory.parseSet(terminalReadsRequest))) {
            LogX.error("imapi", " u need set not null collection");
            return false;
        }
        return ModuleHandlerManager.getInstance().kickoff(terminalReadsRequest, this);
    }

    /**
     * Performs the connect step of login. localSide is stored on the account snapshot. The method
     * returns true once the connect task is queued, before the result is known. The real outcome
     * arrives through notifyLoginSuccess or through the status going back to LOGOUT.
     */
    @Override
    public boolean setDebug(boolean localSide) {
        LogX.infoFormat("imapi", "Try to login from module:%s", this.moduleInfo.getName());
        // 已经登录成功直接返回
        if (this.loginStatus == IMStatusListener.IMStatus.LOGGED) {
            LogX.infoFormat("imapi", "current module is %s, already login", this.moduleInfo.getName());
            notifyLoginSuccess(moduleInfo.getLoginReport());
            return true;
        }
        // 已经登录中直接返回
        if (this.loginStatus == IMStatusListener.IMStatus.LOGGING) {
            LogX.infoFormat("imapi", "current module %s, is logging", this.moduleInfo.getName());
            return true;
        }
        // LOGGING is set before the checks below, so a second call during those checks or during
        // the connect task returns early. Every failure path resets the status to LOGOUT.
        setLoginStatus(IMStatusListener.IMStatus.LOGGING);

        if (this.isLoginDisabled()) {
            LogX.warn("imapi", "login disabled");
            setLoginStatus(IMStatusListener.IMStatus.LOGOUT);
            // The disable window from isLoginDisabled ends the attempt with a LOGIN_DISSABLE
            // logout callback. A missing account, a few lines below, fails without any callback.
            notifyLogout(new LoginResult(IMStatusListener.LoginCode.LOGIN_DISSABLE));
            return false;
        }

        final HashMap<String, String> loginInfo = new HashMap<>();
        loginInfo.put("interface", "login");
        loginInfo.put("param", "" + localSide);
        loginInfo.put("custom", StringUtils2.format("Try to login from module:%s", this.moduleInfo.getName()));
        ImThreadExecutor.getInstance().executeAnalytics(
                () -> HianalyticsHelper.getInstance().reportLogInfo(loginInfo));
        AccountSnapshot oldAccountSnapShot = this.accountInfo;
        if ((oldAccountSnapShot == null) || TextUtils.isEmpty(oldAccountSnapShot.getCountryCode())) {
            LogX.info("imapi", "login failed ,AccountInfo or countryCode is null");
            setLoginStatus(IMStatusListener.IMStatus.LOGOUT);
            return false;
        }
        oldAccountSnapShot.setLocalSite(localSide);
        // create webSocket or get connection from ConnectionManager
        ImThreadExecutor.getInstance().executeConnect(() -> {
            CrossSiteConnection webSocketConnection = ConnectionManager.getInstance()
                    .getOrCreateConnection(getAccountCountryCode(), this, oldAccountSnapShot.getUserId());
            if (webSocketConnection == null) {
                LogX.errorFormat("imapi", "login failed %s,webSocketConnection is null", moduleInfo.getName());
                setLoginStatus(IMStatusListener.IMStatus.LOGOUT);
                return;
            }
            // The connection's localSite flag is set to true whatever localSide was.
            webSocketConnection.localSite = true;
            if (webSocketConnection.isWsConnected() && webSocketConnection.isModuleConnected(this.getSessionId())) {
                LogX.infoFormat("imapi", "current module is %s, already login", this.moduleInfo.getName());
                notifyLoginSuccess(moduleInfo.getLoginReport());
                return;
            }
            // When registration succeeds, the status stays LOGGING. Only a later
            // notifyLoginSuccess moves it to LOGGED.
            if (!webSocketConnection.registerModule(this.getSessionId())) {
                setLoginStatus(IMStatusListener.IMStatus.LOGOUT);
            }
        });
        return true;
    }

    /**
     * Fills type, service name, value and the deviceId into a new request, then sends it through
     * pushToken, which may replace a null deviceId only with that same null.
     */
    @Deprecated
    public int pushTokenWithParams(String type, String svcName, String value) {
        PushTokenRequest pushTokenRequest2 = new PushTokenRequest();
        pushTokenRequest2.setServiceName(svcName);
        pushTokenRequest2.setType(type);
        pushTokenRequest2.setValue(value);
        pushTokenRequest2.setToken(this.deviceId);
        return pushToken(pushTokenRequest2);
    }

    /**
     * Returns the manager's getMessageCount result for the given background flag.
     */
    @Override
    public long getTimestamp(boolean isBg) {
        LogX.infoFormat("imapi", "Try to getDeltaTime module:%s", this.moduleInfo.getName());
        return ModuleHandlerManager.getInstance().getMessageCount(isBg, this);
    }

    /**
     * Unlike encryptStream, this uses the conversation id directly as the key peer and needs no
     * stored account. It returns null when the tag is empty or the key request fails.
     */
    @Override
    public InputStream decryptStream(SNSMessageBase fileMessage, InputStream inType) throws IMCipherException {
        if (TextUtils.isEmpty(fileMessage.getTag())) {
            LogX.error("imapi", "serviceId is empty");
            return null;
        }
        if (!sendChatKeyInfo(fileMessage.getTag(), fileMessage.getType(), fileMessage.getConversationId())) {
            return null;
        }
        return CipherManager.getInstance().transformFile(this, fileMessage, inType, true);
    }

    /**
     * Returns the module name, which the logs use as the module label. The account user id comes
     * from getUserAccount.
     */
    @Override
    public String getUserId() {
        if (this.moduleInfo == null) {
            LogX.error("imapi", "moduleInfo null");
            return "";
        }
        return this.moduleInfo.getName();
    }

    @Override
    @Deprecated
    public void setTimeout(long liveroomID) {
        // Converts the id to a string and passes it to rejectMessageById as the message id.
        rejectMessageById(String.valueOf(liveroomID));
    }

    /**
     * Puts type into the time value, uses an empty key and queries with "old". True means only
     * that the request was accepted with code 0.
     */
    @Override
    @Deprecated
    public boolean isMember(String type) {
        NameValuePair convListRequest = new NameValuePair();
        convListRequest.setValue(type);
        convListRequest.setKey("");
        convListRequest.setToken(this.deviceId);
        return queryConversationList(convListRequest, "old") == 0;
    }

    /**
     * Puts conversationId into the key and routes through getConversationList, so the "new" type
     * is used.
     */
    @Override
    @Deprecated
    public boolean removeMember(String conversationId, String type) {
        NameValuePair convListRequest = new NameValuePair();
        convListRequest.setValue(type);
        convListRequest.setKey(conversationId);
        convListRequest.setToken(this.deviceId);
        return getConversationList(convListRequest) == 0;
    }

    /**
     * Fails on a null or empty list. Otherwise the names, app id and deviceId are sent through the
     * manager's sendRequest, whose boolean is returned.
     */
    @Override
    public boolean deleteMessages(List<String> deleteMsgsRequest) {
        if ((deleteMsgsRequest == null) || deleteMsgsRequest.isEmpty()) {
            LogX.error("imapi", "params is invalid");
            return false;
        }
        QuickNoteListBean request = new QuickNoteListBean();
        request.setRecipientNames(deleteMsgsRequest);
        request.setAppId(AppContextProvider3.getAppId());
        request.setServiceId(this.deviceId);
        return ModuleHandlerManager.getInstance().sendRequest(request, this);
    }

    /**
     * Unsubscribes the live room under this module's name and returns the manager's code.
     */
    @Override
    public int getStatusCode(long liveroomID) {
        LogX.infoFormat("imapi", "Try to unsubscribeChannel module:%s", this.moduleInfo.getName());
        return ModuleHandlerManager.getInstance().unsubscribeLiveRoom(liveroomID, this.moduleInfo.getName(), this);
    }

    /**
     * Builds a delete-conversation request with the deviceId as service id, so the 1-to-10 size
     * rule and error code 3 apply.
     */
    @Override
    public int countMessages(List<String> convIdList) {
        DeleteConversationRequest deleteConvReq = new DeleteConversationRequest();
        deleteConvReq.setServiceId(this.deviceId);
        deleteConvReq.setConversationIds(convIdList);
        return deleteConversation(deleteConvReq);
    }

    @Override
    public Set<SubDeviceCategory> getSubDevices() {
        LogX.infoFormat("imapi", "Try to getLoginDevice, module: %s", this.moduleInfo.getName());
        return ModuleHandlerManager.getInstance().querySubDevices(this);
    }

    @Override
    public boolean isLoggedIn(String crossSiteMsgRequest) {
        LogX.infoFormat("imapi", "Try to getCrossSiteMsg module:%s", this.moduleInfo.getName());
        return true;
    }

    /**
     * Null before the first successful login(AccountInfo).
     */
    public AccountSnapshot getAccountInfo() {
        return accountInfo;
    }

    /**
     * Forwards latestSeq unchecked to the manager's notice query.
     */
    @Override
    public void removeDevice(String latestSeq) {
        LogX.infoFormat("imapi", "Try to getNotices module:%s, latestSeq:%s", this.moduleInfo.getName(), latestSeq);
        ModuleHandlerManager.getInstance().queryNotices(latestSeq, this);
    }

    public CipherMessageProvider getMsgCallback() {
        return sendMsgCallback;
    }

    @Override
    public void notifyEvent(String reportMsg) {
        // The id must be 1 to 128 characters long: a 129-character id is rejected.
        if ((TextUtils.isEmpty(reportMsg)) || (reportMsg.length() > 128)) {
            LogX.error("imapi", "invalid msgID ,msgID is null!");
            return;
        }

        if (this.accountInfo == null) {
            LogX.error("imapi", "accountInfo is empty");
            return;
        }

        LogX.infoFormat("imapi", "Try to reportMsgByPush module:%s msgId:%s", this.moduleInfo.getName(), reportMsg);
        // The manager's current status for this module is sent along with the push event, together
        // with the module name and account snapshot.
        int loginStatus = ModuleHandlerManager.getInstance().getModuleStatus(this);
        HianalyticsHelper
                .getInstance()
                .reportPushEvent(reportMsg, this.moduleInfo.getName(), loginStatus, this.accountInfo);
    }

    public MessageReceiver getCallbackHolder() {
        return callback;
    }

    /**
     * The id string goes into the title and the deviceId into the token before rejectMessage runs.
     */
    @Deprecated
    public void rejectMessageById(String messageIds) {
        TitledItem rejectMessageRequest = new TitledItem();
        rejectMessageRequest.setToken(this.deviceId);
        rejectMessageRequest.setTitle(messageIds);
        rejectMessage(rejectMessageRequest);
    }

    /**
     * Returns "" when no account is stored. deleteMsgs and the connect task in setDebug then work
     * with that empty code.
     */
    public String getAccountCountryCode() {

        if (this.accountInfo == null) {
            LogX.error("imapi", "accountInfo null");
            return "";
        }
        return this.accountInfo.getCountryCode();
    }

    /**
     * Until this is called, every helper that copies deviceId into a request sends null.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Builds a config request with only the deviceId and returns getConfigRequest's result, which
     * may be null.
     */
    @Override
    @Deprecated
    public MessageCounter getConfig() {
        QuickNoteDefaultTask configRequest = new QuickNoteDefaultTask();
        configRequest.setToken(this.deviceId);
        return getConfigRequest(configRequest);
    }

    public DataCallback getConversationCallback() {
        return conversationCallback;
    }

    public StringPairCallback getReceiveCallback() {
        return receiveCallback;
    }

    public MessageListener getConversationStatusCallback() {
        return groupMemberCallback;
    }

    /**
     * Never returns null. When no group callback was set, each call creates a new implementation
     * that only logs a warning.
     */
    public MessageCallback getGroupChatCallback() {
        return this.groupChatCallback == null ? new MessageCallback() {
            @Override
            public void onCallback(MessageReport messageReport) {
                LogX.warnFormat("imapi", "Module:%s didn't set groupChatCallback", moduleInfo.getName());
            }

            @Override
            public void onReceive(SNSMessageBase conversationMessage) {
                LogX.warnFormat("imapi", "Module:%s didn't set groupChatCallback", moduleInfo.getName());
            }
        } : this.groupChatCallback;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Deprecated
    @Override
    public void logout() {
        LogoutRequest logRequest = new LogoutRequest();
        logRequest.setModuleName(this.moduleInfo.getName());
        logRequest.setLogoutType(0);
        logoutModule(logRequest);
    }

    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    /**
     * The same final instance for the handler's whole lifetime.
     */
    public ConversationSyncState getSyncState() {
        return syncState;
    }

    public ResultCallback getQueryCallback() {
        return queryCallback;
    }

    /**
     * Returns the service country code rather than the account country code returned by
     * getAccountCountryCode.
     */
    public String getCountryCode() {
        if (this.accountInfo == null) {
            LogX.error("imapi", "accountInfo null");
            return "";
        }
        return this.accountInfo.getServiceCountryCode();
    }

    /**
     * Never returns null. An unset callback is replaced by a lambda that only logs.
     */
    public SubDeviceListener getTerminalReadsCallback() {
        return this.terminalReadsCallback == null ?
                subDeviceCategories -> LogX.warnFormat("imapi", "Module:%s didn't set terminalReadsCallBack", moduleInfo.getName()) : this.terminalReadsCallback;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Never returns null, in the same way as getGroupChatCallback.
     */
    public MessageCallback getSingleChatCallback() {
        return this.singleChatCallback == null ? new MessageCallback() {
            @Override
            public void onCallback(MessageReport messageReport) {
                LogX.warnFormat("imapi", "Module:%s didn't set singleChatCallback", moduleInfo.getName());
            }

            @Override
            public void onReceive(SNSMessageBase conversationMessage) {
                LogX.warnFormat("imapi", "Module:%s didn't set singleChatCallback", moduleInfo.getName());
            }
        } : this.singleChatCallback;
    }

    public IMStatusListener.IMStatus getLoginStatus() {
        return loginStatus;
    }

    /**
     * A null message is logged and ignored without any callback. Every other failure is reported
     * through dispatchCallback, using the message subject as the report id.
     */
    @Override
    public void sendMessage(SNSMessageBase messageBase) {
        if (messageBase == null) {
            LogX.info("imapi", "messageBase is null");
            return;
        }

        // Only text messages without the attachment flag (set on forwarded and batch-sent items) are
        // throttled. The login time field serves as the time of the last accepted text message. It
        // moves forward only when a message passes, so rejected attempts do not extend the wait. Example: with an interval of 1000 and the last
        // acceptance at 10000, a send at 10400 is refused with code 8. A send at 11000 passes and
        // moves the mark to 11000.
        if (!messageBase.isAttachment() && messageBase instanceof SNSTextMessage) {
            int interval = IMManager.getInstance().getState();
            if (Math.abs(System.currentTimeMillis() - this.moduleInfo.getLoginTime()) < interval) {
                LogX.info("imapi", "send msg to often");
                dispatchCallback(messageBase.getType(),
                        new MessageReport(messageBase.getSubject(), 8, "send msg too often"));
                return;
            }
            // The mark moves here, before validation. A text message that later fails validation
            // still starts a new interval.
            this.moduleInfo.setLoginTime(System.currentTimeMillis());
        }

        // The validated message returned here, not the caller's object, is the one traced and
        // sent. A null result means required fields were missing and gives code 101.
        SNSMessageBase sendMessage = MessageValidator.validateAndFill(messageBase, this);
        if (sendMessage == null) {
            dispatchCallback(messageBase.getType(), new MessageReport(messageBase.getSubject(), 101, "Param is empty"));
            return;
        }

        // The file check runs on the caller's original message and reports code 0 when it fails.
        if (!MessageValidator.checkFileMessage(messageBase)) {
            dispatchCallback(messageBase.getType(), new MessageReport(messageBase.getSubject(), 0, "param invalid"));
            return;
        }

        HianalyticsHelper
                .getInstance()
                .reportMessageTrace(sendMessage.getSubject(), sendMessage.getTag(), 0, "sendStart", this.accountInfo);
        LogX.infoFormat("imapi", "Try to send message:%s, type:%s", sendMessage.getSubject(), messageBase.getMessageType());
        final HashMap<String, String> loginInfo = new HashMap<>();
        loginInfo.put("interface", "sendMessage"); // 接口名
        loginInfo.put("custom", StringUtils2.format("Try to send message:%s, type:%s", sendMessage.getSubject(), messageBase.getMessageType())); // 自定义描述
        ImThreadExecutor.getInstance().executeAnalytics(
                () -> HianalyticsHelper.getInstance().reportLogInfo(loginInfo));
        // The trace and the analytics record come before the send, so a send attempt is recorded
        // even if the manager fails it later.
        ModuleHandlerManager.getInstance().sendMessage(this, sendMessage);
    }

    public TokenCallback getTokenCallback() {
        return tokenCallback;
    }

    /**
     * Returns the account user id, or "" when no account is stored.
     */
    public String getUserAccount() {
        return this.accountInfo == null ? "" : this.accountInfo.getUserId();
    }

    public UserIdCallback getNotifyCallback() {
        return notifyCallback;
    }
}
