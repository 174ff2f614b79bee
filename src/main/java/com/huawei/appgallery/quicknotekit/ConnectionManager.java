/*
 * Routes cross-site messaging through cached connections. A caller's country code is resolved to a
 * TRS cluster id, taken either from the module's stored extras or from a blocking TRS request, and
 * the cluster id keys the shared connection cache. Before sending, callers make sure their session
 * is registered or logged in on that connection, and a message is queued when the module is not
 * yet logged in. Connection lookup and creation are synchronized on the singleton, so a TRS
 * request made during creation holds that lock while it waits. Per-account HandleSite objects
 * serve the separate request path in sendRequest.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.himp.connect.TrsServerInfo;
import com.huawei.hms.imsnssdk.im.server.trs.TRSInfoCallBack;
import com.huawei.hms.imsnssdk.im.server.trs.TRSManager;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds one CrossSiteConnection per TRS cluster id in a static map shared by every caller. It also
 * holds one HandleSite per user account. Modules on the same cluster reuse one connection.
 */
public class ConnectionManager {

    // 按 clusterId 缓存的 webSocketConnection
    private static ConcurrentHashMap<String, CrossSiteConnection> webSocketConnections =
            new ConcurrentHashMap<>();
    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile ConnectionManager instance;
    /**
     * Holds one HandleSite per user account, created on the first sendRequest for that account.
     */
    private Map<String, HandleSite> connectionsByAccount = new ConcurrentHashMap<>();

    static {
        new HandleSite();
    }

    private ConnectionManager() {

    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calls unRegister with the given type on every cached connection; returns 26 for a null
     * module and 0 otherwise, whatever each connection does.
     */
    public int dispatchToAll(ModuleHandler module, int type) {
        if (null == module) {
            return 26;
        }
        Collection<CrossSiteConnection> webSockets = webSocketConnections.values();
        for (CrossSiteConnection webSocketConnection : webSockets) {
            webSocketConnection.unRegister(module, type);
        }

        return 0;
    }

    /**
     * Returns 27 when no connection can be obtained, 4 when the session is not logged in after
     * waitForLogin, and otherwise the connection's own result.
     */
    public int deleteMsgs(String conversationId, List<?> messageIDs, String clsNatureType,
                          String countryCode, ModuleHandler moduleHandler) {
        CrossSiteConnection webSocketConnection = getConnection(countryCode, moduleHandler);
        if (null != webSocketConnection) {
            boolean loginSuccess = waitForLogin(webSocketConnection, moduleHandler.getSessionId());
            if (loginSuccess) {
                return webSocketConnection.deleteMsgs(conversationId, messageIDs, clsNatureType,
                        moduleHandler);
            } else {
                LogX.error("WSConnectionManager", "fail to deleteMsgs, login fail");
                return 4;
            }
        } else {
            return 27;
        }
    }

    /**
     * computeIfAbsent makes creation atomic per account, so concurrent calls for one account share
     * a single HandleSite.
     */
    public SnsMessage sendRequest(SnsMessage net, ModuleHandler module) {
        HandleSite webSocketConnection = connectionsByAccount.computeIfAbsent(module.getUserAccount(),
                k -> new HandleSite());

        return webSocketConnection.getCompleteMsg(net, module);
    }

    /**
     * Uses the handler's own account for any TRS request this triggers.
     */
    public CrossSiteConnection getConnection(String countryCode, ModuleHandler handler) {
        return getOrCreateConnection(countryCode, handler, handler.getUserAccount());
    }

    /**
     * First tries the cluster id stored in ModuleInfo under the country code. Otherwise a TRS
     * request supplies the cluster id, and the cached connection for it is reused or a new one is
     * created. For example, a first call for country code C finds no stored id, requests TRS and
     * gets cluster K; the callback stores K under C, so the next call finds the connection at the
     * first lookup. Null means invalid input or a failed TRS request.
     */
    public synchronized CrossSiteConnection getOrCreateConnection(
            String countryCode, ModuleHandler handler, String userAccount) {

        if (handler == null) {
            LogX.error("WSConnectionManager", "Unknown handler");
            return null;
        }
        if (TextUtils.isEmpty(countryCode)) {
            LogX.error("WSConnectionManager", "Invalid countryCode");
            return null;
        }

        CrossSiteConnection webSocketConnection = null;
        ModuleInfo info = handler.getModuleInfo();
        if (info == null) {
            LogX.error("WSConnectionManager", "Unknown moduleInfo");
            return null;
        }
        // requestTrsInfo's success callback stores the cluster id here under the country code.
        String tempHost = info.getExtra(countryCode);
        String clusterId;
        if (!TextUtils.isEmpty(tempHost)) {
            // If a stored id's connection is no longer cached, this lookup yields null and a fresh
            // TRS request follows.
            webSocketConnection = webSocketConnections.get(tempHost);
        }

        //if webSocketConnection == null ,then new connection and set to webSocketConnections
        if (webSocketConnection == null) {
            TrsServerInfo serverInfo = requestTrsInfo(countryCode, handler, userAccount, false);
            if (null == serverInfo) {
                return null;
            }

            clusterId = serverInfo.getClusterId();
            if (TextUtils.isEmpty(clusterId)) {
                LogX.errorFormat("WSConnectionManager", "clusterId is empty,countryCode =%s", countryCode);
                return null;
            }

            // Another country code may already have mapped to this cluster, in which case its
            // connection is shared instead of creating a second one.
            webSocketConnection = webSocketConnections.get(clusterId);
            if (webSocketConnection == null) {
                webSocketConnection = new CrossSiteConnection(serverInfo);
                LogX.infoFormat("WSConnectionManager", "new webSocketConnection %s",
                        webSocketConnection.hashCode());
                webSocketConnections.put(clusterId, webSocketConnection);
            }
            //保存websocket
        }

        if (webSocketConnection == null) {
            LogX.error("WSConnectionManager", "can't create webSocketConnection");
        }

        return webSocketConnection;
    }

    /**
     * Also records the cid for the handler's session and starts registration when the session is
     * not logged in, without waiting for login to finish, unlike waitForLogin.
     */
    public synchronized CrossSiteConnection getCrossSiteConnection(String account,
                                                                   String countryCode, String cid, ModuleHandler handler) {
        CrossSiteConnection webSocketConnection = getOrCreateConnection(countryCode, handler, account);
        LogX.infoFormat("WSConnectionManager", "getCrossSiteMsg,countryCode:%s", countryCode);

        if (webSocketConnection != null) {
            webSocketConnection.setCid(handler.getSessionId(), cid);
            boolean isCanSendMessageStatus = webSocketConnection
                    .isModuleLoggedIn(handler.getSessionId());
            LogX.info("WSConnectionManager", "isCanSendMessageStatus ? " + isCanSendMessageStatus);
            if (!isCanSendMessageStatus) {
                webSocketConnection.registerModule(handler.getSessionId());
            }
        }

        return webSocketConnection;
    }

    /**
     * ConcurrentHashMap's weakly consistent iterator allows removal through values() during the
     * loop; each connection is removed from the cache before it is closed.
     */
    public void closeAll(String userId) {
        for (CrossSiteConnection alarm : webSocketConnections.values()) {
            webSocketConnections.values().remove(alarm);
            LogX.info("WSConnectionManager", "quit,so close connection");
            alarm.closeConnection();
        }
    }

    /**
     * Requests the TRS info for the country code and waits up to 15 seconds for the callback.
     */
    public TrsServerInfo requestTrsInfo(String countryCode,
                                        ModuleHandler handler, String userAccount, boolean useV2) {
        // Returns null at once for a missing handler or country code, without any request.
        if (handler == null || TextUtils.isEmpty(countryCode)) {
            LogX.error("WSConnectionManager", "handler or countryCode null");
            return null;
        }

        String alternateDomain = CountryCodeUtils.getAlternateDomain(countryCode);
        TRSManager manager = new TRSManager(userAccount, handler.getCountryCode());

        // Counted down once by either callback; the caller blocks on it below, so a callback that
        // never fires costs the full wait.
        final CountDownLatch latch = new CountDownLatch(1);

        int tmepTimeOut = 15;
        // A one-element array lets the anonymous callback hand back its result, since captured
        // locals must be effectively final. It stays null on error, on timeout or when the result
        // is not OK.
        final TrsServerInfo[] trsServerInfo = new TrsServerInfo[1];
        TRSInfoCallBack infoCallback = new TRSInfoCallBack() {
            @Override
            public void onSuccess(String appId, TRSInfoCallBack.TRSInfo trsInfo) {
                LogX.debug("WSConnectionManager", "TRSInfoCallBack infoCallback.info:" + trsInfo);
                if (trsInfo != null && trsInfo.isResultOK()) {
                    LogX.infoFormat("WSConnectionManager", "request trsInfo success clusterId is %s",
                            trsInfo.getClusterId());

                    HashMap<String, String> map = new HashMap<>();
                    map.put("interface", "checkStatus");
                    map.put("custom",
                            StringUtils2
                                    .format("request trsInfo success clusterId is %s", trsInfo.getClusterId()));
                    // The analytics report runs on the analytics executor, not on the callback
                    // thread.
                    ImThreadExecutor.getInstance()
                            .executeAnalytics(() -> HianalyticsHelper.getInstance().reportLogInfo(map));

                    // This manager is keyed by the appId from the callback, while the requesting
                    // manager above is keyed by userAccount.
                    TRSManager mTRSManager = new TRSManager(appId, handler.getCountryCode());
                    mTRSManager.saveTrsInfo(trsInfo, countryCode, handler.getAccountCountryCode());
                    TrsServerInfo serverInfo = new TrsServerInfo(trsInfo);
                    serverInfo.setServerHost(appId);

                    String serverAddress = CountryCodeUtils.getServerAddress(countryCode);
                    serverInfo.setServerAddress(serverAddress);
                    serverInfo.setAlternateDomain(alternateDomain);
                    serverInfo.setServerUrl(countryCode);
                    // Storing the cluster id under the country code is what lets
                    // getOrCreateConnection skip this request next time.
                    ModuleInfo info = handler.getModuleInfo();
                    if (info != null) {
                        info.putExtra(countryCode, trsInfo.getClusterId());
                    }
                    trsServerInfo[0] = serverInfo;
                }
                LogX.warnFormat("WSConnectionManager", "infoCallback tid:%s, countDown:%s",
                        Thread.currentThread().getId(), latch);
                latch.countDown();
            }

            @Override
            public void onError(int error) {
                LogX.error("WSConnectionManager", "TRSInfoCallBack errorCallback(error),error:" + error);
                LogX.warnFormat("WSConnectionManager", "errorCallback tid:%s, countDown:%s",
                        Thread.currentThread().getId(), latch);
                latch.countDown();
            }
        };
        manager.requestTrsInfo(infoCallback, alternateDomain, handler, countryCode, useV2);
        try {
            LogX.warnFormat("WSConnectionManager", "checkStatus tid:%s await %ds countDown:%s",
                    Thread.currentThread().getId(), tmepTimeOut, latch);
            // The await result is only logged; on timeout the method returns whatever the callback
            // has stored by then.
            boolean latchResult = latch.await(tmepTimeOut, TimeUnit.SECONDS);
            LogX.info("WSConnectionManager", "latch.await result is " + latchResult);
        } catch (InterruptedException e) {
            LogX.error("WSConnectionManager", "requestTRSInfo meet InterruptedException");
        }
        return trsServerInfo[0];
    }

    /**
     * containsValue scans the whole cache, so its cost grows with the number of cached clusters.
     */
    public boolean isCached(CrossSiteConnection webSocketConnection) {
        if (webSocketConnection == null) {
            return false;
        }

        if (webSocketConnections.containsValue(webSocketConnection)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true at once when the module is already logged in. Otherwise it installs a fresh
     * latch on the connection, registers the module, waits up to 30 seconds and then checks the
     * login state again, so a timeout without login yields false. Interruption and a null
     * connection also yield false.
     */
    public boolean waitForLogin(CrossSiteConnection webSocketConnection, String moduleName) {
        LogX.info("WSConnectionManager", "waitForLogin");
        if (webSocketConnection != null) {
            if (webSocketConnection.isModuleLoggedIn(moduleName)) {
                LogX.info("WSConnectionManager", "websocket is loged");
                return true;
            }

            LogX.info("WSConnectionManager", "wait for login result");
            webSocketConnection.loginLatch = new CountDownLatch(1);

            webSocketConnection.registerModule(moduleName);
            try {
                LogX.warnFormat("WSConnectionManager", "waitForLogin tid:%s await 30s countDown:%s",
                        Thread.currentThread().getId(), webSocketConnection.loginLatch);
                webSocketConnection.loginLatch
                        .await(30L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LogX.error("WSConnectionManager", "waitForLogin meet InterruptedException");
                return false;
            }
            return webSocketConnection.isModuleLoggedIn(moduleName);
        }
        return false;
    }

    /**
     * Main-site traffic needs no cross-site connection and always counts as sendable; otherwise
     * the session must report status 1. Getting the connection may start registration and still
     * return false.
     */
    public synchronized boolean isSendable(ModuleHandler moduleHandler, String countryCode, String cid) {
        if (CountryCodeUtils.isMainSite(countryCode, moduleHandler.getAccountCountryCode())) {
            LogX.infoFormat("WSConnectionManager", "crossSite is mainSite countryCode : %s ", countryCode);
            return true;
        }
        CrossSiteConnection webSocketConnection =
                getCrossSiteConnection(moduleHandler.getUserAccount(), countryCode, cid, moduleHandler);
        if (webSocketConnection == null) {
            return false;
        }

        int moduleStatus = webSocketConnection.getModuleStatus(moduleHandler.getSessionId());
        return (moduleStatus == 1);
    }

    /**
     * Builds a range query that the connection either sends or queues; main-site requests and an
     * unavailable connection return without doing anything.
     */
    public synchronized void getConversationMsgs(String countryCode, String conversationId, String cid,
                                    String minStamp, String maxStamp, String filterCount,
                                    ModuleHandler moduleHandler) {
        if (moduleHandler == null) {
            LogX.error("WSConnectionManager", "Unknown handler");
            return;
        }
        if (CountryCodeUtils.isMainSite(countryCode, moduleHandler.getAccountCountryCode())) {
            LogX.infoFormat("WSConnectionManager", "crossSite is mainSite countryCode : %s ", countryCode);
            return;
        }

        // Orders the stamps with min and max, so swapped bounds still give a valid range; for
        // example, minStamp 200 and maxStamp 100 become 100 to 200.
        long varMinStamp = ParseUtil.parseLong(minStamp);
        long varMaxStamp = ParseUtil.parseLong(maxStamp);
        ConversationQuery rangeMessage = MessageHelper.obtainConversationRangeMessage(
                conversationId,
                cid,
                String.valueOf(Math.min(varMinStamp, varMaxStamp)),
                String.valueOf(Math.max(varMinStamp, varMaxStamp)),
                10,
                filterCount,
                null,
                moduleHandler.getAccountInfo());
        String moduleName = moduleHandler.getUserId();
        CrossSiteConnection webSocketConnection = getCrossSiteConnection(
                moduleHandler.getUserAccount(),
                countryCode,
                cid,
                moduleHandler);
        if (webSocketConnection == null) {
            return;
        }

        int moduleStatus = webSocketConnection.getModuleStatus(moduleHandler.getSessionId());
        LogX.infoFormat("WSConnectionManager", "getConversationMsg moduleName:%s,moduleStatus:%s,countryCode:%s,domain:%s",
                moduleName, moduleStatus, countryCode, webSocketConnection.getDomain());
        if (moduleStatus == 1) { // 已登录，直接发消息
            webSocketConnection.sendMessage(rangeMessage, moduleHandler);
        } else { // 未登录，添加到等待队列
            webSocketConnection.addPendingMessage(rangeMessage);
        }
    }

    /**
     * values().remove drops one entry whose value is this connection; the result is only logged.
     */
    public void removeConnection(CrossSiteConnection webSocketConnection) {
        if (webSocketConnection == null) {
            return;
        }
        boolean result = webSocketConnections.values().remove(webSocketConnection);
        LogX.info("WSConnectionManager", "remove webSocket from cache result: " + result);
    }
}
