/*
 * Keeps one WebSocket link to a single server and logs several modules, each keyed by a handler
 * id, in and out over it. A module moves between statuses 0, 1, 2 and 3 in moduleInfos. Entries
 * start at 3, sendLoginPacket moves them to 2, activateModule moves them to 1, and failures move
 * them to 0 or remove them. loginWsIM either sends a login on the open socket or starts connectWs
 * on the connect executor. connectWs opens the socket through openWebSocket, logs in every waiting
 * module, and on failure goes to handleLoginFailed, which may sleep and call connectWs again.
 * Socket callbacks, a once-per-second timeout timer and outside calls all share moduleInfos,
 * wsConnected and lastLinkTimes, so these use concurrent types.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.himp.connect.AuthException;
import com.huawei.hms.imsnssdk.im.himp.connect.IMCenter;
import com.huawei.hms.imsnssdk.im.himp.connect.NoRespondException;
import com.huawei.hms.imsnssdk.im.himp.connect.TrsServerInfo;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener.LoginCode;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * websocket connection
 */
public class CrossSiteConnection {
    /**
     * Per-handler login state, keyed by handler id. It is a concurrent map so that socket
     * callbacks, the timer thread and executor tasks can read and remove entries while others
     * iterate.
     */
    private final ConcurrentHashMap<String, ModuleStatusHolder> moduleInfos = new ConcurrentHashMap<>();

    /**
     * Set true only by the socket callback that also creates resolver and sender. Set false on
     * close, on failure and in disconnectAllModules, and decides whether logins reuse the socket
     * or open a new one.
     */
    public AtomicBoolean wsConnected = new AtomicBoolean(false);

    /**
     * Assigned from outside; every path that ends a module's login (logout, conflict, unregister
     * with no entry) counts it down once if it is non-null.
     */
    public CountDownLatch loginLatch = null;

    /**
     * Replaced by a fresh client on each openWebSocket call; sendPacketAndReceive and
     * resetPingInterval refuse to work while it is null.
     */
    private ImWebSocketClient webSocket;

    /**
     * Server description used for the connect URL, the domain and the login version. connectWs may
     * replace it with a freshly requested one when a forced refresh is asked for.
     */
    private TrsServerInfo wssInfo;

    /**
     * Marks that one forced server-info refresh has already been spent in the current failure
     * streak, so handleLoginFailed gives up instead of refreshing again.
     */
    private boolean trsUpdated = false;

    /**
     * Created when the socket opens; incoming frames are handed to it with their arrival time.
     */
    private MessageResolver resolver;

    /**
     * Counts consecutive failed logins since the last success or forced refresh; resetRetryState
     * and the refresh branch set it back to 0.
     */
    private int connectFailTime = 0;

    /**
     * Created with the resolver when the socket opens; until then sendMessage drops every message.
     */
    private WebSocketSender sender;

    /**
     * True only while connectAndLogin is opening the socket and sending logins; each exit path
     * clears it again.
     */
    private final AtomicBoolean loggingIn = new AtomicBoolean(false);

    /**
     * Time each handler's login packet was sent. Entries are removed on activation, conflict,
     * error or by the timer once the login has waited past 10000 ticks.
     */
    private final ConcurrentHashMap<String, Long> lastLinkTimes = new ConcurrentHashMap<>();

    /**
     * Messages queued by addPendingMessage; nothing in this class drains it, it is only handed out
     * through getPendingMessages.
     */
    private final Queue<ConversationQuery> pendingMessages = new ConcurrentLinkedQueue<>();

    /**
     * Built once in the constructor with the domain known at that moment, so a later server-info
     * refresh does not change it.
     */
    private final WebSocketReceiveManager connectHandler;

    /**
     * Shared timer for login timeouts; created lazily by startTimeoutCheck and cancelled and
     * cleared by its own task once no login is pending.
     */
    private Timer timer;

    /**
     * When true, module login results are also reported to IMCenter; when false the connection
     * only updates its own state.
     */
    public boolean localSite = false;

    public CrossSiteConnection(TrsServerInfo wssInfo) {
        // wssInfo must be set before getDomain is called on the next line, otherwise the receive
        // manager would get an empty domain.
        this.wssInfo = wssInfo;
        connectHandler = new WebSocketReceiveManager(this, getDomain());
    }

    /**
     * Maps a login exception to a LoginCode; anything not recognised stays AUTH_FAILED.
     */
    private LoginCode toLoginCode(Exception e) {
        LoginCode loginCode = LoginCode.AUTH_FAILED;
        if (e instanceof AuthException) {
            AuthException authException = (AuthException) e;
            if (authException.getError() instanceof ConflictError) {
                loginCode = LoginCode.CONNECT_CONFLICT;
                LogX.error("WebSocketConnection", "Connection authenticate failed! conflict with the code " + loginCode);
            } else if (authException.getError() instanceof AuthErrorInfo) {
                AuthErrorInfo authErrorInfo = (AuthErrorInfo) authException.getError();
                String condition = authErrorInfo.getErrorInfo();
                // 65535 marks no matched condition and leaves the code at AUTH_FAILED. Each hash
                // branch is confirmed with equals, so only an exact condition string picks type 0,
                // 1 or 2.
                char type = 65535;
                int hashCode = condition.hashCode();
                if (hashCode != -822003590) {
                    if (hashCode != -33588025) {
                        if (hashCode == 2027629219 && condition.equals("invalid-token")) {
                            type = 1;
                        }
                    } else if (condition.equals("bad-request")) {
                        type = 0;
                    }
                } else if (condition.equals("invalid-servicetoken")) {
                    type = 2;
                }
                // Type 0 keeps AUTH_FAILED, types 1 and 2 give AUTH_FAILED_ST, and 65535 falls
                // through unchanged. For example, a condition of "invalid-token" gives type 1 and
                // then AUTH_FAILED_ST.
                if (type != 0) {
                    if (type == 1 || type == 2) {
                        loginCode = LoginCode.AUTH_FAILED_ST;
                    }
                } else {
                    loginCode = LoginCode.AUTH_FAILED;
                }
                LogX.errorFormat("WebSocketConnection", "Connection authenticate failed with the code %s, errorCode:%d", loginCode, Integer.valueOf(authErrorInfo.getErrorCode()));
            }
        } else if (e instanceof NoRespondException) {
            loginCode = LoginCode.AUTH_TIMEOUT;
            LogX.error("WebSocketConnection", "Connection authenticate failed, NoResponseException with the code " + loginCode);
        } else {
            LogX.error("WebSocketConnection", "Connection authenticate failed! Other Error! with the code " + loginCode);
        }
        return loginCode;
    }

    /**
     * Tears down every module at once: the connection leaves the ConnectionManager cache first,
     * and each entry is removed while iterating. The concurrent map's iterator allows this without
     * a ConcurrentModificationException.
     */
    private void notifyAllDisconnect(LoginCode loginCode) {
        ConnectionManager.getInstance().removeConnection(this);
        for (Map.Entry<String, ModuleStatusHolder> entry : this.moduleInfos.entrySet()) {
            String key = entry.getKey();
            this.moduleInfos.remove(key);
            if (isLocalSite()) {
                IMCenter.getInstance().notifyLogout(new LoginResult(loginCode), HandlerManager.getInstance().getHandler(key));
            }
        }
    }

    /**
     * Chooses a recovery path by code. Auth failures ask IMCenter for a new token. Connect
     * failures retry, and every other code ends the waiting logins.
     */
    private void handleLoginFailed(LoginCode loginCode, String str) {
        // Counted before the branch, so the first failure makes the count 1 and the fourth failure
        // is the first to exceed the retry limit.
        this.connectFailTime++;
        LogX.error("WebSocketConnection", "handleLoginFailedResult code: " + loginCode + ",connectFailTime: " + this.connectFailTime);
        if (LoginCode.AUTH_FAILED == loginCode || LoginCode.AUTH_FAILED_ST == loginCode) {
            IMCenter.getInstance().refreshToken(getWssId(), str);
        } else if (LoginCode.CONNECT_FAILED == loginCode) {
            try {
                // Retry schedule: failures 1 to 3 each sleep 3000 ms and reconnect. Failure 4
                // resets the count, marks trsUpdated and reconnects with a forced server-info
                // refresh, allowing up to three more plain retries. The next failure past 3 with
                // trsUpdated set stops and logs the module out. The sleep runs inside the
                // synchronized connectWs call, so this object's lock stays held for it.
                if (this.connectFailTime <= 3) {
                    LogX.warnFormat("WebSocketConnection", "handleLoginFailedResult tid:%s sleep %sms", Long.valueOf(Thread.currentThread().getId()), Long.valueOf(3000L));
                    Thread.sleep(3000L);
                    connectWs(false, str);
                } else if (this.trsUpdated) {
                    LogX.error("WebSocketConnection", "has update trs, stop retry");
                    this.trsUpdated = false;
                    notifyWsLoginOut(str);
                    if (isLocalSite()) {
                        IMCenter.getInstance().notifyLogout(new LoginResult(loginCode), HandlerManager.getInstance().getHandler(str));
                    }
                } else {
                    LogX.info("WebSocketConnection", "websocket update trs to retry");
                    this.connectFailTime = 0;
                    this.trsUpdated = true;
                    connectWs(true, str);
                }
            } catch (InterruptedException e) {
                LogX.error("WebSocketConnection", "webosocket handleLoginFailedResult meet InterruptedException");
            }
        } else {
            // Covers DISCONNECT, NO_NETWORK, AUTH_TIMEOUT and CONNECT_CONFLICT. Only modules still
            // waiting in status 3 drop to 0 and get a logout report; modules already online or
            // mid-login are left alone.
            LogX.info("WebSocketConnection", "no need to retry");
            for (String str2 : this.moduleInfos.keySet()) {
                ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(str2);
                if (moduleStatusHolder != null && moduleStatusHolder.getModuleStatus() == 3) {
                    moduleStatusHolder.setModuleStatus(0);
                    if (isLocalSite()) {
                        IMCenter.getInstance().notifyLogout(new LoginResult(loginCode), HandlerManager.getInstance().getHandler(str2));
                    }
                }
            }
        }
    }

    /**
     * z forces a fresh server-info request before connecting. Returns true only on a successful
     * connect and login. Each failure path also runs handleLoginFailed, which can re-enter this
     * method through the reentrant lock.
     */
    private synchronized boolean connectWs(boolean z, String str) {
        com.huawei.hms.imsnssdk.api.ModuleHandler handler;
        handler = HandlerManager.getInstance().getHandler(str);
        // A connection dropped from the ConnectionManager cache is treated as disconnected, so it
        // never reconnects itself.
        if (!ConnectionManager.getInstance().isCached(this)) {
            LogX.errorFormat("WebSocketConnection", "webSocketConnection is not in cache %s", Integer.valueOf(hashCode()));
            handleLoginFailed(LoginCode.DISCONNECT, str);
            return false;
        } else if ("none".equals(DeviceUtil2.getNetworkType())) {
            LogX.error("WebSocketConnection", "Build Connection With " + LoginCode.NO_NETWORK);
            handleLoginFailed(LoginCode.NO_NETWORK, str);
            return false;
        } else {
            if (z) {
                if (this.wssInfo != null) {
                    TrsServerInfo requestTrsInfo = ConnectionManager.getInstance().requestTrsInfo(this.wssInfo.getServerUrl(), handler, this.wssInfo.getServerHost(), true);
                    if (requestTrsInfo == null) {
                        LogX.error("WebSocketConnection", "Build Connection With forceReq trs is null");
                        handleLoginFailed(LoginCode.DISCONNECT, str);
                        return false;
                    }
                    this.wssInfo = requestTrsInfo;
                } else {
                    LogX.error("WebSocketConnection", "wssInfo null");
                }
            }
            LoginCode loginCode;
            try {
                // connectAndLogin returning false (empty URL or socket not opened) counts as
                // CONNECT_FAILED and so goes to the retry path. A thrown exception is classified
                // by toLoginCode instead.
                if (connectAndLogin(str)) {
                    loginCode = LoginCode.SUCCESS;
                } else {
                    loginCode = LoginCode.CONNECT_FAILED;
                }
            } catch (Exception e) {
                this.loggingIn.set(false);
                LogX.error("WebSocketConnection", "Connect to access server failed.");
                LogX.debugFormat("WebSocketConnection", "Connect to access server failed.", e);
                loginCode = toLoginCode(e);
            }
            // Checked after the attempt, so a quit requested while connecting closes the fresh
            // connection and skips any retry.
            if (IMCenter.getInstance().quitting.get()) {
                LogX.warn("WebSocketConnection", "loginWs is stopped by quit account");
                closeConnection();
                return false;
            } else if (loginCode == LoginCode.SUCCESS) {
                return true;
            } else {
                handleLoginFailed(loginCode, str);
                return false;
            }
        }
    }

    /**
     * Only closes when the socket is flagged connected, so a second call is a no-op. The flag is
     * cleared regardless of what close returns.
     */
    private void closeWebSocket() {
        if (this.wsConnected.get()) {
            boolean close = this.webSocket.close(1001, "client close");
            this.wsConnected.set(false);
            LogX.infoFormat("WebSocketConnection", "closeWebSocket result:%s,  localSite:%s ", Boolean.valueOf(close), Boolean.valueOf(this.localSite));
        }
    }

    private void resetRetryState() {
        this.connectFailTime = 0;
        this.trsUpdated = false;
    }

    private String getWssId() {
        TrsServerInfo trsServerInfo = this.wssInfo;
        return trsServerInfo == null ? "" : trsServerInfo.getServerUrl();
    }


    private String buildConnectUrl() {
        TrsServerInfo trsServerInfo = this.wssInfo;
        if (trsServerInfo == null) {
            return "";
        }
        String primaryDomain = !TextUtils.isEmpty(trsServerInfo.getPrimaryDomain()) ? this.wssInfo.getPrimaryDomain() : !TextUtils.isEmpty(this.wssInfo.getAlternateDomain()) ? this.wssInfo.getAlternateDomain() : "";
        LogX.trace("WebSocketConnection", "connect url: " + primaryDomain);
        HashMap hashMap = new HashMap();
        hashMap.put("interface", "getWsUrl");
        hashMap.put("custom", StringUtils.format("connect url: " + primaryDomain, new Object[0]));
        // The chosen domain is reported to analytics on a separate executor so that building the
        // URL does not wait on it.
        ImThreadExecutor.getInstance().executeAnalytics(() -> {
            HianalyticsHelper.getInstance().reportLogInfo(hashMap);
        });
        if (TextUtils.isEmpty(primaryDomain)) {
            return "";
        }
        return "wss://" + primaryDomain + "/websocket";
    }

    private void countDownLoginLatch() {
        if (this.loginLatch != null) {
            LogX.warnFormat("WebSocketConnection", "loginLatchCountDown tid:%s, countDown:%s", Long.valueOf(Thread.currentThread().getId()), this.loginLatch);
            this.loginLatch.countDown();
        }
    }

    /**
     * Returns the existing entry untouched. Only a missing handler id gets a new entry, which
     * starts in status 3 so the next connect will send its login.
     */
    private ModuleStatusHolder getOrCreateModuleInfo(String str) {
        LogX.infoFormat("WebSocketConnection", "logicLinkNo %s ,localSite:%b", str, Boolean.valueOf(this.localSite));
        ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(str);
        if (moduleStatusHolder != null) {
            return moduleStatusHolder;
        }
        ModuleStatusHolder moduleStatusHolder2 = new ModuleStatusHolder();
        moduleStatusHolder2.setModuleStatus(3);
        moduleStatusHolder2.onTextReceived(str);
        this.moduleInfos.put(str, moduleStatusHolder2);
        return moduleStatusHolder2;
    }

    /**
     * Runs after a socket failure. It waits a random 2000 to 4999 ms (for example nextDouble 0.5
     * gives 1500 + 2000 = 3500 ms) while holding this object's lock. Then it logs out every module
     * that was online (status 1), which removes its entry.
     */
    private synchronized void notifyModuleLogout() {
        LogX.info("WebSocketConnection", "notifyModuleLogout is called");
        try {
            int delay = ((int) (new SecureRandom().nextDouble() * 3000.0d)) + 2000;
            LogX.warnFormat("WebSocketConnection", "notifyModuleLogout tid:%s sleep %sms", Long.valueOf(Thread.currentThread().getId()), Integer.valueOf(delay));
            Thread.sleep((long) delay);
        } catch (InterruptedException e) {
            LogX.error("WebSocketConnection", "wait to rebuild meet InterruptedException");
        }
        for (String str : this.moduleInfos.keySet()) {
            ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(str);
            if (moduleStatusHolder != null && moduleStatusHolder.getModuleStatus() == 1) {
                moduleStatusHolder.setModuleStatus(3);
                // notifyWsLoginOut removes the entry, so the status 3 set just before it is not
                // kept in the map.
                notifyWsLoginOut(str);
                if (isLocalSite()) {
                    IMCenter.getInstance().notifyLogout(new LoginResult(LoginCode.DISCONNECT), HandlerManager.getInstance().getHandler(str));
                }
            }
        }
    }

    /**
     * Runs from the socket's onOpen callback. It closes the socket if flagged connected and drops
     * every online (status 1) module with a non-empty id to status 0, reporting DISCONNECT on the
     * local site.
     */
    private void disconnectAllModules() {
        closeWebSocket();
        this.wsConnected.set(false);
        for (Map.Entry<String, ModuleStatusHolder> entry : this.moduleInfos.entrySet()) {
            String key = entry.getKey();
            ModuleStatusHolder value = entry.getValue();
            if (!(value == null || TextUtils.isEmpty(key) || value.getModuleStatus() != 1)) {
                value.setModuleStatus(0);
                if (isLocalSite()) {
                    IMCenter.getInstance().notifyLogout(new LoginResult(LoginCode.DISCONNECT), HandlerManager.getInstance().getHandler(key));
                }
            }
        }
    }

    /**
     * If the socket is already flagged connected, it only logs in this one handler. Otherwise it
     * opens a new socket and logs in every module waiting in status 3, which includes the caller
     * because loginWsIM stores it as 3 before scheduling the connect.
     */
    private boolean connectAndLogin(String str) throws Exception {
        LogX.infoFormat("WebSocketConnection", "isWebSocketConnect: %s , localSite:%s", Boolean.valueOf(this.wsConnected.get()), Boolean.valueOf(this.localSite));
        if (this.wsConnected.get()) {
            sendLoginPacket(str);
            return true;
        }
        String buildConnectUrl = buildConnectUrl();
        if (TextUtils.isEmpty(buildConnectUrl)) {
            LogX.error("WebSocketConnection", "invalid connect url");
            return false;
        }
        this.loggingIn.set(true);
        if (openWebSocket(buildConnectUrl, str)) {
            // Holding the lock keeps the set of status-3 modules from being changed by other
            // synchronized calls while the logins go out.
            synchronized (this) {
                LogX.debug("WebSocketConnection", "start login,wait result");
                for (Map.Entry<String, ModuleStatusHolder> entry : this.moduleInfos.entrySet()) {
                    if (entry.getValue().getModuleStatus() == 3) {
                        sendLoginPacket(entry.getKey());
                    }
                }
            }
            // Only a socket that opened clears the failure count and the refresh flag; the login
            // answers themselves are handled elsewhere.
            resetRetryState();
            this.loggingIn.set(false);
            return true;
        }
        LogX.error("WebSocketConnection", "webConnection connect fail");
        this.loggingIn.set(false);
        return false;
    }

    /**
     * Sends at most one login per module at a time. It does nothing without a handler or entry, or
     * while the entry is already in status 2. Otherwise it marks status 2, sends the login and
     * starts the timeout clock for that handler.
     */
    private void sendLoginPacket(String str) {
        com.huawei.hms.imsnssdk.api.ModuleHandler handler = HandlerManager.getInstance().getHandler(str);
        if (handler == null) {
            LogX.errorFormat("WebSocketConnection", "sendLogin error handler is null ,logicLinkNo: %s", str);
            return;
        }
        ModuleStatusHolder moduleInfo = getModuleInfo(str);
        if (moduleInfo != null && moduleInfo.getModuleStatus() != 2) {
            moduleInfo.setModuleStatus(2);
            AccountSnapshot accountInfo = handler.getAccountInfo();
            if (accountInfo == null) {
                LogX.error("WebSocketConnection", "Invalid accountInfo");
                return;
            }
            TrsServerInfo trsServerInfo = this.wssInfo;
            // Without server info, an empty server version is sent.
            LoginMessageBuilder loginMessageBuilder = new LoginMessageBuilder(new LoginParams(trsServerInfo == null ? "" : trsServerInfo.getServerVersion(), accountInfo));
            LogX.infoFormat("WebSocketConnection", "send login packet,moduleName：%s  localSite:%s", handler.getUserId(), Boolean.valueOf(this.localSite));
            sendMessage(loginMessageBuilder, handler);
            startTimeoutCheck(str);
        }
    }

    /**
     * Each call records the send time and schedules another repeating task, with no delay and a
     * 1000 ms period, on the shared timer. Several pending logins therefore mean several tasks
     * scanning the same map.
     */
    private void startTimeoutCheck(String str) {
        this.lastLinkTimes.put(str, Long.valueOf(DeviceUtil2.getCurrentTime(true)));
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // logs out every handler that got no login answer within 10 seconds
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The iterator of the concurrent key set supports remove while other threads add
                // or remove entries.
                Iterator it = CrossSiteConnection.this.lastLinkTimes.keySet().iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    long now = DeviceUtil2.getCurrentTime(true);
                    Long l = CrossSiteConnection.this.lastLinkTimes.get(str);
                    // A missing time counts as now and so never expires. For example, a login
                    // recorded at time 0 and still unanswered is removed at the first tick after
                    // time 10000.
                    if (now - (l == null ? now : l.longValue()) > 10000) {
                        LogX.infoFormat("WebSocketConnection", "notifyLogout by timer handlerId: %s, localSite:%s", str, Boolean.valueOf(CrossSiteConnection.this.localSite));
                        it.remove();
                        CrossSiteConnection.this.notifyWsLoginOut(str);
                        if (CrossSiteConnection.this.isLocalSite()) {
                            IMCenter.getInstance().notifyLogout(new LoginResult(LoginCode.AUTH_TIMEOUT), HandlerManager.getInstance().getHandler(str));
                        }
                    }
                }
                // When no login is pending, the timer is cancelled and cleared, so the next
                // startTimeoutCheck creates a new one.
                if (CrossSiteConnection.this.lastLinkTimes.size() == 0) {
                    CrossSiteConnection.this.timer.purge();
                    CrossSiteConnection.this.timer.cancel();
                    CrossSiteConnection.this.timer = null;
                }
            }
        }, 0, 1000);
    }

    /**
     * Returns 27 for a missing handler and 0 otherwise. A server logout is sent only for modules
     * online (1) or mid-login (2). The entry is removed and the local site is told
     * MODULE_CALL_LOGOUT in both the found and not-found cases.
     */
    public int unRegister(com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler, int i) {
        if (moduleHandler == null) {
            return 27;
        }
        ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(moduleHandler.getSessionId());
        if (moduleStatusHolder == null) {
            countDownLoginLatch();
            if (isLocalSite()) {
                IMCenter.getInstance().notifyLogout(new LoginResult(LoginCode.MODULE_CALL_LOGOUT), moduleHandler);
            }
            return 0;
        }
        LogX.trace("WebSocketConnection", moduleStatusHolder);
        LogX.infoFormat("WebSocketConnection", "start to unRegister module %s", moduleHandler.getUserId());
        if (moduleStatusHolder.getModuleStatus() == 1 || moduleStatusHolder.getModuleStatus() == 2) {
            sendMessage(MessageHelper.obtainLogoutMessage(moduleHandler.getAccountInfo(), i), moduleHandler);
        }
        notifyWsLoginOut(moduleHandler.getSessionId());
        if (isLocalSite()) {
            IMCenter.getInstance().notifyLogout(new LoginResult(LoginCode.MODULE_CALL_LOGOUT), moduleHandler);
        }
        return 0;
    }

    /**
     * Checks run in order: null handler gives 3, a list outside 1 to 100 items gives 3 (so 0 or
     * 101 items both give 3), and an empty str2 gives 4. Then it waits for the server reply,
     * returning 2 when there is none and otherwise the reply's getSiteId value.
     */
    public int deleteMsgs(String str, List<?> list, String str2, com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        if (moduleHandler == null) {
            LogX.error("WebSocketConnection", "unknown handler");
            return 3;
        } else if (list == null || list.size() <= 0 || list.size() > 100) {
            LogX.info("WebSocketConnection", "seqs's size must in (0,100]");
            return 3;
        } else if (TextUtils.isEmpty(str2)) {
            LogX.error("WebSocketConnection", "fail to deleteMsgs");
            return 4;
        } else {
            QuickNoteBase quickNoteBase = sendPacketAndReceive(MessageHelper.obtainDeleteMessage(str, list, str2, moduleHandler), QuickNoteBase.class, moduleHandler);
            if (quickNoteBase == null) {
                return 2;
            }
            return quickNoteBase.getSiteId();
        }
    }


    /**
     * Sends a message and blocks up to 30 s for the reply with the same id. Only MessageAdapter
     * and IqAdapter messages carry an id, so any other type returns null at once.
     */
    public <T> T sendPacketAndReceive(ConversationQuery conversationQuery, Class<T> cls, com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        RecordInfo recordInfo;
        if (this.webSocket == null) {
            LogX.error("WebSocketConnection", "sendPacketAndReceive error, websocket is null");
            return null;
        }
        String str = null;
        if (conversationQuery instanceof MessageAdapter) {
            recordInfo = ((MessageAdapter) conversationQuery).getData2();
            str = recordInfo.getName();
        } else if (conversationQuery instanceof IqAdapter) {
            recordInfo = ((IqAdapter) conversationQuery).getPayload();
            str = recordInfo.getName();
        } else {
            recordInfo = null;
        }
        if (str == null) {
            LogX.error("WebSocketConnection", "sendPacketAndReceive error, msgId is null");
            return null;
        }
        // A one-element array lets the callback lambda hand the reply back to this thread, since a
        // lambda cannot assign a local variable.
        Object[] objArr = new Object[1];

        com.huawei.hms.imsnssdk.im.himp.connect.ResponseWaiter responseWaiter = new com.huawei.hms.imsnssdk.im.himp.connect.ResponseWaiter(str);
        responseWaiter.setCallback((collectResult) -> {
            objArr[0] = collectResult;
            LogX.warnFormat("WebSocketConnection", "onReceive tid:%s, countDown:%s", Long.valueOf(Thread.currentThread().getId()), responseWaiter.getLatch());
            responseWaiter.getLatch().countDown();
        });
        // The collector is registered before sending so that a fast reply cannot arrive before
        // anyone is waiting for it.
        com.huawei.hms.imsnssdk.im.himp.connect.MessageAdapter.addCollector(responseWaiter);
        sendMessage(conversationQuery, moduleHandler);
        try {
            LogX.warnFormat("WebSocketConnection", "sendPacketAndReceive tid:%s await 30s countDown:%s", Long.valueOf(Thread.currentThread().getId()), responseWaiter.getLatch());
            // The await result is ignored. On timeout the slot is still null and cls.cast(null)
            // returns null; a reply of the wrong type throws ClassCastException, which also yields
            // null.
            responseWaiter.getLatch().await(30, TimeUnit.SECONDS);
            return cls.cast(objArr[0]);
        } catch (InterruptedException | ClassCastException e) {
            LogX.debugFormat("WebSocketConnection", "websocket sendMessageAndReceive meet Exception", e);
            return null;
        }
    }

    /**
     * Returns the name stored on the module entry by setCid, or "" when the handler has no entry.
     */
    public String getCid(String str) {
        ModuleStatusHolder moduleInfo = getModuleInfo(str);
        if (moduleInfo != null) {
            return moduleInfo.getName();
        }
        return "";
    }

    /**
     * Full teardown: closes the socket, then removes every module and unregisters this connection.
     * After that connectWs refuses to run because the connection is no longer cached.
     */
    public void closeConnection() {
        LogX.traceFormat("WebSocketConnection", "close websocket connection,localSite: %s", Boolean.valueOf(this.localSite));
        closeWebSocket();
        notifyAllDisconnect(LoginCode.DISCONNECT);
    }

    /**
     * Only closes the socket; module entries and their statuses are kept.
     */
    public void onCloseEvent(CloseEvent closeEvent) {
        closeWebSocket();
    }


    public void addPendingMessage(ConversationQuery conversationQuery) {
        this.pendingMessages.add(conversationQuery);
    }

    /**
     * Messages are dropped with a log line when the message or handler is null, the sender is not
     * created yet, or the encoding is empty. Otherwise the bytes go to the sender tagged with the
     * handler's session id.
     */
    public void sendMessage(ConversationQuery conversationQuery, com.huawei.hms.imsnssdk.api.ModuleHandler moduleHandler) {
        LogX.infoFormat("WebSocketConnection", "websocket sendMessage: localSite%s", Boolean.valueOf(this.localSite));
        LogX.traceFormat("WebSocketConnection", "websocket sendMessage: %s, localSite: %s", Integer.valueOf(hashCode()), Boolean.valueOf(this.localSite));
        if (conversationQuery == null || moduleHandler == null) {
            LogX.error("WebSocketConnection", "sendMessage error, msg or handler is null");
        } else if (this.sender == null) {
            LogX.error("WebSocketConnection", "sendMessage error, sender is null, msg is lost!");
        } else {
            byte[] data = conversationQuery.encode(moduleHandler);
            if (data == null || data.length == 0) {
                LogX.error("WebSocketConnection", "data empty");
                return;
            }
            ByteString byteString = ByteString.of(data);
            if (byteString.size() == 0) {
                LogX.error("WebSocketConnection", "sendMessage error, byteString is empty!");
            } else {
                this.sender.send(conversationQuery, byteString, moduleHandler.getSessionId());
            }
        }
    }

    /**
     * Ends the handler's login on a conflict: it releases the login latch, stops its timeout and
     * forgets the module without any further report.
     */
    public void onConflict(LoginResult loginResult, String str) {
        LogX.infoFormat("WebSocketConnection", "onConflict, loginCode: %s,phoneType: %s, handlerId is %s", loginResult.getLoginCode(), loginResult.getUserId(), str);
        countDownLoginLatch();
        this.lastLinkTimes.remove(str);
        if (getModuleInfo(str) != null) {
            this.moduleInfos.remove(str);
        }
    }

    /**
     * Stores the timestamp that getLinkTime later returns for offline-message requests; an empty
     * or unknown handler id leaves nothing stored.
     */
    public void setLinkTime(String str, long j) {
        if (!TextUtils.isEmpty(str)) {
            ModuleStatusHolder moduleInfo = getModuleInfo(str);
            if (moduleInfo != null) {
                moduleInfo.setTimestamp(j);
            }
        } else {
            LogX.errorFormat("WebSocketConnection", "handlerId: %s is not existed ", str);
        }
    }

    /**
     * Requests offline messages for one handler using its account info. Without both a module
     * entry and a handler, nothing is sent.
     */
    public synchronized void getOffLineMessage(String str, long j, String str2, String str3) {
        LogX.infoFormat("WebSocketConnection", "getWsOffLineMessage,localSite:%s", Boolean.valueOf(this.localSite));
        ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(str2);
        com.huawei.hms.imsnssdk.api.ModuleHandler handler = HandlerManager.getInstance().getHandler(str2);
        if (moduleStatusHolder == null || handler == null) {
            LogX.error("WebSocketConnection", "moduleInfo or handler is empty");
            return;
        }
        sendMessage(MessageHelper.obtainOfflineMessage(str3, str, j, handler.getAccountInfo()), handler);
    }


    /**
     * Opens a new socket and blocks up to 30 s on a one-count latch. The open callback (the one
     * that sets wsConnected) or onFailure releases it. The return value is wsConnected, so a
     * timeout or failure returns false.
     */
    public boolean openWebSocket(String str, String str2) throws NoSuchAlgorithmException, KeyManagementException {
        com.huawei.hms.imsnssdk.api.ModuleHandler handler = HandlerManager.getInstance().getHandler(str2);
        this.webSocket = new ImWebSocketClient();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        this.webSocket.connect(str, handler == null ? null : handler.getAccountInfo(), getDomain(), new WebSocketCallback() {
            @Override
            public void onOpen() {
                // Resets online modules to status 0 and closes the socket if it is already flagged
                // connected.
                CrossSiteConnection.this.disconnectAllModules();
            }

            @Override
            public void onMessage(ByteString byteString) {
                LogX.infoFormat("WebSocketConnection", "data arrived onMessage delay sample, localSite:%s, size:%s", Boolean.valueOf(CrossSiteConnection.this.localSite), Integer.valueOf(byteString.size()));
                HashMap hashMap = new HashMap();
                hashMap.put("interface", "onMessage");
                hashMap.put("custom", StringUtils.format("data arrived onMessage, size:" + byteString.size(), new Object[0]));
                ImThreadExecutor.getInstance().executeAnalytics(() -> {
                    HianalyticsHelper.getInstance().reportLogInfo(hashMap);
                });
                // The arrival time is taken here, on the callback thread, before queueing, so the
                // resolver sees when the frame came in rather than when it is processed.
                long currentTimeMillis = System.currentTimeMillis();
                if (CrossSiteConnection.this.resolver == null) {
                    LogX.error("WebSocketConnection", "onMessage error,resolver should not be null");
                } else {
                    CrossSiteConnection.this.resolver.enqueue(byteString, currentTimeMillis);
                }
            }

            @Override
            public void onFailure(Throwable th) {
                LogX.infoFormat("WebSocketConnection", "onFailure throwable: exception: %s,  localSite:%s", th.getClass().getSimpleName(), Boolean.valueOf(CrossSiteConnection.this.localSite));
                HashMap hashMap = new HashMap();
                hashMap.put("interface", "onFailure");
                hashMap.put("custom", StringUtils.format("webSocket onFailure domain: %s", CrossSiteConnection.this.getDomain()));
                ImThreadExecutor.getInstance().executeAnalytics(() -> {
                    HianalyticsHelper.getInstance().reportLogInfo(hashMap);
                });
                // The latch is released before notifyModuleLogout, so the thread waiting in
                // openWebSocket returns false without waiting through that method's 2 to 5 s
                // delay.
                CrossSiteConnection.this.closeWebSocket();
                CrossSiteConnection.this.wsConnected.set(false);
                LogX.warnFormat("WebSocketConnection", "onFailure tid:%s, localSite:%s,throwable:%s", Long.valueOf(Thread.currentThread().getId()), Boolean.valueOf(CrossSiteConnection.this.localSite), th.getMessage());
                countDownLatch.countDown();
                CrossSiteConnection.this.notifyModuleLogout();
            }

            @Override
            public void onClosing() {
                LogX.debug("WebSocketConnection", "webSocket open，websocket =" + CrossSiteConnection.this.webSocket.hashCode());
                LogX.traceFormat("WebSocketConnection", "webSocket open localSite: %s", Boolean.valueOf(CrossSiteConnection.this.localSite));
                // Resolver and sender are created before the latch is released, so connectAndLogin
                // can send login packets as soon as openWebSocket returns.
                CrossSiteConnection.this.wsConnected.set(true);
                CrossSiteConnection.this.resolver = new MessageResolver(CrossSiteConnection.this);
                CrossSiteConnection crossSiteConnection = CrossSiteConnection.this;
                crossSiteConnection.sender = new WebSocketSender(crossSiteConnection, 200);
                countDownLatch.countDown();
                LogX.infoFormat("WebSocketConnection", "webSocket onOpen tid:%s", Long.valueOf(Thread.currentThread().getId()));
                HashMap hashMap = new HashMap();
                hashMap.put("interface", "onOpen");
                hashMap.put("custom", StringUtils.format("webSocket open localSite: %s", Boolean.valueOf(CrossSiteConnection.this.localSite)));
                ImThreadExecutor.getInstance().executeAnalytics(() -> {
                    HianalyticsHelper.getInstance().reportLogInfo(hashMap);
                });
            }

            @Override
            public void onClosed() {
                // A closed socket removes every module and this connection, so later logins need a
                // new connection from the manager.
                CrossSiteConnection.this.closeConnection();
                CrossSiteConnection.this.wsConnected.set(false);
                HashMap hashMap = new HashMap();
                hashMap.put("interface", "onClosed");
                hashMap.put("custom", StringUtils.format("webSocket onClosed domain: %s", CrossSiteConnection.this.getDomain()));
                ImThreadExecutor.getInstance().executeAnalytics(() -> {
                    HianalyticsHelper.getInstance().reportLogInfo(hashMap);
                });
            }
        });
        try {
            LogX.warnFormat("WebSocketConnection", "connect tid:%s await 30s countDown:%s", Long.valueOf(Thread.currentThread().getId()), countDownLatch);
            countDownLatch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogX.error("WebSocketConnection", "connect websocket im meet InterruptedException");
            return false;
        }
        return this.wsConnected.get();
    }

    /**
     * Clears the quitting flag, then logs the handler in on the open socket according to its
     * status, or stores it as status 3 and schedules connectWs. It returns false only on the local
     * site when an online module has no handler. A forced login of an online module sends nothing
     * and still returns true.
     */
    public synchronized boolean loginWsIM(boolean z, String str, String str2) {
        IMCenter.getInstance().setQuitting(false);
        ModuleStatusHolder orCreateModuleInfo = getOrCreateModuleInfo(str);
        int moduleStatus = orCreateModuleInfo.getModuleStatus();
        LogX.traceFormat("WebSocketConnection", "loginWsIM localSite: %s,moduleName: %s, moduleStatus: %d,IMStatus: %s, force:%s", Boolean.valueOf(this.localSite), str2, Integer.valueOf(moduleStatus), this.wsConnected, Boolean.valueOf(z));
        LogX.infoFormat("WebSocketConnection", "loginWsIM moduleName: %s, moduleStatus: %d,IMStatus: %s, localSite:%s", str2, Integer.valueOf(moduleStatus), this.wsConnected, Boolean.valueOf(this.localSite));
        if (this.wsConnected.get()) {
            // Status 1 without force just re-activates the module and, on the local site, reports
            // success again with no server round trip.
            if (moduleStatus == 1 && !z) {
                activateModule(str);
                if (isLocalSite()) {
                    com.huawei.hms.imsnssdk.api.ModuleHandler handler = HandlerManager.getInstance().getHandler(str);
                    if (handler != null) {
                        IMCenter.getInstance().notifyLoginSuccess(handler.getModuleInfo().getLoginReport(), handler);
                    } else {
                        LogX.errorFormat("WebSocketConnection", "Can't find handler,handlerId is %s,moduleName is %s", str, str2);
                        return false;
                    }
                }
            } else if (moduleStatus == 2) {
                return true;
            } else {
                if (moduleStatus == 0) {
                    sendLoginPacket(str);
                } else if (moduleStatus == 3) {
                    sendLoginPacket(str);
                }
            }
            return true;
        }
        // Overwrites any existing entry with a fresh status-3 holder so the coming connectAndLogin
        // sends this handler's login. The call returns true before the connect has even started.
        this.moduleInfos.put(str, new ModuleStatusHolder(3));
        ImThreadExecutor.getInstance().executeConnect(new Runnable() {
            @Override
            public void run() {
                LogX.warnFormat("WebSocketConnection", "execConnectTask3--------tid:%s", Long.valueOf(Thread.currentThread().getId()));
                CrossSiteConnection.this.connectWs(false, str);
            }
        });
        return true;
    }

    public ModuleStatusHolder getModuleInfo(String str) {
        return this.moduleInfos.get(str);
    }

    /**
     * Returns the same server URL as getWssId, or "" without server info.
     */
    public String getDomain() {
        TrsServerInfo trsServerInfo = this.wssInfo;
        return trsServerInfo == null ? "" : trsServerInfo.getServerUrl();
    }

    /**
     * The cid and link time come from the handler's entry. An unknown handler gives "" and 0, but
     * getOffLineMessage then sends nothing anyway.
     */
    public synchronized void requestOffLineMessage(String str, String str2) {
        long linkTime = getLinkTime(str);
        getOffLineMessage(getCid(str), linkTime, str, str2);
    }

    public long getLinkTime(String str) {
        ModuleStatusHolder moduleInfo = getModuleInfo(str);
        if (moduleInfo != null) {
            return moduleInfo.getTimestamp();
        }
        return 0;
    }

    public Queue<ConversationQuery> getPendingMessages() {
        return this.pendingMessages;
    }

    public void setCid(String str, String str2) {
        LogX.traceFormat("WebSocketConnection", "websocket setCid: %s", str2);
        ModuleStatusHolder moduleInfo = getModuleInfo(str);
        if (moduleInfo != null) {
            moduleInfo.setName(str2);
        }
    }

    /**
     * Missing entries report 0, the same value a module has after a failed or dropped login.
     */
    public int getModuleStatus(String str) {
        if (getModuleInfo(str) != null) {
            return getModuleInfo(str).getModuleStatus();
        }
        return 0;
    }

    public ImWebSocketClient getWebSocket() {
        return this.webSocket;
    }

    public WebSocketReceiveManager getConnectHandler() {
        return this.connectHandler;
    }

    /**
     * Used to forget a module without releasing the login latch or sending any notification.
     */
    public void removeModule(String str) {
        if (!this.moduleInfos.containsKey(str)) {
            LogX.errorFormat("WebSocketConnection", "unRegister module %s fail", str);
            return;
        }
        LogX.infoFormat("WebSocketConnection", "unRegister module %s success", str);
        this.moduleInfos.remove(str);
    }

    public boolean isWsConnected() {
        return this.wsConnected.get();
    }

    /**
     * Needs both the socket flagged connected and the module online; isModuleOnline and
     * isModuleConnected check only the module status.
     */
    public boolean isModuleLoggedIn(String str) {
        ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(str);
        if (moduleStatusHolder == null) {
            LogX.info("WebSocketConnection", "there is no module register");
            return false;
        }
        return this.wsConnected.get() && moduleStatusHolder.getModuleStatus() == 1;
    }

    public boolean isLocalSite() {
        return this.localSite;
    }

    public boolean isModuleLoggingIn(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(str);
        if (moduleStatusHolder == null) {
            return false;
        }
        return moduleStatusHolder.getModuleStatus() == 2;
    }

    /**
     * NoSuchMethodError is caught for a client class that lacks refreshPingInterval at run time;
     * the call is then only logged.
     */
    public void resetPingInterval() {
        ImWebSocketClient imWebSocketClient = this.webSocket;
        if (imWebSocketClient == null) {
            LogX.error("WebSocketConnection", "resetPingInterval webSocket null");
            return;
        }
        try {
            imWebSocketClient.refreshPingInterval();
        } catch (NoSuchMethodError e) {
            LogX.error("WebSocketConnection", "no such method webSocket.resetPingInterval");
        }
    }

    public boolean isModuleOnline(String str) {
        ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(str);
        if (moduleStatusHolder == null || moduleStatusHolder.getModuleStatus() != 1) {
            return false;
        }
        return true;
    }

    public boolean isModuleConnected(String str) {
        return this.moduleInfos.get(str) != null && this.moduleInfos.get(str).getModuleStatus() == 1;
    }

    /**
     * Returns false only for an empty id or a missing handler. An online module returns true and,
     * on the local site, is re-activated on the executor. Otherwise loginWsIM runs on the executor
     * and true is returned before the login result is known.
     */
    public boolean registerModule(String str) {
        if (TextUtils.isEmpty(str)) {
            LogX.error("WebSocketConnection", "logicLinkNo can not null or empty");
            return false;
        }
        final com.huawei.hms.imsnssdk.api.ModuleHandler handler = HandlerManager.getInstance().getHandler(str);
        if (handler == null) {
            LogX.errorFormat("WebSocketConnection", "Invalid handler,logicLinkNo is %s", str);
            return false;
        } else if (isModuleOnline(str)) {
            LogX.info("WebSocketConnection", "logicLinkNo registed success");
            LogX.traceFormat("WebSocketConnection", "moduleName:%s is regged in domain: %s ", handler.getUserId(), getDomain());
            if (isLocalSite()) {
                ImThreadExecutor.getInstance().executeConnect(() -> {
                    LogX.warnFormat("WebSocketConnection", "execConnectTask1--------tid:%s", Long.valueOf(Thread.currentThread().getId()));
                    activateModule(handler.getSessionId());
                });
            }
            return true;
        } else {
            ImThreadExecutor.getInstance().executeConnect(() -> {
                LogX.warnFormat("WebSocketConnection", "execConnectTask2--------tid:%s", Long.valueOf(Thread.currentThread().getId()));
                // loginWsIM returns false only when an online module's handler is missing. In that
                // case the entry is dropped and the local site gets AUTH_FAILED.
                if (!loginWsIM(false, str, handler.getUserId())) {
                    LogX.error("WebSocketConnection", "loginWsIM failed by AT");
                    notifyWsLoginOut(handler.getSessionId());
                    if (isLocalSite()) {
                        IMCenter.getInstance().notifyLogout(new LoginResult(LoginCode.AUTH_FAILED), handler);
                    }
                }
            });
            return true;
        }
    }

    /**
     * Marks the module online and stops its login timeout. Returns false for an empty id or an
     * unknown handler.
     */
    public boolean activateModule(String str) {
        if (TextUtils.isEmpty(str)) {
            LogX.error("WebSocketConnection", "hid is null or empty");
            return false;
        }
        ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(str);
        if (moduleStatusHolder == null) {
            return false;
        }
        moduleStatusHolder.setModuleStatus(1);
        this.lastLinkTimes.remove(str);
        return true;
    }

    /**
     * Online modules (status 1) are kept as they are. An entry in any other status is removed
     * along with its pending timeout.
     */
    public void onError(String str) {
        LogX.infoFormat("WebSocketConnection", "onError handlerId:%s,  localSite:%s", str, Boolean.valueOf(this.localSite));
        if (TextUtils.isEmpty(str)) {
            LogX.error("WebSocketConnection", "Unknown handlerId");
            return;
        }
        ModuleStatusHolder moduleStatusHolder = this.moduleInfos.get(str);
        if (moduleStatusHolder == null) {
            LogX.error("WebSocketConnection", "Unknown webSocketModuleInfo");
        } else if (moduleStatusHolder.getModuleStatus() == 1) {
        } else {
            this.moduleInfos.remove(str);
            this.lastLinkTimes.remove(str);
        }
    }

    /**
     * Releases the login latch on every call, even for an empty id, and removes the handler's
     * entry when the id is non-empty.
     */
    public void notifyWsLoginOut(String str) {
        LogX.infoFormat("WebSocketConnection", "notifyWsLoginOut, handlerId is :%s, localSite:%s", str, Boolean.valueOf(this.localSite));
        countDownLoginLatch();
        if (!TextUtils.isEmpty(str)) {
            this.moduleInfos.remove(str);
        }
    }
}
