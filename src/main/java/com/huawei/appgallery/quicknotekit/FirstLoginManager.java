/*
 * Follows the assistant public account once per account after login, and records completion in a
 * user preference. Either entry point sets a shared running flag and submits a job that fetches
 * the assistant id from region config. Its callback checks the network, logs in, then follows the
 * account through the dispatcher. The preference has three states: absent, false (started but
 * unfinished) and true (followed). The two entry points read it with different defaults to tell
 * these apart. An empty id, no network, a login error or a failed follow each clear the running
 * flag so a later call can retry.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.followpublicuser.FollowPublicUserService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 首次登录后关注助手账号
 *
 */
public class FirstLoginManager {
    private static final String TAG = "hwsns_FirstLoginManager";

    private static final String PREF_KEY_FIRST_LOGIN = "first_login_follow_assistant_task_finish";

    /**
     * Set before each submission and cleared by the failure paths or stopTask. While it is true,
     * both entry points refuse to submit another job.
     */
    private static AtomicBoolean taskRunning = new AtomicBoolean(false);

    public static void start(boolean firstLogin) {
        // When the login state is not 1, the first-login path is skipped and only a task already
        // marked pending in the preference is resumed.
        if (1 != RegionUtils.getLoginState()) {
            continueWelcomeTask(firstLogin);
            return;
        }

        if (taskRunning.get()) {
            HwsnsLogger.info(TAG, "task in processing.");
            return;
        }

        boolean followedAssistant = UserPreferences.getInstance()
                .getBoolean(PREF_KEY_FIRST_LOGIN, false);
        if (followedAssistant) {
            HwsnsLogger.info(TAG, "already follow assistant.");
            return;
        }

        HwsnsLogger.info(TAG, "first login of this account. Welcome!");
        taskRunning.set(true);
        // Writing false marks the task as pending. continueWelcomeTask reads with a default of
        // true, so it resumes only keys written here and ignores absent ones.
        UserPreferences.getInstance().putBoolean(PREF_KEY_FIRST_LOGIN, false);
        // Passes true to the config fetch whatever firstLogin was, since start forwards firstLogin
        // only to continueWelcomeTask.
        TaskDispatcher.getInstance().submit(new WelcomeTaskSupplier(true),
                new FollowAssistantCallback());
    }

    /**
     * 拿到助手ID后登录并关注助手
     *
     */
    private static class FollowAssistantCallback implements TaskCallback<String> {
        @Override
        public void onResult(TaskFuture<String> taskFuture) {
            String assitantId = taskFuture.get();
            if (TextUtils.isEmpty(assitantId)) {
                HwsnsLogger.error(TAG, "assistantId is empty.");
                taskRunning.set(false);
                return;
            }
            // The config value is parsed as a decimal long, so "12345" becomes 12345L.
            followAssistantWhenReady(Long.parseLong(assitantId));
        }

        private static void followAssistantWhenReady(final long assistantId) {
            // Checked before logging in so that no login is attempted while offline; the flag is
            // cleared so a later start can try again.
            boolean isConnected = NetworkUtils2.isConnectNet2(AppContext2.getAppContext());
            if (!isConnected) {
                HwsnsLogger.warn(TAG, "follow assistant fail.");
                taskRunning.set(false);
                return;
            }

            HwsnsLogger.info(TAG, "follow assistant task start.");

            ServerCallbackDispatcher.loginWithAccount(null, new LoginCallback() {
                @Override
                public void onSuccess() {
                    // The follow is handed to the dispatcher rather than run inside the login
                    // callback.
                    TaskDispatcher.getInstance().execute(r -> runFollowAssistantTask(assistantId));
                }
                @Override
                public void onError(int rc, int rtc) {
                    HwsnsLogger.error(TAG,
                            "FollowAssistant onLoginError. code is " + (rc == 0 ? rtc : rc));
                    taskRunning.set(false);
                }
            });
        }
    }

    private static Void runFollowAssistantTask(final long assistantId) {
        FollowPublicUserTask followTask = new FollowPublicUserTask();
        try {
            followAssistant(assistantId, followTask);
        } catch (SNSException error) {
            HwsnsLogger.warn(TAG, "follow assistant fail.");
            // The error code of the failed follow is passed to followTask before the running flag
            // is cleared.
            followTask.handleFollowResponse(error.getErrorCode(), assistantId, 0);
            taskRunning.set(false);
        }
        return null;
    }

    private static void followAssistant(long assistantId, FollowPublicUserTask followTask) throws
            SNSException {
        FollowPublicUserService.followPublicUser(String.valueOf(assistantId), true);
        UserManager2.getInstance().setUserState(assistantId, 1);
        followTask.updateAssistantFlag(assistantId);
        HwsnsLogger.info(TAG, "follow assistant success.");

        // Written only after the follow, user state and assistant flag steps all return. If any of
        // them throws SNSException the preference stays false, so continueWelcomeTask can retry.
        UserPreferences.getInstance().putBoolean(PREF_KEY_FIRST_LOGIN, true);
        refreshFeeds();
    }

    private static void refreshFeeds() {
        FriendListSyncManager.getInstance().syncGetSameSiteFrdList(null, false, false);
    }

    public static void continueWelcomeTask(boolean firstLogin) {
        // The default is true here, so an account whose key was never written by start is treated
        // as done and nothing runs.
        boolean followedAssistant = UserPreferences.getInstance()
                .getBoolean(PREF_KEY_FIRST_LOGIN, true);
        if (followedAssistant) {
            return;
        }

        if (taskRunning.get()) {
            return;
        }

        HwsnsLogger.info(TAG, "continue welcome task for first login.");
        taskRunning.set(true);
        TaskDispatcher.getInstance().submit(new WelcomeTaskSupplier(firstLogin),
                new FollowAssistantCallback());
    }

    public static void stopTask() {
        HwsnsLogger.info(TAG, "stopTask");
        taskRunning.set(false);
    }

    private static class WelcomeTaskSupplier implements Transformer<String> {
        private boolean firstLogin = false;

        WelcomeTaskSupplier(boolean firstLogin) {
            this.firstLogin = firstLogin;
        }

        @Override
        public String transform(Cancellable task) {
            // The string returned for config key "pubAccountd" is what FollowAssistantCallback
            // treats as the assistant id.
            return RegionUtils.fetchConfigValue("pubAccountd", firstLogin);
        }
    }
}
