/*
 * Holds one shared instance that connects the IM SDK session to app-side listeners and runs login,
 * logout and account updates as tasks on an executor. initModule copies the current login, report,
 * token and account listeners into a new ImSession, so those setters must be called first; the
 * chat handlers and sync listener are read from fields at callback time instead. Session status
 * callbacks set the status reference, then forward to loginListener and to eventDispatcher.
 * Message reports go to the single or group chat handler, then to the optional sync listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.RemoteException;

import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.im.api.internal.ImSession;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.util.ActionTypeEnum;
import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.CipherMessageProvider;
import com.huawei.hms.imsnssdk.api.message.DataCallback;
import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.LoginReporter;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;
import com.huawei.hms.imsnssdk.api.message.ResultCallback;
import com.huawei.hms.imsnssdk.api.message.TokenCallback;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class IMManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static IMManager instance = new IMManager();

    /**
     * imStatusListener calls this without a null check, so it has to be set before the session can
     * report login or logout.
     */
    private LoginCallback loginListener;

    /**
     * Registered as the session's send listener in initModule; it updates status before notifying
     * anyone else.
     */
    private LoginCallback imStatusListener;

    private MessageSyncListener messageListener;

    private IMService snsModule;

    /**
     * Read on every report and incoming message without a null check, as is groupChatHandler, so
     * both must be set before messages flow.
     */
    private SnsMessageListener singleChatHandler;

    private SnsMessageListener groupChatHandler;

    /**
     * This and the token and account listeners are copied into the session by initModule; changing
     * them afterwards does not reach that session.
     */
    private CipherMessageProvider reportHandler;

    private ResultCallback logoutListener;

    private IMStatusNotifier eventDispatcher;

    /**
     * Registered as the session's receive listener. onCallback passes a MessageReport to the chat
     * handler and also to the sync listener when one is set; onReceive passes incoming messages to
     * the chat handler only.
     */
    private MessageCallback singleUserMsgCallback = new MessageCallback() {
        @Override
        public void onCallback(MessageReport msg) {
            if (msg != null) {
                HwsnsLogger.info("IMManager", "singleUserMsgCallback onCallback, msgid = " + msg.getMsgId() + " ,msg status is "
                        + msg.getMsgStatus());
                // Chat handler first, then the sync listener, so the handler has seen the report
                // before any sync.
                singleChatHandler.onMessage(msg);

                if (messageListener != null) {
                    messageListener.onSync(msg);
                }
            } else {
                HwsnsLogger.info("IMManager", "singleUserMsgCallback onCallback with null");
            }
        }

        @Override
        public void onReceive(SNSMessageBase msg) {
            HwsnsLogger.info("IMManager", "singleChatCallback onReceive message");
            singleChatHandler.onMessage(msg);
        }
    };


    /**
     * Same routing as singleUserMsgCallback, but registered as the session's store listener and
     * feeding groupChatHandler.
     */
    private MessageCallback groupUserMsgCallback = new MessageCallback() {
        @Override
        public void onCallback(MessageReport msg) {
            if (msg != null) {
                HwsnsLogger.info("IMManager", "groupUserMsgCallback onCallback, msgid = " + msg.getMsgId() + " ,msg status is "
                        + msg.getMsgStatus());
                groupChatHandler.onMessage(msg);

                if (messageListener != null) {
                    messageListener.onSync(msg);
                }
            } else {
                HwsnsLogger.info("IMManager", "groupUserMsgCallback onCallback with null");
            }
        }

        @Override
        public void onReceive(SNSMessageBase msg) {
            HwsnsLogger.info("IMManager", "groupUserMsgCallback onReceive message");
            groupChatHandler.onMessage(msg);
        }
    };

    /**
     * Taken from MessageDispatcher once; each request method reads the TaskResult2 it returns
     * straight away.
     */
    private TaskHandler taskExecutor;
    private TokenCallback tokenCallback;

    /**
     * Starts as Logout; in this class it changes through updateStatus from the session callbacks,
     * and loginIM reads it to decide whether to submit a login.
     */
    protected AtomicReference<IMConnectionStatus.IMStatus> status = new AtomicReference<>(IMConnectionStatus.IMStatus.Logout);

    /**
     * Null until initModule stores it; sendAccountInfo and logout pass it with their requests.
     */
    private String accountId;

    protected IMManager() {
        this.eventDispatcher = new IMStatusNotifier();
        this.taskExecutor = MessageDispatcher.getExecutor();
        this.imStatusListener = new LoginCallback() {
            @Override
            public void notifyLoginSuccess() {
                HwsnsLogger.info("IMManager", "hms module notifyLoginSuccess");
                // Status is set before listeners are told, so a listener that calls isLogged
                // already sees true.
                IMManager.this.updateStatus(IMConnectionStatus.IMStatus.Logged);
                loginListener.notifyLoginSuccess();
                IMManager.this.notifyStatus(IMConnectionStatus.IMStatus.Logged, IMStatusListener.LoginCode.SUCCESS);
            }

            @Override
            public void notifyLoginSuccess(LoginReport report) {
                // Only hands the report to LoginReporter; status and listeners are left untouched.
                LoginReporter.reportLogin(this, report);
            }

            @Override
            public void notifyLogout(LoginResult result) {
                HwsnsLogger.info("IMManager", "hms module notifyLogout");
                IMManager.this.updateStatus(IMConnectionStatus.IMStatus.Logout);

                HwsnsLogger.info("IMManager", "handleLoginCode " + result.getLoginCode() + " logout");
                // Same ordering as login: status becomes Logout first, then loginListener and
                // eventDispatcher receive the result and its login code.
                loginListener.notifyLogout(result);
                IMManager.this.notifyStatus(IMConnectionStatus.IMStatus.Logout, result.getLoginCode());
            }
        };
    }

    private void updateStatus(IMConnectionStatus.IMStatus status) {
        if (this.status.get() != status) {
            this.status.set(status);
        }
    }

    /**
     * Wraps the stored accountId and the app context in a SET_ACCOUNT_INFO request, runs it on the
     * executor and returns true only when the result code equals TaskCodeEnum.OK.
     */
    private boolean sendAccountInfo(AccountInfo info) {
        SetAccountInfoMessage request = new SetAccountInfoMessage(this.accountId, AppContext2.getAppContext(), ActionTypeEnum.SET_ACCOUNT_INFO, info);
        TaskResult2 result = this.taskExecutor.execute(request);
        HwsnsLogger.info("IMManager", "set accountInfo result : " + result.getCode());
        return result.getCode() == TaskCodeEnum.OK.getCode();
    }

    public static IMManager getInstance() {
        return instance;
    }

    private void initSnsModule() {
        // Looks up the service registered under ModuleSNS; initModule calls this after registering
        // the session.
        this.snsModule = ImModuleManager.getInstance().getService("ModuleSNS", AppContext2.getAppContext());
    }

    /**
     * Uses snsModule directly, unlike getSnsModule, so initModule or getSnsModule has to have run
     * first.
     */
    public int queryUsers(List<String> ids) {
        return this.snsModule.countMessages(ids);
    }

    public IMService getSnsModule() {
        if (this.snsModule == null) {
            initSnsModule();
        }

        return this.snsModule;
    }

    public void addEventListener(ImStatusCallback channel) {
        this.eventDispatcher.addListener(channel);
    }

    public void setMessageListener(MessageSyncListener listener) {
        this.messageListener = listener;
    }

    public void setGroupChatHandler(SnsMessageListener listener) {
        this.groupChatHandler = listener;
    }

    protected void notifyStatus(IMConnectionStatus.IMStatus status, IMStatusListener.LoginCode code) {
        this.eventDispatcher.notifyStatus(status, code);
    }

    /**
     * Builds a report for the message with status 0 and a local text and routes it as if the
     * session had sent it: flagA 2 goes through groupUserMsgCallback, any other value such as 0 or
     * 1 through singleUserMsgCallback, and either way the chat handler and sync listener both see
     * it.
     */
    public void sendLocalMessage(MessageItem messageItem) throws RemoteException {
        MessageReport report = new MessageReport(messageItem.getMessageId(), 0, "local no network");
        if (2 == messageItem.getFlagA()) {
            this.groupUserMsgCallback.onCallback(report);
        } else {
            this.singleUserMsgCallback.onCallback(report);
        }
    }

    public void setTokenCallback(TokenCallback token) {
        this.tokenCallback = token;
    }

    public void setReportHandler(CipherMessageProvider provider) {
        this.reportHandler = provider;
    }


    public void setLoginListener(LoginCallback callback) {
        this.loginListener = callback;
    }

    public void setAccountListener(ResultCallback callback) {
        this.logoutListener = callback;
    }

    /**
     * Stores accountId, binds this manager's listeners into a fresh ImSession, registers it for
     * the account, then fetches the SNS service; the lookup comes after registration.
     */
    public void initModule(String accountId) {
        HwsnsLogger.info("IMManager", "initImModule ");
        this.accountId = accountId;
        ImSession session = new ImSession();
        session.setSendListener(this.imStatusListener);
        session.setReceiveListener(this.singleUserMsgCallback);
        session.setStoreListener(this.groupUserMsgCallback);
        session.setConnectionCallback(this.reportHandler);
        session.setTokenCallback(this.tokenCallback);
        session.setStatusListener(this.logoutListener);
        ImModuleManager.getInstance().initModule(accountId, session);
        this.initSnsModule();
    }

    /**
     * The session for channel must already be registered, because the result of getSession is
     * used without a check.
     */
    public void addMessageCallback(String channel, DataCallback callback) {
        ImModuleManager.getInstance().getSession(channel).setEventListener(callback);
    }

    public boolean updateAccountInfo(AccountInfo info) {
        return this.sendAccountInfo(info);
    }

    /**
     * Returns true without submitting anything when status is Logged or Logging. Otherwise it
     * submits a LOGIN_IM request carrying type and both flags and returns whether the executor
     * reports OK. The status field is not changed here; it moves when the session calls back
     * through imStatusListener.
     */
    public boolean loginIM(String type, boolean needStart, boolean needLogin) {
        HwsnsLogger.info("IMManager", "loginIM start");
        IMConnectionStatus.IMStatus imStatus = this.status.get();
        if (imStatus != IMConnectionStatus.IMStatus.Logged && imStatus != IMConnectionStatus.IMStatus.Logging) {
            CountedActionRequest request = new CountedActionRequest(type, AppContext2.getAppContext(), ActionTypeEnum.LOGIN_IM, needStart, needLogin, 1);
            TaskResult2 result = this.taskExecutor.execute(request);
            return result.getCode() == TaskCodeEnum.OK.getCode();
        } else {
            HwsnsLogger.info("IMManager", "loginIM already login or is logging");
            return true;
        }
    }

    public void removeEventListener(ImStatusCallback channel) {
        this.eventDispatcher.removeListener(channel);
    }


    public void setSingleChatHandler(SnsMessageListener callback) {
        this.singleChatHandler = callback;
    }

    /**
     * Both checks return false while status is Logging, so neither is simply the negation of the
     * other.
     */
    public boolean isLogged() {
        return this.status.get() == IMConnectionStatus.IMStatus.Logged;
    }

    public boolean isLoggedOut() {
        return this.status.get() == IMConnectionStatus.IMStatus.Logout;
    }

    /**
     * Submits LOGOUT_IM for the stored account and ignores the task result; status turns Logout
     * only when notifyLogout arrives.
     */
    public void logout() {
        ImRequest message = new ImRequest(this.accountId, AppContext2.getAppContext(), ActionTypeEnum.LOGOUT_IM);
        this.taskExecutor.execute(message);
    }

}
