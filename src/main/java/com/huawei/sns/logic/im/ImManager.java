/*
 * Wraps the IM client for the SNS module as a singleton whose constructor registers login, token,
 * device, message and cipher handlers and then initializes the module. Callers log in through
 * loginIM or loginIMWithRelogin, which refresh the token when it is empty or marked invalid, push
 * account details from the auth session with updateAccountInfo, and ask the client to log in only
 * when a checker is set and passes. Client callbacks drive the rest: login success loads edit and
 * retract timeouts and a time offset in the background, a conflict dispatches a kickout, auth
 * failures retry login under a limiter, and received conversation lists are synced and kept for
 * deletion.
 */
package com.huawei.sns.logic.im;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ImModuleManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppInfoProvider;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.MultiLoginDevicesHelper;
import com.huawei.appgallery.quicknotekit.RetryLimiter;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.appgallery.quicknotekit.StringCallback2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.CipherMessageProvider;
import com.huawei.hms.imsnssdk.api.message.DataCallback;
import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.LoginReporter;
import com.huawei.hms.imsnssdk.api.message.ResultCallback;
import com.huawei.hms.imsnssdk.api.message.TokenCallback;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;
import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;
import com.huawei.hms.imsnssdk.api.message.base.DeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.DeviceStatusHolder;
import com.huawei.hms.imsnssdk.api.message.base.ConversationMsgRequest;
import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.api.message.base.MessageCounter;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SenderInfo;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener.LoginCode;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.GroupChatMessageHandler;
import com.huawei.sns.logic.chat.manager.RevokeTimeManager;
import com.huawei.sns.logic.chat.manager.SingleChatMessageHandler;
import com.huawei.sns.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImManager {
    /**
     * Created eagerly, so the handler registration in the constructor runs once, when the class is
     * first initialized.
     */
    private static final ImManager INSTANCE = new ImManager();
    private final IMManager imClient = IMManager.getInstance();
    private final ResultCallback deviceListener = new DeviceChangeListener();
    /**
     * Null until setLoginChecker is called; while it is null, loginImImpl still pushes account
     * info but skips the client login and returns true.
     */
    private  ImStatusCheck loginChecker;
    /**
     * Created on the first auth failure and kept afterwards, so its retry limit spans repeated
     * failures.
     */
    private RetryLimiter reloginHelper;
    /**
     * Grows with every non-empty list the client delivers; nothing in this class removes entries,
     * and deleteConversation searches it by name.
     */
    private List<SenderInfo> covList = new ArrayList<>();
    private final LoginCallback statusListener = new LoginCallback() {
        @Override
        public void notifyLoginSuccess() {
            // The config read runs through the dispatcher rather than inside the callback; see
            // createTimeConfigCallback.
            TaskDispatcher.getInstance().dispatch(createTimeConfigCallback());
        }

        @Override
        public void notifyLoginSuccess(LoginReport loginReport) {
            LoginReporter.reportLogin(this, loginReport);
        }

        @Override
        public void notifyLogout(LoginResult loginResultReport) {
            // Only the login code picks the reaction; the full result is passed along for the
            // device details a conflict kickout needs.
            handleLoginCode(loginResultReport.getLoginCode(), loginResultReport);
        }
    };

    private TokenCallback tokenCallback = new TokenCallback() {
        @Override
        public void onToken(TokenType tokenType) {
            HwsnsLogger.info("SNSIMManager", "IMSDK refresh token type: " + tokenType);
            // The forced refresh reports back asynchronously; only a non-empty token leads to
            // pushing account info again, and the token sent is read from the auth session at that
            // point.
            TokenTools.getTokenForceRefresh(new StringCallback2() {
                @Override
                public void onResult(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        setAccountInfo();
                    } else {
                        HwsnsLogger.warn("SNSIMManager", "refresh token failed");
                    }
                }
            });
        }
    };

    private ImManager() {
        // All listeners and handlers are set before initModule and addMessageCallback run below.
        imClient.setLoginListener(statusListener);
        imClient.setSingleChatHandler(SingleChatMessageHandler.getInstance());
        imClient.setGroupChatHandler(GroupChatMessageHandler.getInstance());
        imClient.setMessageListener(MessageExporter.getInstance().getSyncListener());
        imClient.setReportHandler(new CipherCallback());
        imClient.setAccountListener(deviceListener);
        imClient.setTokenCallback(tokenCallback);
        imClient.initModule("ModuleSNS");
        imClient.addMessageCallback("ModuleSNS", new DataCallback() {
            @Override
            public void onCallbackResult(MessageReport messageReport) {
                HwsnsLogger.info("SNSIMManager", "onReceiveCovList onFinished.");
            }

            @Override
            public void onDataList(List<SenderInfo> list) {
                // An empty list returns early and is not added to covList.
                if (list.isEmpty()) {
                    HwsnsLogger.debug("SNSIMManager", "list is empty. ");
                    return;
                }
                String offlineMsg = "";
                IMService service =
                        ImModuleManager.getInstance().getService("ModuleSNS", (Context) null);
                for (SenderInfo senderInfo : list) {
                    // Entries with a missing field, or whose alias equals its path, are only
                    // logged; the log text calls these values seq and readSeq and reports no
                    // offline message when they match.
                    if (senderInfo == null || senderInfo.getPath() == null || senderInfo.getAlias() == null
                            || senderInfo.getAlias().equals(senderInfo.getPath())) {
                        offlineMsg = "onReceiveCovList. No offline message.";
                    } else {
                        // Requests a sync built from name, alias and path; the outcome goes to
                        // CovSyncResultHandler, which only logs a timeout.
                        service.syncData(new ConversationMsgRequest(senderInfo.getName(),
                                senderInfo.getAlias(), senderInfo.getPath(), true), new CovSyncResultHandler());
                        offlineMsg = "onReceiveCovList. seq = " + senderInfo.getAlias()
                                + " readSeq = " + senderInfo.getPath();
                    }
                    // offlineMsg is reassigned on each pass, so each entry logs its own line.
                    HwsnsLogger.info("SNSIMManager", offlineMsg);
                }
                // The whole list is kept, including the entries that were skipped above.
                covList.addAll(list);
            }
        });
    }

    private static class CipherCallback implements CipherMessageProvider {
        @Override
        public List<CipherMessage> queryCipherMessages(String chatType, String userId) {
            CipherMessage tempMsg = null;
            HwsnsLogger.info("SNSIMManager", "CipherCallBack getCipherMsg chatType:" + chatType);
            List<CipherMessage> cipherList = new ArrayList<>();
            List<MessageItem> messageItemList;
            long id;
            try {
                id  = Long.parseLong(userId);
            } catch (NumberFormatException e) {
                HwsnsLogger.info("SNSIMManager", "CipherCallBack getCipherMsg userId is not a number");
                return cipherList;
            }
            messageItemList = ChatManager.getInstance().getMessageList(chatType, id);
            if (messageItemList == null) {
                HwsnsLogger.info("SNSIMManager", "CipherCallBack messageItemList is null");
                return cipherList;
            }
            HwsnsLogger.info("SNSIMManager", "CipherCallBack messageItemList: " + messageItemList.size());

            for (MessageItem aMessageItemList : messageItemList) {
                tempMsg = aMessageItemList.getCipherMessage();
                // Messages without cipher data are left out of the result.
                if (tempMsg == null) {
                    HwsnsLogger.info("SNSIMManager", "CipherCallBack tempMsg is null");
                    continue;
                }

                CipherMessage cipher = MessageExportBuilder.toCipherMessage(aMessageItemList);
                cipher.setKeyEncoding(tempMsg.getKeyEncoding());
                cipher.setCipherKeyId(tempMsg.getCipherKeyId());
                cipher.setContentEncoding(tempMsg.getContentEncoding());
                cipher.setCipherIv(tempMsg.getCipherIv());
                cipher.setCipherText(tempMsg.getCipherText());
                cipher.setTag(tempMsg.getTag());
                cipherList.add(cipher);
            }
            HwsnsLogger.info("SNSIMManager", "CipherCallBack cipher Callback run and cipherMessageList: " + cipherList.size());
            return cipherList;
        }
    }

    private static class CovSyncResultHandler implements com.huawei.hms.imsnssdk.api.message.CovSyncCallback {
        @Override
        public void onCovSync(CovSyncStatus status, String message) {
            // Other statuses are ignored.
            if (status.equals(CovSyncStatus.SYNC_TIME_OUT)) {
                HwsnsLogger.warn("SNSIMManager", "onReceiveCovMsg timeout.");
            }
        }
    }

    /**
     * Builds the kickout device JSON with keys deviceType, time and deviceName, filled from the
     * sub-category value, getUserName and getUserId as they stand; a missing sub-category gives an
     * empty deviceType, and a JSON error returns an empty string instead.
     */
    private String buildDeviceJson(LoginResult loginResultReport) {
        try {
            JSONObject jsonObject = new JSONObject();
            SubDeviceCategory subDeviceCategory = loginResultReport.getSubDeviceCategory();
            String deviceType = "";
            if (subDeviceCategory != null) {
                deviceType = subDeviceCategory.getValue();
            }
            HwsnsLogger.debug("SNSIMManager", " statusReport , phoneType " + loginResultReport.getUserId()
                    + ", ts " + loginResultReport.getUserName() + " deviceType " + deviceType);
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("time", loginResultReport.getUserName());
            jsonObject.put("deviceName", loginResultReport.getUserId());
            return jsonObject.toString();
        } catch (JSONException e) {
            HwsnsLogger.warn("SNSIMManager", "create json exception");
            return "";
        }
    }

    /**
     * Chooses the reaction to a logout code: CONNECT_CONFLICT dispatches a kickout URI carrying
     * the device JSON, either auth failure code retries login with a forced token refresh, and any
     * other code is only logged.
     */
    private void handleLoginCode(LoginCode code, LoginResult loginResultReport) {
        if (LoginCode.CONNECT_CONFLICT == code) {
            Uri.Builder uriBuilder = Uri.parse(
                    "api://AccountService/IWeLinkAuthProvider/kickoutWithParams?").buildUpon();
            // appendQueryParameter percent-encodes the JSON into the query string.
            uriBuilder.appendQueryParameter("kickoutDeviceInfo", buildDeviceJson(loginResultReport));
            if (JumpDispatcher.getInstance().dispatch(uriBuilder.toString()).isSuccess()) {
                HwsnsLogger.info("SNSIMManager", "kickout successfully");
            } else {
                HwsnsLogger.error("SNSIMManager", "kickout failed");
            }
        } else if (LoginCode.AUTH_FAILED_ST == code || LoginCode.AUTH_FAILED == code) {
            if (reloginHelper == null) {
                reloginHelper = new RetryLimiter();
            }
            HwsnsLogger.info("SNSIMManager", "im auth failed st. try relogin.");
            // The limiter decides whether this attempt may go ahead; a refused retry does nothing
            // further here.
            if (reloginHelper.allowRetry()) {
                // force is false and stInvalid is true, so the token is refreshed before logging
                // in again even when one is cached.
                loginIMWithRelogin(false, true);
            }
        } else {
            HwsnsLogger.warn("SNSIMManager", "handleLoginCode loginCode other, do nothing");
        }
    }


    /**
     * Account info must be pushed first; if that fails, false is returned and no login is tried.
     * Otherwise it returns the client's login result when the checker passes, and true when there
     * is no checker or it declines.
     */
    private boolean loginImImpl(final boolean force) {
        HwsnsLogger.info("SNSIMManager", "loginIM loginIMImpl");
        boolean isOk = setAccountInfo();
        if (!isOk) {
            return false;
        }

        if (loginChecker != null && loginChecker.check()) {
            boolean result = imClient.loginIM("ModuleSNS", force, false);
            return result;
        }
        HwsnsLogger.info("SNSIMManager", "no need to login im. ");
        return true;
    }

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the task run after login success; it returns null on every path, so only its side
     * effects matter.
     */
    private Transformer<Integer> createTimeConfigCallback() {
        return new Transformer<Integer>() {
            @Override
            public Integer transform(Cancellable cancellable) {
                IMService handler = getHandler();
                // Without a service the task returns before touching the revoke cache or
                // preferences.
                if (null == handler) {
                    HwsnsLogger.error("SNSIMManager", "handler is null.");
                    return null;
                }

                MessageCounter chatCount = handler.getConfig();
                if (null == chatCount) {
                    HwsnsLogger.error("SNSIMManager", "getConfig is null.");
                    return null;
                }
                HwsnsLogger.info("SNSIMManager", "Set editTime: " + chatCount.getIndex()
                        + " retractTime: " + chatCount.getCount());
                RevokeTimeManager revokeCache = RevokeTimeManager.getInstance();
                // getIndex supplies the edit timeout and getCount the retract timeout. Both go
                // into RevokeTimeManager and are also saved in preferences.
                revokeCache.setEditTimeout(chatCount.getIndex());
                revokeCache.setRetractTimeout(chatCount.getCount());
                UserPreferences.getInstance().putLong("retractTime", (long) (chatCount.getCount()));
                UserPreferences.getInstance().putLong("editTime", (long) (chatCount.getIndex()));
                // The timestamp from the service is stored as the revoke cache's time offset after
                // the two timeouts are set.
                long offset = handler.getTimestamp(true);
                revokeCache.setTimeOffset(offset);
                return null;
            }
        };
    }

    /**
     * Checks the auth session and pushes it to the client; returns false for a null account, an
     * empty id, a zero user id, a missing config or a missing service, and otherwise the client's
     * update result.
     */
    private boolean setAccountInfo() {
        SessionInfo2 account = AccountManager.getInstance().getAccountForAuth();
        if (account == null) {
            return false;
        }
        if (TextUtils.isEmpty(account.getId())) {
            HwsnsLogger.warn("SNSIMManager", "setAccountInfo at invalid");
            return false;
        }
        long uid = account.getLastTime();
        if (uid == 0) {
            HwsnsLogger.warn("SNSIMManager", "setAccountInfo uid invalid");
            return false;
        }
        AppInfoProvider config = com.huawei.agconnect.config.a.a(AppContext2.getAppContext());
        if (config == null) {
            HwsnsLogger.error("SNSIMManager", "Fail to get service config while setting account info.");
            return false;
        }

        // Stays -1 when the key is absent or not a number, and is then sent as the string "-1".
        int appId = -1;
        try {
            appId = config.getIntConfig("client/app_id", -1);
        } catch (NumberFormatException e) {
            HwsnsLogger.error("SNSIMManager", "Get The App Id exception");
        }

        // The account's id is its access token (checked above), its note the device id, its last time the user id.
        String token2 = account.getId();
        String userId = String.valueOf(uid);
        IMService service = getHandler();
        if (service == null) {
            return false;
        }

        boolean isPadDevice = AppUtils.isPadDevice(AppContext2.getAppContext());
        AccountInfo.AccountInfoBuilder accountInfo = new AccountInfo.AccountInfoBuilder();
        // This token info string is fixed and not taken from the session; the session's token goes
        // in through setToken below.
        accountInfo.setTokenInfo("{\"type\":" + 1 + ",\"token\":\"" + "NONE" + "\"}");
        accountInfo.setAccountType(1);
        accountInfo.setUid(uid);
        accountInfo.setToken(token2);
        accountInfo.setDeviceCategory(DeviceCategory.MOBILE);
        // Phone is the default sub-category; a pad device replaces it below, before build.
        accountInfo.setSubDeviceCategory(SubDeviceCategory.PHONE);
        accountInfo.setUserId(userId);
        accountInfo.setAppId(Integer.toString(appId));
        accountInfo.setCountryCode(RegionUtils.getCountryCode());
        accountInfo.setExtraInfo("");
        accountInfo.setDeviceId(account.getNote());
        if (isPadDevice) {
            accountInfo.setSubDeviceCategory(SubDeviceCategory.PAD);
        }
        // This result is also what loginImImpl, updateAccountInfo and the token refresh path act
        // on.
        return imClient.updateAccountInfo(accountInfo.build());
    }

    /**
     * Can return null; every caller in these files checks for that before use.
     */
    public IMService getHandler() {
        return ImModuleManager.getInstance().getService("ModuleSNS", AppContext2.getAppContext());
    }

    /**
     * Deletes each cached conversation whose name contains the decimal uid as a substring, one
     * call per match, so uid 12 also matches a name containing 3125, and duplicate entries are
     * deleted again. A null service stops the loop at the first match.
     */
    public void deleteConversation(long uid) {
        if (covList.isEmpty()) {
            HwsnsLogger.warn("SNSIMManager", "Empty covIds");
            return;
        }
        for (SenderInfo sender : covList) {
            if (sender.getName().contains(String.valueOf(uid))) {
                List<String> newCovList = new ArrayList<>();
                newCovList.add(sender.getName());
                IMService handler = getHandler();
                if (handler == null) {
                    HwsnsLogger.error("SNSIMManager", "handler is null.");
                    return;
                }
                boolean result = handler.deleteMessages(newCovList);
                HwsnsLogger.info("SNSIMManager", "Delete Cloud Conversation result = " + result);
            }
        }
    }

    public void setLoginChecker(ImStatusCheck checker) {
        loginChecker = checker;
    }

    /**
     * Plain entry point: the token is refreshed only when none is cached.
     */
    public boolean loginIM(final boolean force) {
        return loginIMWithRelogin(force, false);
    }

    /**
     * When the cached token is empty or stInvalid is set, login waits until the forced refresh
     * returns a token, and true is returned at once whatever the later outcome; otherwise the
     * result of loginImImpl is returned directly.
     */
    public boolean loginIMWithRelogin(final boolean force, final boolean stInvalid) {
        HwsnsLogger.info("SNSIMManager", "loginIM start");
        if (TextUtils.isEmpty(TokenTools.getToken()) || stInvalid) {
            TokenTools.getTokenForceRefresh(new StringCallback2() {
                @Override
                public void onResult(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        loginImImpl(force);
                    } else {
                        HwsnsLogger.warn("SNSIMManager", "loginIM at invalid");
                    }
                }
            });
            return true;
        }

        return loginImImpl(force);
    }

    public boolean updateAccountInfo() {

        return setAccountInfo();
    }

    /**
     * Forwards device status changes from the client to the multi-login helper unchanged.
     */
    static class DeviceChangeListener implements ResultCallback {
        @Override
        public void onResult(DeviceStatusHolder deviceStatusHolder) {
            HwsnsLogger.info("SNSIMManager", "login Device changed");
            MultiLoginDevicesHelper.getInstance().onDeviceStatusNotify(deviceStatusHolder);
        }
    }
}
