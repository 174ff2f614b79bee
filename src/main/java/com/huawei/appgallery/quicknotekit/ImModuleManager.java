/*
 * Keeps one IMService and one ImSession per module name in two static concurrent maps, which all
 * callers share through a lazily built singleton. getService builds and caches a service on first
 * request, wiring every SDK callback to the same module name. getSession creates an empty session
 * on demand, so the callback setters and reportPushToken may create a session when they look one
 * up by their key. initModule overwrites whatever session is stored for that name. reportPushToken
 * does nothing until getService has run for the module and its session holds an account id.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.im.api.internal.ImSession;
import com.huawei.hms.im.util.ModuleNameUtil;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.IMServiceBuilder;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;

import java.util.concurrent.ConcurrentHashMap;

public class ImModuleManager {
    public static final ConcurrentHashMap<String, IMService> services = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, ImSession> sessions = new ConcurrentHashMap<>();

    private ImModuleManager() {
    }

    public static ImModuleManager getInstance() {
        return ImModuleManager.InstanceHolder.INSTANCE;
    }

    private void putService(String moduleName, IMService service) {
        services.put(moduleName, service);
    }

    private void putSession(String moduleName, ImSession session) {
        sessions.put(moduleName, session);
    }

    private boolean isSnsModule(String moduleName) {
        return moduleName.equals("ModuleSNS");
    }

    /**
     * Double-checked creation. The outer containsKey skips the lock once a session exists. The
     * inner check under the lock stops two threads from both storing new sessions, where the
     * second put would replace a session already handed out.
     */
    public ImSession getSession(String moduleName) {
        if (!sessions.containsKey(moduleName)) {
            synchronized(this) {
                if (!sessions.containsKey(moduleName)) {
                    this.putSession(moduleName, new ImSession());
                }
            }
        }

        return sessions.get(moduleName);
    }

    /**
     * The whole method is synchronized, so the check-then-build below creates at most one service
     * per module name.
     */
    public synchronized IMService getService(String moduleName, Context context) {
        IMService service;
        if (services.containsKey(moduleName)) {
            service = services.get(moduleName);
        } else {
            IMServiceBuilder builder = new IMServiceBuilder(ModuleNameUtil.replaceDotsWithUnderscore(moduleName), context);
            builder.setResultListener(new ImAccountCallback(moduleName));
            // The same callback class serves two roles: true for single chat, false for group
            // chat.
            builder.setReceiveListener(new ImUserMsgCallback(moduleName, true));
            builder.setCallbackListener(new ImUserMsgCallback(moduleName, false));
            builder.setUserIdCallback(new McodeCallback(moduleName));
            builder.setCipherMessageProvider(new CipherMsgCallbackImpl(moduleName));
            builder.setDataCallback(new ImCovListCallback(moduleName));
            builder.setTokenCallback(new TokenRefreshCallback(moduleName));
            builder.setLoginCallback(new ImDataCallback(moduleName));
            builder.setLogger(new ImsLogAdapter());
            builder.setSubDeviceListener(new MessageReceiver2(moduleName));
            // Debug mode is on only for the module named ModuleSNS.
            builder.setDebugMode(this.isSnsModule(moduleName));
            service = builder.build();
            this.putService(moduleName, service);
        }

        return service;
    }

    public void setCovListCallback(CovListCallback callback) {
        String moduleName = callback.getKey();
        HwsnsLogger.info("ModuleManager", "setCovListCallback, moduleName is " + moduleName);
        ImSession imSession = this.getSession(moduleName);
        imSession.setEventListener(callback.getCallback());
        HwsnsLogger.info("ModuleManager", "moduleName is " + moduleName + " setCovListCallback success. ");
    }

    public void setMessageCallback(CovMessageHolder messageHolder) {
        String moduleName = messageHolder.getKey();
        HwsnsLogger.info("ModuleManager", "setMessageCallback, moduleName is " + moduleName);
        ImSession imSession = this.getSession(moduleName);
        MessageCallback callBack = messageHolder.getMessageManager();
        // Enabled holders are set as the receive listener on the session, and all others as the
        // store listener.
        if (messageHolder.isEnabled()) {
            imSession.setReceiveListener(callBack);
        } else {
            imSession.setStoreListener(callBack);
        }

        HwsnsLogger.info("ModuleManager", "moduleName is " + moduleName + " setMessageCallback success. ");
    }

    public void initModule(String moduleName, ImSession imSession) {
        HwsnsLogger.info("ModuleManager", "inti module, moduleName is " + moduleName);
        this.putSession(moduleName, imSession);
    }

    public void reportPushToken(String moduleName) {
        HwsnsLogger.info("ModuleManager", "reportPushToken, moduleName is " + moduleName);
        IMService imService = services.get(moduleName);
        // An absent session is created empty here. TextUtils.isEmpty covers both a null and an
        // empty account id, so the call below happens only once an account is known and a service
        // has been built.
        String accountId = this.getSession(moduleName).getAccountId();
        if (imService != null && !TextUtils.isEmpty(accountId)) {
            imService.setAccountField(accountId, moduleName);
        }

    }

    /**
     * Holder idiom: the JVM initializes INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final ImModuleManager INSTANCE = new ImModuleManager();
    }
}
