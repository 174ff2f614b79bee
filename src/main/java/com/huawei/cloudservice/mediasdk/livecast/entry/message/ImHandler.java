/*
 * Wraps one IMService instance in a process-wide singleton that builds the service, logs in, sends
 * chat messages and subscribes to channels. init must run first. It builds the service, rebuilding
 * it only when the module name changes. It binds the caller's callbacks into long-lived callback
 * objects and submits a login with an AccountInfo. The login status callback then sets isLogin and
 * loginComplete, which sendMessage reads and callers can poll, and records the service id used to
 * tag outgoing messages. login, logout, token renewal and channel (un)subscription re-post
 * themselves to AsyncExec's network executor when called on the main looper, and each of these
 * reports its duration to BIReportDispatcher.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry.message;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ImConnectionStatusCallback;
import com.huawei.appgallery.quicknotekit.IntListener;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.callback.ChatCallbackImpl;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.callback.ConfGpMemStautsCb;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.callback.ConfUserMsgCb;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.callback.GpMemStautsCallbackImpl;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.callback.ImConnectCallback;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.IMServiceBuilder;
import com.huawei.hms.imsnssdk.api.LogListener;
import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.api.message.base.DeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ImHandler {
    private static final String TAG = "ImHandler";

    private Context mContext;

    private IMService mIIMModuleHandler;

    private ImConnectCallback mImConnectCallback;

    /**
     * Module name the current service was built with; init rebuilds the service only when a
     * different name arrives.
     */
    private String mLastModuleName;
    /**
     * Time in ms of the last accepted send. It starts at 0 and logout resets it to 0, so the next
     * send always passes the throttle check.
     */
    private long mLastSendTime;
    /**
     * Minimum gap in ms between sends. It stays 0 until setSendMsgInterval gets a positive value,
     * and at 0 only a send in the same millisecond as the previous one is rejected.
     */
    private long mSendMsgInterval;

    private String userCountryCode;

    // device id
    private String mDeviceId = "";
    private String mAppId = "";

    //uid
    private String mUid = "";

    /**
     * Set only by the login status callback: true on login success, false on logout. It is
     * volatile so that reads on other threads see the callback's write.
     */
    private volatile boolean isLogin;

    /**
     * False while a login is pending, as set by init, login and renewTokenAndLogin. It becomes
     * true once the callback reports either success or logout, so true alone does not mean logged
     * in.
     */
    private volatile boolean loginComplete;

    //save message send time
    private ConcurrentHashMap msgTimeHashMap = new ConcurrentHashMap();

    /**
     * Start time in ms of the latest login attempt; notifyLoginSuccess reports the time elapsed
     * since then.
     */
    private long imInitTime = 0;

    /**
     * Pending logout scheduled by delayLogOut; cancelDelay cancels it, and the reference is kept
     * afterwards.
     */
    private ScheduledFuture delayTask;
    /**
     * In minutes, as passed to schedule with TimeUnit.MINUTES.
     */
    private int delayLogout = 30;

    /**
     * Stays empty until login success or onImServiceId fills it; while it is empty, sendMessage
     * leaves messages untagged.
     */
    private String mImServiceId = "";

    /**
     * Return codes of queryStatus in subscribeChannel after which the service is logged out
     * directly.
     */
    private static final List<Integer> NEED_LOG_OUT = Arrays.asList(1, 401);

    private BIReportDispatcher biReport = BIReportDispatcher.getInstance();

    /**
     * Forwards the IM SDK's log output to the matching Logger level.
     */
    private static LogListener IM_LOGGER = new LogListener() {
        @Override
        public void logInfo(String tag, String message) {
            // 透传sdk log
            Logger.i1(tag, message);
        }

        @Override
        public void logDebug(String tag, String message) {
            Logger.d1(tag, message);
        }

        @Override
        public void logWarning(String tag, String message) {
            Logger.w1(tag, message);
        }

        @Override
        public void logError(String tag, String message) {
            Logger.e1(tag, message);
        }
    };

    /**
     * The JVM initializes Holder once, on first access from getInstance, so exactly one ImHandler
     * is ever created.
     */
    private static class Holder {
        private static final ImHandler INSTANCE = new ImHandler();

        private Holder() {
        }
    }

    public static ImHandler getInstance() {
        return Holder.INSTANCE;
    }

    private ImHandler() {
    }

    // 登录状态回调
    private LoginCallback mSNSIMConnectionCallback = new ImConnectionStatusCallback() {
        @Override
        public void notifyBeforeLogin() {
            Logger.i(TAG, "notifyBeforeLogin");
        }

        @Override
        public void notifyLogging() {
            Logger.i(TAG, "notifyLogging");
        }

        // Marks the session as logged out but complete, and reports the login code's ordinal, or
        // an empty string if there is none. It then passes the code, or null, on to the connect
        // callback.
        @Override
        public void notifyLogout(LoginResult loginResult) {
            isLogin = false;
            loginComplete = true;
            String errorCode = "";
            if (loginResult != null && loginResult.getLoginCode() != null) {
                errorCode = String.valueOf(loginResult.getLoginCode().ordinal());
            }
            biReport.reportFailureDirect("IMLogout", 0, errorCode);
            if (mImConnectCallback != null) {
                mImConnectCallback.notifyLogout(loginResult != null ? loginResult.getLoginCode() : null);
            }
        }

        // The reported cost is measured from imInitTime. For example, a login started at 1000 ms
        // that succeeds at 1450 ms reports " cost:450".
        @Override
        public void notifyLoginSuccess(LoginReport loginReport) {
            isLogin = true;
            loginComplete = true;
            String suc = " cost:" + (System.currentTimeMillis() - imInitTime);
            biReport.reportFailureDirect("IMLoginSuccess", 0, suc);
            if (mImConnectCallback != null) {
                mImConnectCallback.notifyLoginSuccess();
            }
            if (loginReport != null && loginReport.getData() != null) {
                // The report's title is the service logged in to. Kept so later outgoing messages
                // are tagged with it. onImServiceId can also set it.
                mImServiceId = loginReport.getData().getTitle();
                Logger.i(TAG, "notifyLoginSuccess mImServiceId: " + mImServiceId);
            }
        }

        @Override
        public void onImServiceId(String imServiceId) {
            mImServiceId = imServiceId;
        }
    };
    // 会议消息回调
    private ChatCallbackImpl mConfGpChatCb = new ChatCallbackImpl(null, 0, msgTimeHashMap);
    //单人消息回调
    private ChatCallbackImpl mSingleChatCallback = new ChatCallbackImpl(null, 1, msgTimeHashMap);
    /**
     * Like the two chat callbacks above, this one is created without a target. init supplies
     * memStatusCb through setCb, so a built or reused service always holds these same three
     * objects.
     */
    private GpMemStautsCallbackImpl mMemStatusCallback = new GpMemStautsCallbackImpl(null);


    /**
     * Called from init on the network executor after the login is submitted. It stamps imInitTime,
     * calls setDebug(false) and reports that call's duration as IM_login, with result 13006 when
     * the call returned false.
     */
    private void initAndLogin() {
        imInitTime = System.currentTimeMillis();
        boolean initRet = mIIMModuleHandler.setDebug(false);
        long time = System.currentTimeMillis();

        int result = 0;
        String cost = "cost:" + (time - imInitTime);
        if (!initRet) {
            result = 13006;
        }
        biReport.reportFailureDirect("IM_login", result, cost);
        Logger.d(TAG, "im initAndLogin ret=" + initRet);
    }

    /**
     * Re-entry point for the lambda posted from the main looper; on the network thread the
     * main-looper check in renewTokenAndLogin passes, and the run* methods below work the same
     * way.
     */
    private void runRenewTokenAndLogin(String deviceToken) {
        renewTokenAndLogin(deviceToken);
    }

    private void runSubscribeChannel(String channelId, String channelName, IntListener listener) {
        subscribeChannel(channelId, channelName, listener);
    }

    private void runUnsubscribeChannel(String channelId, String channelName, IntListener listener) {
        unsubscribeChannel(channelId, channelName, listener);
    }

    private SubDeviceCategory getSubDeviceCategory(Context context) {
        if (DeviceUtil.isPad(context)) {
            return SubDeviceCategory.PAD;
        } else {
            return SubDeviceCategory.PHONE;
        }
    }

    /**
     * Only channel id "6" needs a subscription; subscribeChannel and unsubscribeChannel skip every
     * other id.
     */
    public static boolean shouldSubscribeChannel(String channelId) {
        return TextUtils.equals(channelId, "6");
    }

    /**
     * Cancels with interruption. Because delayTask is not cleared, a later call just cancels the
     * already finished future again.
     */
    public void cancelDelay() {
        if (delayTask != null) {
            delayTask.cancel(true);
            Logger.d(TAG, "cancel task delayLogOut:" + delayTask.hashCode());
        }
    }

    /**
     * Restarts the timer, replacing any earlier one. delayLogout is in minutes, so the default is
     * 30 minutes. schedule may return null, and then nothing is logged.
     */
    public void delayLogOut() {
        cancelDelay();
        delayTask = AsyncExec.schedule(ImHandler.this::logout, delayLogout, TimeUnit.MINUTES);
        if (delayTask != null) {
            Logger.d(TAG, "start task delayLogOut:" + delayTask.hashCode());
        }
    }

    public long getImInitTime() {
        return imInitTime;
    }

    /**
     * Returns this even on early exit. With an empty uid or country code nothing is built or
     * logged in, yet the context, connect callback and country code are already stored. An empty
     * user token is only logged. The login is submitted on the calling thread, and then
     * initAndLogin runs on the network executor.
     */
    public ImHandler init(Context context, String moduleName, String imAppId,
        LocalUserInfoProvider userInfoProvider,
        ConfUserMsgCb singleChatCb, ConfUserMsgCb confGpChatCb, UserIdCallback userIdCallback,
        ImConnectCallback imConnCb, ConfGpMemStautsCb memStatusCb,
        LiveCastInfo liveCastInfo, String chatRoomId) {
        // Keeping the application context rather than the caller's avoids holding an Activity for
        // the singleton's lifetime.
        this.mContext = context.getApplicationContext();
        this.mImConnectCallback = imConnCb;
        this.userCountryCode = userInfoProvider.getCountryCode();

        String deviceToken = MediaDataWrapper.getInstance().getAuthToken();
        String uid = userInfoProvider.getUserId();
        String nickName = userInfoProvider.getUserToken();

        if (TextUtils.isEmpty(uid)) {
            Logger.e(TAG, "init imsdk fail: uid is null");
            return this;
        }

        if (TextUtils.isEmpty(userCountryCode)) {
            Logger.e(TAG, "init imsdk fail: countryCode is null");
            return this;
        }

        if (TextUtils.isEmpty(nickName)) {
            Logger.e(TAG, "userToken is isEmpty");
        }

        //creat IM module
        if (mIIMModuleHandler == null || !TextUtils.equals(mLastModuleName, moduleName)) {
            Logger.d(TAG, "build IMModuleHandler");
            IMServiceBuilder builder = new IMServiceBuilder(moduleName, mContext);
            // IM 登录回调
            builder.setLoginCallback(mSNSIMConnectionCallback);
            builder.setReceiveListener(mSingleChatCallback);
            builder.setCallbackListener(mConfGpChatCb);
            builder.setMessageListener(mMemStatusCallback);
            builder.setUserIdCallback(userIdCallback);
            // 透传日志
            builder.setLogger(IM_LOGGER);
            mIIMModuleHandler = builder.build();

            mLastModuleName = moduleName;
        }
        // Types 0 and 1 match those the callbacks were constructed with: 0 for group chat, 1 for
        // single chat.
        mConfGpChatCb.setCbAndType(confGpChatCb, 0, chatRoomId);
        mSingleChatCallback.setCbAndType(singleChatCb, 1, chatRoomId);
        mMemStatusCallback.setCb(memStatusCb);

        // Stored for renewTokenAndLogin, which rebuilds the account from these values with a new
        // token.
        mDeviceId = deviceToken;
        mAppId = imAppId;
        mUid = uid;

        HianalyticsHelper.getInstance().setTag("welinknow");

        //user config
        AccountInfo.AccountInfoBuilder accountInfoBuilder = new AccountInfo.AccountInfoBuilder();
        // renewTokenAndLogin fills the same slots, with its token argument as the user token.
        accountInfoBuilder.setTokenInfo("");
        accountInfoBuilder.setAccountType(0);
        //uid
        accountInfoBuilder.setUserId(uid);
        //device id
        accountInfoBuilder.setDeviceId(deviceToken);
        accountInfoBuilder.setExtraInfo("");
        //user token
        accountInfoBuilder.setToken(nickName);
        //app id
        accountInfoBuilder.setAppId(imAppId);
        //country code
        accountInfoBuilder.setCountryCode(userCountryCode);

        // TV clients report TV at both category levels; every other device reports MOBILE with
        // PHONE or PAD.
        SubDeviceCategory subDeviceCategory;
        if (DeviceUtil.isRunTVClient(context)) {
            accountInfoBuilder.setDeviceCategory(DeviceCategory.TV);
            subDeviceCategory = SubDeviceCategory.TV;
        } else {
            accountInfoBuilder.setDeviceCategory(DeviceCategory.MOBILE);
            // 用来区分手机/平板
            subDeviceCategory = getSubDeviceCategory(context);
        }
        accountInfoBuilder.setSubDeviceCategory(subDeviceCategory);

        AccountInfo info = accountInfoBuilder.build();
        //login
        // Marks a login as pending; a status callback sets it back to true.
        loginComplete = false;
        mIIMModuleHandler.login(info);
        AsyncExec.executeNetwork(this::initAndLogin);
        return this;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Starts false, so it also reads false before any login has been attempted.
     */
    public boolean isLoginComplete() {
        return loginComplete;
    }

    public boolean isLoginSucc() {
        return isLogin;
    }

    /**
     * 登录IM
     */
    public void login() {
        // Re-posts itself when called on the main looper. On a worker thread it only logs when
        // already logged in, and returns silently before init. Otherwise it marks the login
        // pending and reports setDebug(false) as IM_login, with 13006 on false. It submits no
        // AccountInfo.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AsyncExec.executeNetwork(this::login);
            return;
        }
        String tag = "ImHandler";
        String message;
        if (isLogin) {
            message = "im already login";
        } else if (mIIMModuleHandler == null) {
            return;
        } else {
            loginComplete = false;
            imInitTime = System.currentTimeMillis();
            boolean retLogin = mIIMModuleHandler.setDebug(false);
            int result = 0;
            long time = System.currentTimeMillis();
            if (!retLogin) {
                result = 13006;
            }
            String cost = "cost:" + (time - imInitTime);
            biReport.reportFailureDirect("IM_login", result, cost);
            message = "im login ret =" + retLogin;
        }
        Logger.d(tag, message);
    }

    /**
     * Without a built service only the send timestamp is reset. isLogin is not changed here; only
     * the status callback's notifyLogout changes it.
     */
    public void logout() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AsyncExec.executeNetwork(this::logout);
            return;
        }
        if (mIIMModuleHandler != null) {
            long begLogout = System.currentTimeMillis();
            mIIMModuleHandler.logout();
            long endLogout = System.currentTimeMillis();
            String cost = "cost:" + (endLogout - begLogout);
            biReport.reportFailureDirect("IM_logout", 0, cost);
            Logger.d(TAG, "im logout");
        }
        mLastSendTime = 0;
    }

    /**
     * Does nothing before init builds the service.
     */
    public void queryGroupMember(String groupId) {
        if (mIIMModuleHandler != null) {
            // 查询群成员列表
            mIIMModuleHandler.setUserId(groupId);
        }
    }

    /**
     * Rebuilds the account from the uid, device id, app id and country code that init stored, with
     * deviceToken as the user token, and submits a login. Before init it only logs. Unlike init,
     * it calls setDebug right after login on this thread and reports as IM_login_renew.
     */
    public void renewTokenAndLogin(String deviceToken) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AsyncExec.executeNetwork(() -> runRenewTokenAndLogin(deviceToken));
            return;
        }
        String message;
        if (mIIMModuleHandler != null) {
            AccountInfo.AccountInfoBuilder accountInfoBuilder = new AccountInfo.AccountInfoBuilder();
            accountInfoBuilder.setTokenInfo("");
            accountInfoBuilder.setAccountType(0);
            //uid
            accountInfoBuilder.setUserId(mUid);
            //device id
            accountInfoBuilder.setDeviceId(mDeviceId);
            accountInfoBuilder.setExtraInfo("");
            //user token
            accountInfoBuilder.setToken(deviceToken);
            //app id
            accountInfoBuilder.setAppId(mAppId);
            //country code
            accountInfoBuilder.setCountryCode(userCountryCode);

            if (DeviceUtil.isRunTVClient(mContext)) {
                accountInfoBuilder.setDeviceCategory(DeviceCategory.TV);
                accountInfoBuilder.setSubDeviceCategory(SubDeviceCategory.TV);
            } else {
                accountInfoBuilder.setDeviceCategory(DeviceCategory.MOBILE);
                // 用来区分手机/平板
                accountInfoBuilder.setSubDeviceCategory(getSubDeviceCategory(mContext));
            }

            //user config
            AccountInfo tmpInfo = accountInfoBuilder.build();
            loginComplete = false;
            //login
            mIIMModuleHandler.login(tmpInfo);
            imInitTime = System.currentTimeMillis();
            boolean retLogin = mIIMModuleHandler.setDebug(false);
            int result = 0;
            long time = System.currentTimeMillis();
            if (!retLogin) {
                result = 13006;
            }
            String cost = "cost:" + (time - imInitTime);
            biReport.reportFailureDirect("IM_login_renew", result, cost);
            message = "renewTokenAndLogin ret =" + retLogin;
        } else {
            message = "mIIMModuleHandler == null";
        }
        Logger.d(TAG, message);
    }

    /**
     * Returns 0 when sent, -1 when not logged in and -2 when throttled; throttling overrides the
     * not-logged-in result. On failure the matching chat callback gets the MessageReport with its
     * error and nothing is sent. Example: with a 1000 ms interval and a last send at 5000, a send
     * at 5800 gives 800 <= 1000 and returns -2, while one at 6001 passes and becomes the new last
     * send time.
     */
    public int sendMessage(ImMsgWrapper msgWrapper) {
        int ret = -1;
        MessageCallback callback;
        // Group chats report through the group callback, and every other chat type through the
        // single-chat one.
        if (msgWrapper.chatType == Type.groupchat) {
            callback = mConfGpChatCb;
        } else {
            callback = mSingleChatCallback;
        }

        //report msg
        MessageReport messageReport = new MessageReport("1", -1, "");
        long currentTime = System.currentTimeMillis();
        SNSMessageBase message = ImMsgWrapper.buildSendMsg(msgWrapper);
        if (isLogin) {
            ret = 0;
        } else {
            Logger.e(TAG, "have not logined succ");
            messageReport.setErrorMsg("have not logined succ");
        }
        if (currentTime - mLastSendTime <= mSendMsgInterval) {
            Logger.e(TAG, "send msg too often");
            ret = -2;
            messageReport.setErrorMsg("send msg too frequent");
        }
        // Both callback fields are set at construction and never reassigned, so any nonzero ret
        // returns here.
        if (callback != null && ret != 0) {
            callback.onCallback(messageReport);
            return ret;
        }

        // Only accepted sends move the throttle window; rejected ones leave it unchanged.
        mLastSendTime = currentTime;
        // The subject's send time goes into the map shared with both chat callbacks.
        if (message.getSubject() != null) {
            msgTimeHashMap.put(message.getSubject(), System.currentTimeMillis());
        }

        if (!TextUtils.isEmpty(mImServiceId)) {
            message.setTag(mImServiceId);
        }
        mIIMModuleHandler.sendMessage(message);
        // Set after sending, so the caller learns the subject of the message it sent.
        msgWrapper.packetID = message.getSubject();
        Logger.i(TAG, "send im msg chatType=%s, ret=%s", msgWrapper.chatType, ret);
        return ret;
    }

    /**
     * Updates the room id on both chat callbacks; init also sets it through setCbAndType.
     */
    public void setChatRoomId(String chatRoomId) {
        if (mConfGpChatCb != null) {
            mConfGpChatCb.setChatRoomId(chatRoomId);
            mSingleChatCallback.setChatRoomId(chatRoomId);
        }
    }

    /**
     * Non-positive values are ignored, so the interval can be changed but never reset to 0.
     */
    public void setSendMsgInterval(long interval) {
        if (interval > 0) {
            mSendMsgInterval = interval;
        }
    }

    /**
     * 订阅channel，仅当channelId需要订阅时生效；主线程调用时切到子线程执行。
     * @param channelId
     * @param channelName：ims登录返回ID，可区分直播间
     * @param listener
     */
    public void subscribeChannel(final String channelId, final String channelName, final IntListener listener) {
        if (!TextUtils.isEmpty(channelName)) {
            if (shouldSubscribeChannel(channelId)) {
                Logger.d(TAG, "try to subscribe channel");
                // This thread check comes after the channel checks, so an empty name or a
                // non-subscribing id is handled on the caller's thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    AsyncExec.executeNetwork(() -> runSubscribeChannel(channelId, channelName, listener));
                    return;
                }
                // Before init builds the service, nothing is reported and the listener is not
                // called.
                if (mIIMModuleHandler != null) {
                    long begSubscribe = System.currentTimeMillis();
                    // channelName must parse as a long; otherwise Long.parseLong throws
                    // NumberFormatException.
                    int ret = mIIMModuleHandler.queryStatus(Long.parseLong(channelName));
                    long endSubscribe = System.currentTimeMillis();
                    String cost = "cost:" + (endSubscribe - begSubscribe);
                    biReport.reportFailureDirect("IMsubscribe", ret, cost);
                    // Codes 1 and 401 log the service out directly, and isLogin then changes only
                    // through the status callback.
                    if (NEED_LOG_OUT.contains(ret)) {
                        mIIMModuleHandler.logout();
                    }
                    if (listener != null) {
                        listener.onValue(ret);
                    }
                    Logger.d(TAG, "subscribeChannel ret:" + ret);
                }
            } else if (listener != null) {
                // Ids that need no subscription report 0 at once.
                listener.onValue(0);
            }
        } else {
            // The listener is not called here, whereas unsubscribeChannel reports -1 in the same
            // case.
            Logger.e(TAG, "try subscribechannel error as chatRoomId is null");
        }
    }

    /**
     * 退订channel，仅当channelId需要订阅时生效；主线程调用时切到子线程执行。
     * @param channelId
     * @param channelName：ims登录返回ID，可区分直播间
     * @param listener
     */
    public void unsubscribeChannel(final String channelId, final String channelName, final IntListener listener) {
        if (!TextUtils.isEmpty(channelName)) {
            // Ids other than "6" return without calling the listener.
            if (shouldSubscribeChannel(channelId)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    AsyncExec.executeNetwork(() -> runUnsubscribeChannel(channelId, channelName, listener));
                    return;
                }
                // Unlike subscribeChannel, this reports the cost even before init, with ret -1,
                // and still calls the listener.
                long begUnSubscribe = System.currentTimeMillis();
                int ret = -1;
                if (mIIMModuleHandler != null) {
                    // channelName must parse as a long, as in subscribeChannel.
                    ret = mIIMModuleHandler.getStatusCode(Long.parseLong(channelName));
                }
                long endUnSubscribe = System.currentTimeMillis();
                String cost = "cost:" + (endUnSubscribe - begUnSubscribe);
                biReport.reportFailureDirect("IMunsubscribe", ret, cost);
                if (listener != null) {
                    listener.onValue(ret);
                }
                Logger.d(TAG, "try to unsubscribeChannel channel ret=%s", ret);
            }
        } else {
            if (listener != null) {
                listener.onValue(-1);
            }
            Logger.e(TAG, "try unsubscribechannel error as chatRoomId is null");
        }
    }
}
