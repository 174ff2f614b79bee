/*
 * Caches the current account's profile User and serves its settings storage, with one instance per
 * user id. Profile data comes from UserManager2's local store first. When that is absent,
 * requestSnsInfo runs a server step through ServerCallbackDispatcher and then a background fetch,
 * and the result or error is broadcast once to every UserCallback queued by addUserListener. The
 * User's tags string also serves as a flag field: index 1 is the upload-digest flag and index 2
 * says whether friend recommendations are allowed. Settings reads and writes go to SettingDBHelper
 * under dbLock, and most public work is submitted to TaskDispatcher.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.logic.setting.helper.SettingDBHelper;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.getuserinfo.UserInfoLoader;
import com.huawei.sns.storage.cache.HeadImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SettingManager {
    /**
     * Holds at most one entry: a lookup for a new user id clears the map, so switching accounts
     * drops the previous user's manager.
     */
    private static Map<Long, SettingManager> instances = new HashMap<>();

    private User user = null;

    /**
     * Stops a second server request from starting while one is in flight; notifyCallbacks clears
     * it when the request ends with success or error.
     */
    private AtomicBoolean syncing = new AtomicBoolean(false);

    private Object userLock = new Object();

    private final Object dbLock = new Object();

    /**
     * Callbacks waiting for the in-flight request; each is called once and then removed.
     */
    private final List<UserManager2.UserCallback> callbacks = new ArrayList<>();

    private SettingDBHelper settingDb = new SettingDBHelper(AppContext2.getAppContext());

    private SettingManager() {
    }

    /**
     * Called from createSnsRequest with the fetched avatar URL as oldPhoneNum, the fetched phone
     * as newPhoneNum and the previously stored user as userSNSInfo. With no stored user nothing
     * happens. When the stored avatar URL exists and the fetched phone is empty, downloadHeadImage
     * runs and the method returns. Otherwise preloadHead runs only if the stored and fetched
     * avatar URLs differ and the phone is non-empty.
     */
    private static void saveSnsInfo(long userId, String oldPhoneNum, String
        newPhoneNum, User userSNSInfo) {
        if (userSNSInfo == null) {
            return;
        }
        String oldAvatarUrl = userSNSInfo.getAvatarUrl();
        if (!TextUtils.isEmpty(oldAvatarUrl) && TextUtils.isEmpty(newPhoneNum)) {
            HeadImageManager.downloadHeadImage(userId, oldAvatarUrl, oldPhoneNum, newPhoneNum);
            return;
        }
        boolean isAvatarUrlChanged =
            !StringUtil2.equalsNullable(oldAvatarUrl, oldPhoneNum);
        if (isAvatarUrlChanged && !TextUtils.isEmpty(newPhoneNum)) {
            HeadImageManager.preloadHead(userId, oldAvatarUrl, oldPhoneNum, newPhoneNum);
        }
    }

    private void notifyCallbacks(boolean success, int errCode, User user) {
        // The syncing flag is cleared before the callbacks run, so a callback can start a new
        // request.
        this.syncing.set(false);
        List<UserManager2.UserCallback> notifyCallbacks;
        // The list is copied and cleared under the lock, and the callbacks run outside it. A
        // callback may therefore re-register through addUserListener without deadlocking or being
        // called twice in this pass.
        synchronized (this.callbacks) {
            notifyCallbacks = new ArrayList<>(this.callbacks);
            this.callbacks.clear();
        }
        for (UserManager2.UserCallback cb : notifyCallbacks) {
            if (success) {
                cb.onUserUpdated(user);
                continue;
            }
            cb.onError(errCode);
        }
    }

    /**
     * The posted Message carries the user's tags string, or null when there is no user, under the
     * caller's what code. The task result is always false.
     */
    private Transformer<Boolean> createUserRequest(int what, Handler handler) {
        return cancellable -> {
            User currentUser = getCurrentUser();
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = currentUser != null ? currentUser.getTags() : null;
                handler.sendMessage(msg);
            }
            return Boolean.valueOf(false);
        };
    }

    /**
     * Looks the user up on the dispatcher's thread and passes the possibly null user to the
     * callback there.
     */
    private Transformer<Boolean> createUserCallbackTask(final UserCallback callback) {

        return cancellable -> {
            User currentUser = getCurrentUser();
            if (callback != null) {
                callback.onResult(currentUser);
            }
            return Boolean.valueOf(false);
        };
    }

    /**
     * Reads the stored user before fetching so saveSnsInfo can compare avatar URLs. An
     * SNSException becomes onError with its code; any other result, including null, goes to
     * onUserUpdated.
     */
    private Transformer<Boolean> createSnsRequest(final UserManager2.UserCallback callback) {
        return cancellable -> {
            HwsnsLogger.info("SettingManager", "start to requestUserSNSInfo");
            long userId = AccountManager.getInstance().getUserId();
            UserManager2 userManager = UserManager2.getInstance();
            User oldUserSNSInfo = userManager.getUserWithDetails(userId);
            try {
                UserInfoLoader userInfoLoader = new UserInfoLoader();
                User userSNSInfo = userInfoLoader.fetchUserSNSInfo();
                // Avatar handling and the flag update are skipped for a null fetch, but the
                // callback is still given null.
                if (userSNSInfo != null) {
                    saveSnsInfo(userSNSInfo.getUserId(), userSNSInfo.getAvatarUrl(), userSNSInfo.getPhone(), oldUserSNSInfo);
                    updateAgreeUploadFlag(userSNSInfo.getTags());
                }
                if (callback != null) {
                    callback.onUserUpdated(userSNSInfo);
                }
            } catch (SNSException e) {
                HwsnsLogger.error("SettingManager", "getUserInfo meet exception.");
                if (callback != null) {
                    callback.onError(e.getErrorCode());
                }
            }
            return Boolean.valueOf(true);
        };
    }

    private Transformer<Void> createSettingTask(final String key, final String value) {
        return cancellable -> {
            SettingManager.this.putSetting(key, value);
            return null;
        };
    }

    // The second character of the user feature string holds the upload flag; it is only read while the local flag is set.
    private void updateAgreeUploadFlag(String userFeature) {
        // Defaults to 0, so a non-numeric flag character or an unset local flag stores false. For
        // example, tags "01000" with the preference set give isAgree 1 and keep it true; with the
        // preference unset, false is stored.
        int isAgree = 0;
        if (TextUtils.isEmpty(userFeature)) {
            return;
        }
        // Tags shorter than five characters leave the preference untouched.
        if (userFeature.length() < 5) {
            return;
        }
        char flag2 = userFeature.charAt(1);
        boolean isCached = UserPreferences.getInstance().getBoolean("agree_upload_phone_digest_new", false);
        if (isCached) {
            try {
                isAgree = Integer.parseInt(String.valueOf(flag2));
            } catch (NumberFormatException number) {
                HwsnsLogger.warn("SettingManager", "updateAgreeUploadFlag error,NumberFormatException");
            }
        }
        HwsnsLogger.debug("SettingManager", "isAgreeUploadContact:" + isAgree);
        UserPreferences.getInstance().putBoolean("agree_upload_phone_digest_new", (isAgree == 1));
    }

    /**
     * Keyed by the account's current user id, so after an account switch callers get a fresh
     * manager with an empty cache.
     */
    public static synchronized SettingManager getInstance() {
        long userId = AccountManager.getInstance().getUserId();
        SettingManager manager = instances.get(Long.valueOf(userId));
        if (manager == null) {
            manager = new SettingManager();
            instances.clear();
            instances.put(Long.valueOf(userId), manager);
        }
        return manager;
    }

    /**
     * Passes the one request's outcome to all queued callbacks; a success reports error code 0.
     */
    private UserManager2.UserCallback createListener() {
        return new UserManager2.UserCallback() {
            @Override
            public void onError(int errCode) {
                SettingManager.this.notifyCallbacks(false, errCode, null);
            }

            @Override
            public void onUserUpdated(User user) {
                SettingManager.this.notifyCallbacks(true, 0, user);
            }
        };
    }

    private Transformer<Void> createLoadTask() {
        return cancellable -> {
            // The null check and database read happen under userLock, so concurrent load tasks
            // read the store once; the server request starts outside the lock.
            synchronized (this.userLock) {
                if (this.user != null) {
                    return null;
                }
                long userId = AccountManager.getInstance().getUserId();
                this.user = UserManager2.getInstance().getUserWithDetails(userId);
                HwsnsLogger.debug("SettingManager", "load self sns info from db userSNSInfo:" + (this.user == null));
            }
            // The server path runs only when the store has no user, and requestSnsInfo drops
            // duplicate starts.
            if (this.user == null) {
                requestSnsInfo();
            }
            return null;
        };
    }

    private Transformer<Boolean> createSyncTask() {
        return cancellable -> {
            // A non-empty digest means the flag at index 1 was not yet '1'; the updated tags are
            // then pushed through UserInfoUpdater.
            String uploadDigest = getUploadDigest();
            if (!TextUtils.isEmpty(uploadDigest)) {
                UserInfoUpdater userInfoUpdater = new UserInfoUpdater(null);
                userInfoUpdater.updateUserInfo(uploadDigest);
            }
            return Boolean.valueOf(false);
        };
    }

    private  void requestSnsInfo() {
        // getAndSet checks and marks in one atomic step, so concurrent callers start at most one
        // request.
        if (this.syncing.getAndSet(true)) {
            return;
        }
        final UserManager2.UserCallback callback = createListener();
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onError(int errCode, int exceptionCode) {
                // An error code of 0 is replaced by the exception code, so listeners see the
                // exception code in that case.
                if (errCode == 0) {
                    errCode = exceptionCode;
                }
                callback.onError(errCode);
            }

            @Override
            public void onSuccess() {
                // The user fetch is submitted to the dispatcher only after the server step
                // succeeds.
                TaskDispatcher.getInstance().submit(SettingManager.this
                    .createSnsRequest(callback));
            }
        });
    }

    /**
     * Returns the tags with index 1 set to '1', or "" when it is already '1', when the tags have
     * fewer than two characters, or when there is no user. Empty or null tags are returned as they
     * are. For example, "00101" gives "01101" and "01101" gives "".
     */
    public String getUploadDigest() {
        User user = getCurrentUser();
        String digest = "";
        if (user != null) {
            digest = user.getTags();
            if (!TextUtils.isEmpty(digest)) {
                char[] chars = digest.toCharArray();
                if (chars.length < 2) {
                    return "";
                }
                if (chars[1] == '1') {
                    return "";
                }
                chars[1] = '1';
                digest = new String(chars);
            }
        }
        return digest;
    }

    public  String getSetting(String key) {
        // All database access shares dbLock, so getSetting and putSetting never overlap across
        // threads.
        synchronized (this.dbLock) {
            return this.settingDb.getSetting(key);
        }
    }

    public void refreshUser(int what, Handler handler) {
        TaskDispatcher.getInstance().submit(createUserRequest(what, handler));
    }

    public void fetchUser(UserCallback callback) {
        TaskDispatcher.getInstance().submit(createUserCallbackTask(callback));
    }

    /**
     * Queues the callback and then starts a request unless one is already running, in which case
     * the callback gets that request's result. A null callback still triggers a request.
     */
    public void addUserListener(UserManager2.UserCallback callback) {
        if (callback != null) {
            synchronized (this.callbacks) {
                this.callbacks.add(callback);
            }
        }
        requestSnsInfo();
    }

    public boolean putSetting(String key, String value) {
        synchronized (this.dbLock) {
            return this.settingDb.updateSetting(key, value);
        }
    }

    /**
     * When no user is cached, this starts an asynchronous load and returns the current, possibly
     * null, field without waiting.
     */
    public User getCachedUser() {
        if (this.user == null)
            loadUser();
        if (HwsnsLogger.isDebugEnabled())
            HwsnsLogger.debug("SettingManager", "getCacheUserSNSInfo checkNull:" + (this.user == null));
        return this.user;
    }

    /**
     * Falls back to the store, then to a new User holding only the current user id, so the tags
     * are always set in memory; nothing is written to the store here.
     */
    public void setUserField(String tags) {
        if (this.user == null) {
            long l = AccountManager.getInstance().getUserId();
            this.user = UserManager2.getInstance().getUserWithDetails(l);
        }
        if (this.user == null) {
            HwsnsLogger.error("SettingManager", "local user is null.");
            this.user = new User();
            this.user.setUserId(AccountManager.getInstance().getUserId());
        }
        this.user.setTags(tags);
    }

    public void saveSettingAsync(final String key, final String value) {
        // The write runs on the dispatcher through putSetting, so it takes dbLock there; its
        // boolean result is not returned to the caller.
        TaskDispatcher.getInstance().submit(createSettingTask(key, value));
    }

    public String getLoginName() {
        User user = getCurrentUser();
        if (user != null)
            return user.getAccount();
        return null;
    }

    public User loadUserFromDb() {
        long l = AccountManager.getInstance().getUserId();
        return UserManager2.getInstance().getUserWithDetails(l);
    }

    public String getAccountId() {
        User currentUser = getCurrentUser();
        if (currentUser != null)
            return currentUser.getNickName();
        return null;
    }

    public User getCurrentUser() {
        // Reads the field once into a local. On a miss it loads from the store synchronously and
        // caches the result, even when that result is null.
        User user = this.user;
        if (user != null)
            return user;
        long l = AccountManager.getInstance().getUserId();
        this.user = UserManager2.getInstance().getUserWithDetails(l);
        return this.user;
    }

    public boolean isRecommendAllowed() {
        User user = getCurrentUser();
        if (user != null) {
            String tag = user.getTags();
            // Tags need at least five characters, and index 2 must parse to 1. For example,
            // "00100" gives true, while "00x00" logs an error and gives false.
            if (!TextUtils.isEmpty(tag) && tag.length() >= 5) {
                char flag = tag.charAt(2);
                boolean isAllowRecommendAppFriends = false;
                try {
                    isAllowRecommendAppFriends = (Integer.parseInt(String.valueOf(flag)) == 1);
                } catch (NumberFormatException e) {
                    HwsnsLogger.error("SettingManager", "isAllowRecommendAppFriends format exception.");
                }
                return isAllowRecommendAppFriends;
            }
        }
        return false;
    }

    public boolean isMinor() {
        return UserSession.getInstance().isUserMinor();
    }

    public void loadUser() {
        TaskDispatcher.getInstance().submit(createLoadTask());
    }

    public void loadSettings() {
        // Submits the digest sync task, which pushes updated tags only when getUploadDigest
        // returns a non-empty value.
        TaskDispatcher.getInstance().submit(createSyncTask());
    }

    public interface UserCallback {
        void onResult(User user);
    }
}
