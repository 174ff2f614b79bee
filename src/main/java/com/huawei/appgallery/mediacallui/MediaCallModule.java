/*
 * Entry point of the module: it connects the call UI to the media SDK and to the account system.
 * onInitialize registers the instance first, then sets up the main-thread handler and context,
 * subscribes to token changes, initializes the SDK, requests the protocol profile and registers
 * the foreground listener. Until then getInstance returns null. User details, for the current peer
 * or for any caller id, are fetched asynchronously through JumpDispatcher and parsed from a JSON
 * array; the peer result is cached in userInfo. Losing the token ends a ringing primary call, and
 * for invalid, kicked-out or signed-out tokens the session map is cleared.
 */
package com.huawei.appgallery.mediacallui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.mediacallui.utils.AppFrontBackHelper;
import com.huawei.appgallery.mediacallui.utils.AppInfoUtils;
import com.huawei.appgallery.mediacallui.utils.SoundPlayer;
import com.huawei.appgallery.quicknotekit.AccountTokenManager;
import com.huawei.appgallery.quicknotekit.CallPageListener;
import com.huawei.appgallery.quicknotekit.MessageCallback;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.BaseKit;
import com.huawei.appgallery.quicknotekit.ProfileWithExtension;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ProfileCallback;
import com.huawei.appgallery.quicknotekit.ServiceModule;
import com.huawei.appgallery.quicknotekit.StatusProvider;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskResult3;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.api.AbstractUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.List;
import java.util.WeakHashMap;

public class MediaCallModule extends ServiceModule implements OnTokenListener {
    private static final String TAG = MediaCallModule.class.getSimpleName();
    public String processName;
    /**
     * Weakly keyed, so a cached player can be dropped and getCallSession then builds a new one.
     */
    protected WeakHashMap<Integer, SoundPlayer> sessionCache = new WeakHashMap();

    private Context appContext;
    private MessageCallback sdkClient;
    private Handler mainHandler;

    /**
     * Last peer info loaded by fetchCurrentUserInfo; reused while its user id, as text, equals the
     * primary machine's peer id.
     */
    protected UserInfo userInfo;

    @Nullable
    private static MediaCallModule instance;

    /**
     * Stays -1 until a profile request succeeds with an extension.
     */
    private int protocolVersion = -1;

    public static void setInstance(@Nullable MediaCallModule ins) {
        instance = ins;
    }

    @Nullable
    public static MediaCallModule getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * 获取AppId
     *
     * @return appid
     */
    public String getAppId() {
        // Reads the int entry client/app_id through com.huawei.agconnect.config.a.a, defaulting to
        // -1, and returns it as text; needs appContext, which onInitialize sets.
        return String.valueOf(com.huawei.agconnect.config.a.a(getAppContext()).getIntConfig("client/app_id", -1));
    }

    /**
     * 主线程的handler
     *
     * @return handler
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * init mediacall sdk
     *
     * @return the SDK client
     */
    public MessageCallback initSdk() {
        // A fresh ServiceInfo and app id are built on every call, while the SDK client is created
        // only once.
        ServiceInfo serviceInfo = new ServiceInfo.Builder()
                .serviceId("1")
                .checkBundle(true)
                .build();
        final String appId = getAppId();
        // 实例化并初始化SDK
        if (sdkClient == null) {
            // First call: the user info provider is installed, the service is created, the log
            // file is reset and the factory initialized; later calls only push the app id and
            // service info into MediaDataWrapper and return the existing client.
            MediaServiceFactory.getInstance().setUserInfoProvider(new WeLinkUserInfoProvider());
            sdkClient = MediaServiceFactory.getInstance().newMediaCallService(appContext, appId,
                    serviceInfo);
            MediaServiceFactory.getInstance().resetLogFile(Logger.getLogFilePath(
                    AppInfoUtils.isDebug(),
                    appContext));

            MediaServiceFactory.getInstance().init(appContext);
            // The auth info is updated again whenever the signed-in user changes.
            AccountTokenManager.getInstance().addUserSwitchListener(
                    () -> MediaServiceFactory.getInstance().updateAuthInfo(appId));
        } else {
            MediaDataWrapper.getInstance().setAppId(appId);
            MediaDataWrapper.getInstance().saveServiceInfo(serviceInfo);
        }
        return sdkClient;
    }

    /**
     * Null when no auth provider is available; otherwise the provider's site id is converted to
     * text and mapped by SiteId.valueOfString.
     */
    public AbstractUserInfoProvider.SiteId getSiteId() {
        IWeLinkAuthProvider imAccountProvider = AccountTokenManager.getInstance().getAuthProvider();
        if (imAccountProvider != null) {
            return AbstractUserInfoProvider.SiteId.valueOfString(String.valueOf(imAccountProvider.getSiteId()));
        }
        return null;
    }

    /**
     * 拉取当前用户信息
     *
     * @param listener PageListener
     */
    public void fetchCurrentUserInfo(final CallPageListener listener) {
        BaseKit logger;
        String logTag;
        String logInfo;
        MediaCallLogger.INSTANCE.info(TAG, "get userInfo");
        StateMachine stateMachine = null;
        // Without a primary machine or its state machine, nothing is fetched and the listener is
        // never called.
        if (CallStateManager.getInstance().getPrimaryMachine() != null) {
            stateMachine = CallStateManager.getInstance().getPrimaryMachine().getStateMachine();
        }

        if (stateMachine == null) {
            return;
        }

        final String id = stateMachine.getPeerId();
        // Cache hit: the listener is answered synchronously with the stored info.
        if (userInfo != null && id != null && id.equals(userInfo.getUserId() + "")) {
            if (listener != null) {
                listener.onUserInfoLoaded(userInfo);
            }
        } else {
            // Cache miss: the transformed peer id is appended to a findUserInfo query for
            // JumpDispatcher, and the listener is called later from the task, only on success.
            String url = "api://ModuleSNS/IContact/findUserInfo?userId=" + StringHelper.transformSecondary(
                    stateMachine.getPeerId());
            TaskResult3 result = JumpDispatcher.getInstance().dispatch(url);
            if (result.isSuccess()) {
                result.asTask().addOnCompleteListener(new CompleteCallback<TaskResult3>() {
                    @Override
                    public void onComplete(Task<TaskResult3> task) {
                        BaseKit logger;
                        String logTag;
                        String logMsg;
                        if (task == null || task.getResult() == null) {
                            logger = MediaCallLogger.INSTANCE;
                            logTag = TAG;
                            logMsg = "get userInfo is null";
                        } else {
                            String resultStr = task.getResult().toString();
                            if (TextUtils.isEmpty(resultStr)) {
                                logger = MediaCallLogger.INSTANCE;
                                logTag = TAG;
                                logMsg = "get userInfo string is null";
                            } else {
                                JSONArray userInfoArray = JSONArray
                                        .parseArray(StringHelper.transformPrimary(resultStr));
                                if (userInfoArray == null || userInfoArray.isEmpty()) {
                                    logger = MediaCallLogger.INSTANCE;
                                    logTag = TAG;
                                    logMsg = "parse userInfo error";
                                } else {

                                    List<UserInfo> users = userInfoArray
                                            .toJavaList(UserInfo.class);
                                    if (users == null || users.isEmpty()) {
                                        logger = MediaCallLogger.INSTANCE;
                                        logTag = TAG;
                                        logMsg = "userInfo is empty";
                                    } else {
                                        // Stored before the null test, so a null first element
                                        // also clears the cached peer.
                                        userInfo = users.get(0);
                                        if (userInfo != null) {
                                            if (listener != null) {
                                                listener.onUserInfoLoaded(userInfo);
                                            }
                                            return;
                                        }
                                        logger = MediaCallLogger.INSTANCE;
                                        logTag = TAG;
                                        logMsg = "get peerUserInfo is null";
                                    }
                                }
                            }
                        }
                        // Each failure path reaches this single error log, and the listener gets
                        // no callback.
                        logger.error(logTag, logMsg);
                    }
                });
            } else {
                logger = MediaCallLogger.INSTANCE;
                logTag = TAG;
                logInfo = "get userInfo error";
                logger.error(logTag, logInfo);
            }
        }
    }

    /**
     * fetch user info
     *
     * @param callerId userId
     * @param listener CallPageListener
     */
    public void fetchUserInfo(String callerId, final CallPageListener listener) {
        BaseKit logger;
        String logTag;
        String logInfo;

        // Without a listener there is nobody to report to, so no request is sent.
        if (listener == null) {
            return;
        }

        // Unlike fetchCurrentUserInfo, nothing is cached and every failure calls the listener with
        // null, so listeners such as the one in checkCallAttack must accept null.
        String url = "api://ModuleSNS/IContact/findUserInfo?userId=" + StringHelper.transformSecondary(callerId);
        TaskResult3 result = JumpDispatcher.getInstance().dispatch(url);
        if (result.isSuccess()) {
            result.asTask().addOnCompleteListener(new CompleteCallback<TaskResult3>() {
                @Override
                public void onComplete(Task<TaskResult3> task) {
                    BaseKit logger;
                    String logTag;
                    String logMsg;
                    boolean nullData = task == null || task.getResult() == null;
                    if (nullData) {
                        logger = MediaCallLogger.INSTANCE;
                        logTag = TAG;
                        logMsg = "get userInfo is null";
                        logger.error(logTag, logMsg);
                        listener.onUserInfoLoaded(null);
                        return;
                    }
                    String resultStr = task.getResult().toString();
                    if (TextUtils.isEmpty(resultStr)) {
                        logger = MediaCallLogger.INSTANCE;
                        logTag = TAG;
                        logMsg = "get userInfo string is null";
                        logger.error(logTag, logMsg);
                        listener.onUserInfoLoaded(null);
                        return;
                    }
                    JSONArray userInfoArray = JSONArray
                            .parseArray(StringHelper.transformPrimary(resultStr));
                    if (userInfoArray == null || userInfoArray.isEmpty()) {
                        logger = MediaCallLogger.INSTANCE;
                        logTag = TAG;
                        logMsg = "parse userInfo error";
                        logger.error(logTag, logMsg);
                        listener.onUserInfoLoaded(null);
                        return;
                    }
                    List<UserInfo> users = userInfoArray.toJavaList(UserInfo.class);
                    if (users == null || users.isEmpty()) {
                        logger = MediaCallLogger.INSTANCE;
                        logTag = TAG;
                        logMsg = "userInfo is empty";
                        logger.error(logTag, logMsg);
                        listener.onUserInfoLoaded(null);
                        return;
                    }
                    listener.onUserInfoLoaded(users.get(0));
                }
            });
        } else {
            logger = MediaCallLogger.INSTANCE;
            logTag = TAG;
            logInfo = "get userInfo error";
            logger.error(logTag, logInfo);
            // A failed dispatch is reported synchronously, before this method returns.
            listener.onUserInfoLoaded(null);
        }
    }

    /**
     * Looks up the player for callerId and creates one from appContext on a miss, caching it under
     * the same key.
     */
    public SoundPlayer getCallSession(int callerId) {
        SoundPlayer cached = sessionCache.get(callerId);
        if (cached != null) {
            return cached;
        } else {
            SoundPlayer soundPlayer = new SoundPlayer(appContext, callerId);
            sessionCache.put(callerId, soundPlayer);
            return soundPlayer;
        }
    }

    @Override
    public void onInitialize() {
        // 唯一初始化实例信息
        setInstance(this);
        // 初始化主线程的Handler
        mainHandler = new Handler(Looper.getMainLooper());
        // processName and appContext come from ServiceModule; appContext must be set before
        // initSdk, which hands it to the SDK factory, and the later cast to Application requires
        // getContext to return the application object. The token listener is added before
        // fetchToken so a change from that fetch can reach onChanged.
        this.processName = getServiceName();
        // 获取 ApplicationContext 上下文
        appContext = getContext();
        MediaCallLogger.INSTANCE.debug(TAG, "|" + this.processName + "|");
        // 初始化Welink账号信息
        AccountTokenManager.getInstance().addTokenListener(this);
        AccountTokenManager.getInstance().fetchToken(false);
        // 初始化sdk
        initSdk();
        // 请求版本号协议
        requestProfile();
        // 记录当前应用前后台状态
        AppFrontBackHelper.getInstance()
                .register((Application) appContext, new ActivityFrontListener());
    }

    private void requestProfile() {
        // Skipped while no SDK client exists; the version name and the mediacallversion meta-data
        // value are sent, and the answer arrives in profileCallback.
        if (sdkClient != null) {
            sdkClient.notify(AppInfoUtils.getVersionName(appContext),
                    AppInfoUtils.getMetaData(
                            appContext, "mediacallversion"),
                    profileCallback);
        }
    }

    /**
     * On success the extension count becomes protocolVersion; a null profile or extension keeps
     * the earlier value, and a failure only logs it.
     */
    private final ProfileCallback profileCallback = new ProfileCallback() {
        @Override
        public void onSuccess(ProfileWithExtension profileWithExtension) {
            if (profileWithExtension != null) {
                StatusProvider extension = profileWithExtension.getExtension();
                if (extension != null) {
                    protocolVersion = extension.getCount();
                }
            }
        }

        @Override
        public void onFailure(ApiException e) {
            MediaCallLogger.INSTANCE
                    .info(TAG, "requestProfile failed, allSupportProtocolVersion ="
                    + protocolVersion);
        }
    };

    /**
     * Synchronized on the module, so token callbacks run one at a time. A snapshot with a null
     * state only ends a ringing primary call and keeps the registry.
     */
    @Override
    public synchronized void onChanged(TokenSnapshot tokenSnapshot) {
        if (tokenSnapshot == null) {
            return;
        }
        TokenSnapshot.State token = tokenSnapshot.getState();
        MediaCallLogger.INSTANCE.debug(TAG, "token onChanged. state " + token);
        TokenSnapshot.State state = tokenSnapshot.getState();
        if (state == null) {
            MediaCallManager primaryMachine = CallStateManager.getInstance().getPrimaryMachine();
            if (primaryMachine == null) {
                return;
            }
            if (primaryMachine.isRinging()) {
                primaryMachine.endCallWithToast();
            }
            return;
        }
        // Invalid, kicked-out and signed-out tokens call removeTokenListener, then end a ringing
        // primary call and clear the session map; with no primary machine the method returns
        // before clearing. Other states are ignored.
        switch (state) {
            case TOKEN_INVALID:
            case TOKEN_KICKOUT:
            case SIGNED_OUT:
                MediaCallManager primaryMachine =
                        CallStateManager.getInstance().getPrimaryMachine();
                AccountTokenManager.getInstance().removeTokenListener(this::onChanged);
                if (primaryMachine == null) {
                    return;
                }
                if (primaryMachine.isRinging()) {
                    primaryMachine.endCallWithToast();
                }
                CallStateManager.getInstance().clearCallMachines();
                break;
            default:
                break;
        }
    }
}
