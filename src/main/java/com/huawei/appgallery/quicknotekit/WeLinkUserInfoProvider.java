/*
 * Answers identity and token queries from the TokenManager singleton and caches the access token
 * locally. The cached token is kept current by token-state callbacks in onChanged, a ten-minute
 * periodic refresh and an optional first-token task, and it is cleared when the token becomes
 * invalid or the user signs out; the scheduled tasks request tokens only while loggedIn is true.
 * Contact lookups are sent as an SNS URL through JumpDispatcher, and results are cached per user
 * id so that a later failed lookup can fall back to them. One instance per key is kept in a static
 * map, and a newer instance for the same key retires the older one.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.api.AbstractUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.api.UserInfoCallback;
import com.huawei.cloudservice.mediasdk.common.bean.AccessedUserInfo;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WeLinkUserInfoProvider extends AbstractUserInfoProvider implements OnTokenListener {

    static final String TAG = "kx0";

    /**
     * One live provider per key suffix; the constructor retires and replaces any earlier entry.
     */
    private static final Map<String, WeLinkUserInfoProvider> INSTANCES = new HashMap<>();

    /**
     * Empty means no cached token. Written by onChanged, getUserToken, reset and the background
     * task in awaitRefreshToken; cleared on TOKEN_INVALID, SIGNED_OUT and TOKEN_KICKOUT.
     */
    String accessToken = "";

    /**
     * Set by removeTokenListener; stops the listener-registration retry loop.
     */
    private volatile boolean destroyed = false;

    /**
     * Mirrors the last token state seen in onChanged; while it is false, the scheduled tasks only
     * log or reschedule.
     */
    private volatile boolean loggedIn = false;

    /**
     * Keyed by String.valueOf(userId); filled from SNS responses and used by requestAccess as a
     * fallback on errors.
     */
    private final Map<String, AccessedUserInfo> snsUserCache = new ConcurrentHashMap<>();

    /**
     * The current user's own SNS record; getUserImage drops it when it no longer matches the
     * current user id.
     */
    private AccessedUserInfo userInfo;

    private ScheduledFuture refreshFuture;

    private ScheduledFuture firstTokenFuture;

    /**
     * Retiring the previous instance cancels its scheduled tasks and removes its listener, which
     * also sets its destroyed flag so that a pending registration retry on it stops; registration
     * for this instance then starts after 500 ms.
     */
    public WeLinkUserInfoProvider(String keySuffix) {
        WeLinkUserInfoProvider pre = INSTANCES.get(keySuffix);
        if (pre != null) {
            pre.cancelRefreshTasks();
            pre.removeTokenListener();
            INSTANCES.remove(keySuffix);
        }
        INSTANCES.put(keySuffix, this);
        addTokenListenerWithRetry();
    }

    /**
     * Returns null when userInfo is null; an empty value is logged but still returned.
     */
    public static String extractNickName(String bizType, LocalUserInfoProvider userInfo) {
        String s = userInfo == null ? null : userInfo.getNickName();
        if (TextUtils.isEmpty(s)) {
            Logger.e(TAG, "nickName is isEmpty");
        }
        return s;
    }

    public static String extractSiteId(String bizType, LocalUserInfoProvider userInfo) {
        String s = (userInfo == null || userInfo.getSiteId() == null) ? null : userInfo.getSiteId().getValue();
        if (TextUtils.isEmpty(s)) {
            Logger.e(TAG, "siteId is isEmpty");
        }
        return s;
    }

    public static String extractUserId(String bizType, LocalUserInfoProvider userInfo) {
        String s = userInfo == null ? null : userInfo.getUserId();
        if (TextUtils.isEmpty(s)) {
            Logger.e(TAG, "userId is isEmpty");
        }
        return s;
    }

    /**
     * Always starts non-forced; NotForcedTokenCallback escalates to a forced fetch if the token
     * comes back empty.
     */
    private void requestToken(TokenManager.TokenCallback callback) {
        TokenManager.getInstance().getTokenAsync(new NotForcedTokenCallback(this, callback), false);
    }

    /**
     * Cancel and failure report error 404. On completion, a null result, a toString exception, an
     * empty string, a null parsed array or an empty list also report 404.
     */
    private void handleSnsResponse(UserInfoCallback callback, TaskResult3 taskResult) {
        Task task = taskResult.asTask();
        task.addOnCompleteListener((CompleteCallback<TaskResult3>) completedTask -> {
            String str;
            try {
                if (completedTask.getResult() == null) {
                    callback.onError(404, "result null");
                    return;
                }
                str = completedTask.getResult().toString();
            } catch (Exception e) {
                callback.onError(404, "SNS query exception");
                Logger.i(TAG, "SNS query exception");
                return;
            }

            if (TextUtils.isEmpty(str)) {
                Logger.e(TAG, "get userInfo string is null");
                callback.onError(404, "SNS query failed");
                return;
            }

            JSONArray infoJSON = JSON.parseArray(StringCipherUtils.encode(str));
            if (infoJSON == null) {
                callback.onError(404, "query sns json array null");
                return;
            }

            // Non-null entries are cached before the list is delivered; the delivered list is
            // passed on as parsed, nulls included.
            List<AccessedUserInfo> userInfos = infoJSON.toJavaList(AccessedUserInfo.class);
            if (userInfos != null && !userInfos.isEmpty()) {
                for (AccessedUserInfo info : userInfos) {
                    if (info == null) {
                        continue;
                    }
                    snsUserCache.put(String.valueOf(info.getUserId()), info);
                }
                callback.onUserInfoList(userInfos);
            } else {
                callback.onError(404, "query sns list null");
                Logger.w(TAG, "querySnsUsers failed");
            }
        });
        task.addOnCanceledListener(() -> {
            callback.onError(404, "query sns onfail");
                }
        );

        task.addOnFailureListener((FailureCallback) exception -> callback.onError(404, "query sns onfail"));
    }

    /**
     * Off the main thread this simply blocks in awaitToken. On the main thread the blocking fetch
     * runs on the network executor while the caller waits at most 500 ms and then returns whatever
     * accessToken holds; a fetch that finishes later still stores a non-empty token for the next
     * call.
     */
    private String awaitRefreshToken() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.d(TAG, "Should not awaitRefreshToken in main thread.");
            final CountDownLatch latch = new CountDownLatch(1);
            AsyncExec.executeNetwork(() -> {
                String token = awaitToken();
                if (!TextUtils.isEmpty(token)) {
                    accessToken = token;
                }
                latch.countDown();
            });
            try {
                if (!latch.await(500, TimeUnit.MILLISECONDS)) {
                    Logger.d(TAG, "awaitRefreshToken await 500 ms");
                }
            } catch (InterruptedException e) {
                Logger.e(TAG, "InterruptedException");
            }
            return accessToken;
        } else {
            return awaitToken();
        }
    }

    /**
     * Tries a non-forced blocking fetch first and a forced one only when that returns empty; the
     * result can still be empty.
     */
    private String awaitToken() {
        String token = TokenManager.getInstance().getTokenBlocking(false);
        if (TextUtils.isEmpty(token)) {
            token = TokenManager.getInstance().getTokenBlocking(true);
            Logger.e(TAG, "awaitToken(true) ret:" + TextUtils.isEmpty(token));
        }
        return token;
    }

    /**
     * cancel(false) lets a run already in progress finish; both fields are nulled so later calls
     * see no task.
     */
    private void cancelRefreshTasks() {
        if (refreshFuture != null) {
            refreshFuture.cancel(false);
            refreshFuture = null;
        }
        if (firstTokenFuture != null) {
            firstTokenFuture.cancel(false);
            firstTokenFuture = null;
        }
    }

    /**
     * Reschedules itself every 500 ms until addTokenListener succeeds or this instance is
     * destroyed; registerTokenListener is called only after success.
     */
    private void addTokenListenerWithRetry() {
        AsyncExec.schedule(() -> {
            if (destroyed) {
                return;
            }
            boolean lis = TokenManager.getInstance().addTokenListener(WeLinkUserInfoProvider.this);
            if (!lis) {
                addTokenListenerWithRetry();
            } else {
                TokenManager.getInstance().registerTokenListener();
                Logger.d(TAG, "addTokenListener success");
            }
        }, 500, TimeUnit.MILLISECONDS);
    }

    private void removeTokenListener() {
        TokenManager.getInstance().removeTokenListener(this);
        destroyed = true;
    }

    /**
     * Returns the cached token when there is one. Otherwise it fetches a token, on the main thread
     * through refreshToken(false) and elsewhere by blocking in awaitRefreshToken, caches a
     * non-empty result and logs the elapsed milliseconds. A failed fetch yields "nil", so the
     * result is never null or empty.
     */
    @Override
    public String getUserToken() {
        String result = accessToken;
        if (!TextUtils.isEmpty(result)) {
            Logger.d(TAG, "get userAC-T from cache");
        } else {
            long beforeAsyncTs = System.currentTimeMillis();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                result = TokenManager.getInstance().refreshToken(false).getToken();
                Logger.e(TAG, "getUserAccessToken at main");
            } else {
                result = awaitRefreshToken();
            }
            long afterAsyncTs = System.currentTimeMillis();
            if (TextUtils.isEmpty(result)) {
                Logger.e(TAG, "getUserAccessToken fail cast " + (afterAsyncTs - beforeAsyncTs));
            } else {
                accessToken = result;
                Logger.e(TAG, "getUserAccessToken succ cast " + (afterAsyncTs - beforeAsyncTs));
            }
        }
        return TextUtils.isEmpty(result) ? "nil" : result;
    }

    /**
     * Cancels both the periodic task and the first-token task before starting a fixed-rate task.
     * Delays are in minutes, so onChanged's (10, 10) first runs after 10 minutes and then every 10
     * minutes.
     */
    public void scheduleRefreshToken(long initialDelay, long period) {
        cancelRefreshTasks();
        refreshFuture = AsyncExec.scheduleAtFixedRate(() -> {
            if (loggedIn) {
                Logger.d(TAG, "Scheduled refreshToken");
                requestToken(new ScheduledRefreshCallback(this));
            } else {
                Logger.d(TAG, "Scheduled refreshToken skip, isLogin is false");
            }
        }, initialDelay, period, TimeUnit.MINUTES);
    }

    /**
     * A null callback or an empty id returns without calling back. The id goes through
     * requestAccessBatch as a one-element list. On error, a cached record for the id is returned
     * instead. On success, only the first entry is used: it updates userInfo when it belongs to
     * the current user, and it is reported as an error unless its id equals userId.
     */
    @Override
    public void requestAccess(final String userId, final UserInfoCallback callback) {
        if (callback == null) {
            Logger.e(TAG, "querySnsUser callback is null");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            Logger.e(TAG, "querySnsUser id empty");
            return;
        }
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        requestAccessBatch(userIds, new UserInfoCallback() {
            @Override
            public void onError(int code, String msg) {
                AccessedUserInfo info = snsUserCache.get(userId);
                if (info != null) {
                    callback.onUserInfo(info);
                } else {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onUserInfoList(List<AccessedUserInfo> userInfoList) {
                int len = userInfoList.size();
                if (len > 0) {
                    AccessedUserInfo info = userInfoList.get(0);
                    if (TextUtils.equals(String.valueOf(info.getUserId()), getUserId())) {
                        userInfo = info;
                        Logger.i(TAG, "update self sns");
                    }
                    Logger.i(TAG, "queryAccessedUserInfo " + StringUtils2.maskSecret(String.valueOf(info.getUserId())));
                    if (TextUtils.equals(String.valueOf(info.getUserId()), userId)) {
                        callback.onUserInfo(info);
                    } else {
                        callback.onError(404, "query success but not equals");
                    }
                } else {
                    callback.onError(404, "query success size 0");
                }
            }
        });
    }

    /**
     * A null or empty id list succeeds at once with an empty list. Otherwise the ids are joined
     * with "|", so a and b become "a|b", passed through StringCipherUtils.decode and appended to
     * the SNS URL. A missing dispatcher, result or task reports 404 before any response handling.
     */
    @Override
    public void requestAccessBatch(List<String> userIds, UserInfoCallback callback) {
        if (callback == null) {
            Logger.e(TAG, "querySnsUser callback is null");
            return;
        }
        if (userIds == null || userIds.isEmpty()) {
            callback.onUserInfoList(new ArrayList<AccessedUserInfo>());
            return;
        }

        String snsUrl = "api://ModuleSNS/IContact/findUserInfo?userId=";
        StringBuilder argsBuffer = new StringBuilder();
        int len = userIds.size();

        for (int i = 0; i < len; i++) {
            String userId = userIds.get(i);
            argsBuffer.append(userId);
            if (i != len - 1) {
                argsBuffer.append("|");
            }
        }

        String args = StringCipherUtils.decode(argsBuffer.toString());
        String url = (snsUrl + args);

        if (JumpDispatcher.getInstance() == null) {
            callback.onError(404, "DInvoke null");
            return;
        }
        TaskResult3 taskResult = JumpDispatcher.getInstance().dispatch(url);
        if (taskResult == null || taskResult.asTask() == null) {
            callback.onError(404, "DResult null");
            return;
        }
        handleSnsResponse(callback, taskResult);
    }

    /**
     * If the cached own record belongs to an id other than the current user's, it is dropped,
     * clearUserInfo starts an asynchronous re-query, and this call returns an empty string.
     */
    @Override
    public String getUserImage() {
        if (userInfo != null) {
            if (!TextUtils.equals(getUserId(), String.valueOf(userInfo.getUserId()))) {
                userInfo = null;
                Logger.i(TAG, "already switch account");
                clearUserInfo();
                return "";
            }
            return userInfo.getImageDownloadUrl();
        }
        return "";
    }

    /**
     * Each attempt waits 3 seconds. While logged out it reschedules with the count reduced by one,
     * and it stops once the count goes negative or a token is cached. Example: a count of 2 while
     * logged out checks at 3, 6 and 9 seconds, after which the call with -1 returns.
     */
    public void scheduleFirstToken(int maxAttemptCount) {
        if (firstTokenFuture != null) {
            firstTokenFuture.cancel(false);
            firstTokenFuture = null;
        }

        if (!TextUtils.isEmpty(accessToken)) {
            Logger.d(TAG, "loadFirstToken skip,has token");
            return;
        }

        Logger.d(TAG, "firstTokenTask");
        if (maxAttemptCount < 0) {
            return;
        }

        firstTokenFuture = AsyncExec.schedule(() -> {
            if (loggedIn) {
                Logger.d(TAG, "Scheduled first refreshToken");
                requestToken(new FirstTokenCallback(this, maxAttemptCount));
            } else {
                Logger.d(TAG, "Scheduled first refreshToken skip, isLogin is false");
                scheduleFirstToken(maxAttemptCount - 1);
            }
        }, 3L, TimeUnit.SECONDS);
    }

    @Override
    public String getNickName() {
        WeLinkUser user = TokenManager.getInstance().getCurrentUser();
        String nickName = "";
        if (user != null) {
            nickName = user.getDisplayName();
        } else {
            Logger.e(TAG, "get nickname failed");
        }
        return nickName;
    }

    /**
     * Re-queries the current user's record; on success it becomes userInfo and is cached in
     * snsUserCache, while errors are only logged.
     */
    @Override
    public void clearUserInfo() {
        requestAccess(getUserId(), new UserInfoCallback() {
            @Override
            public void onError(int code, String msg) {
                Logger.e(TAG, code + " query self info error " + msg);
            }

            @Override
            public void onUserInfo(AccessedUserInfo userInfo) {
                super.onUserInfo(userInfo);
                Logger.i(TAG, "query self info success");
                WeLinkUserInfoProvider.this.userInfo = userInfo;
                snsUserCache.put(String.valueOf(userInfo.getUserId()), userInfo);
            }
        });
    }

    @Override
    public Map<String, String> getExtraParams() {
        return null;
    }

    @Override
    public List<String> getAllowedAppIds() {
        return TokenManager.getInstance().getAllowedFeatures();
    }

    @Override
    public boolean isEnterpriseUser() {
        return false;
    }

    /**
     * A missing auth provider, or any site code outside the four cases, maps to SiteId.NONE.
     */
    @Override
    public SiteId getSiteId() {
        SiteId res;
        IWeLinkAuthProvider weLinkAuthProvider = TokenManager.getInstance().getAuthProvider();
        if (weLinkAuthProvider == null) {
            Logger.e(TAG, "getSiteId weLinkAuthProvider null");
            return SiteId.NONE;
        }
        int value = weLinkAuthProvider.getSiteId();
        switch (value) {
            case 1:
                res = SiteId.CN;
                break;
            case 8:
                res = SiteId.RU;
                break;
            case 7:
                res = SiteId.AD;
                break;
            case 5:
                res = SiteId.AE;
                break;
            default:
                Logger.e(TAG, "Invalid site ID  site = " + value);
                res = SiteId.NONE;
        }
        return res;
    }

    /**
     * Returns "nil" rather than null or empty when there is no current user or uid, as
     * getUserToken does for tokens.
     */
    @Override
    public String getUserId() {
        WeLinkUser user = TokenManager.getInstance().getCurrentUser();
        String id = null;
        if (user != null) {
            id = user.getUid();
        } else {
            Logger.e(TAG, "get uid failed");
        }

        if (TextUtils.isEmpty(id)) {
            Logger.e(TAG, "uid is empty");
        }
        id = TextUtils.isEmpty(id) ? "nil" : id;
        return id;
    }

    @Override
    public String getCountryCode() {
        return TokenManager.getInstance().getUserCountryCode();
    }

    /**
     * Only success is handled here. The delivered token is never empty, because the callback chain
     * reports an empty token as a failure.
     */
    @Override
    public void reset() {
        requestToken(new TokenManager.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                accessToken = token;
            }

        });
    }

    /**
     * Null snapshots are ignored. Sign-in or a token update caches the new token and restarts the
     * ten-minute refresh, which also cancels any first-token task. The invalid, signed-out and
     * kicked-out states clear the token and loggedIn; the periodic task keeps running but skips
     * its work.
     */
    @Override
    public void onChanged(TokenSnapshot tokenSnapshot) {
        if (tokenSnapshot == null) {
            return;
        }

        switch (tokenSnapshot.getState()) {
            case SIGNED_IN:
            case TOKEN_UPDATED:
                Logger.d(TAG, "TOKEN_UPDATED");
                loggedIn = true;
                accessToken = tokenSnapshot.getToken();
                scheduleRefreshToken(10, 10);
                break;
            case TOKEN_INVALID:
                Logger.d(TAG, "TOKEN_INVALID");
                loggedIn = false;
                accessToken = "";
                break;
            case SIGNED_OUT:
            case TOKEN_KICKOUT:
                Logger.d(TAG, "TOKEN_KICKOUT");
                loggedIn = false;
                accessToken = "";
                break;
            default:
                break;
        }
    }
}
