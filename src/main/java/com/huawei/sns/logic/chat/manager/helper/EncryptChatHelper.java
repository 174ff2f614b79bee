/*
 * Opens an encrypted IM conversation with a chat or group partner on a background executor. The
 * outcome is reported through a local broadcast, through a latch release that follows the
 * broadcast, or through an InitCallback. runInitConversation logs in through the IM handler,
 * records whether the conversation is encrypted, schedules a server time-offset refresh, and turns
 * the result or any exception into a status code. A token-invalid status (1004) on an important
 * task forces a token refresh and one retry with the important flag cleared. The shared currentPid
 * lets callback-based callers drop results for a partner that is no longer current.
 */
package com.huawei.sns.logic.chat.manager.helper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.EncryptionMessageManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.sns.logic.chat.manager.RevokeTimeManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.logic.im.MessageExporter;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

public class EncryptChatHelper {
    private static final String TAG = "hwsns_EncryptChatHelper";

    /**
     * These are the status codes that runInitConversation produces and the handlers match; 1004 is
     * the code that triggers the token-refresh retry.
     */
    private static final int INIT_CON_NOT = -1;
    private static final int INIT_CON_SUCCESS = 0;
    private static final int INIT_CON_ALREADY_INIT = 1;
    private static final int INIT_CON_TOKEN_INVALID = 1004;


    private static final String INIT_CONVERSATION_CHAT_TYPE = "ChatType";
    private static final String INIT_CONVERSATION_PARTNER_ID = "ConversationID";
    private static final String INIT_CONVERSATION_PARTNER_TIMESTAMP_ID = "ConversationTimeStampID";
    private static final String INIT_CONVERSATION_STATUS = "INIT_CON_RESULT";
    /**
     * Built from the package name when the class is first initialized, so the application context
     * must be available before this class is used at all.
     */
    public static final String INIT_CONVERSATION_ACTION =
            AppContext2.getAppContext().getPackageName() + ".INIT_CONVERSATION";

    /**
     * initConversationWithCallback compares its result's partner against this value when the
     * result arrives; it starts at 0.
     */
    private static AtomicLong currentPid = new AtomicLong(0);

    /**
     * onSuccess is posted to the main thread, while onAlreadyInitialized and onError are called on
     * whichever thread runs the completion lambda.
     */
    public interface InitCallback {
        void onSuccess();
        void onError();
        void onAlreadyInitialized();
    }


    public static Long getCurrentPid() {
        return currentPid.get();
    }

    /**
     * init Conversation
     * @param chatType chat type
     * @param pid partner id
     * @param tsPid timestamp id
     * @param isImportantTask isImportantTask
     * @param latch lock
     */
    public static void initConversationSync(final String chatType, final long pid,
        final long tsPid, boolean isImportantTask, CountDownLatch latch) {
        HwsnsLogger.info(TAG, "begin initConversation");
        TaskExecutor2.getInstance().submitWithCallback(
                task -> EncryptChatHelper.runInitConversation(chatType, pid),
                future -> {
                    int statues = future.get();

                    handleInitResult(statues, chatType, pid, tsPid, isImportantTask);

                    // The exporter is marked initialized and the latch counted down after the
                    // result is handled, whatever the status. A token retry started by
                    // handleInitResult runs later through initConversation and does not touch the
                    // latch.
                    MessageExporter.getInstance().markInitialized(pid);
                    latch.countDown();
                }
        );
    }

    /**
     * init Conversation
     * @param chatType chatType
     * @param pid partner id
     * @param tsPid timestamp id
     * @param isImportantTask isImportantTask
     */
    public static void initConversation(final String chatType, final long pid,
                                        final long tsPid, boolean isImportantTask) {
        HwsnsLogger.info(TAG, "begin initConversation");
        TaskExecutor2.getInstance().submitWithCallback(
            task -> EncryptChatHelper.runInitConversation(chatType, pid),
            future -> {
                int statues = future.get();

                handleInitResult(statues, chatType, pid, tsPid, isImportantTask);
            }
        );
    }

    private static void handleInitResult(int statues, String chatType, long pid,
                                         long tsPid, boolean isImportantTask) {
        HwsnsLogger.info(TAG, "init conversation statues is \uff1a" + statues + ",isRetryable:" + isImportantTask);
        // retry once after refreshing an invalid token
        if (isImportantTask && statues == INIT_CON_TOKEN_INVALID) {
            HwsnsLogger.warn(TAG, "Invalid token retry init conversation.");
            TokenTools.getTokenForceRefresh(token -> {
                boolean isCacheToken = retryAfterTokenRefresh(token);
                if (isCacheToken) {
                    // The retry passes isImportantTask as false, so a second 1004 is broadcast
                    // instead of retried again; if the refresh fails, nothing is broadcast at all.
                    initConversation(chatType, pid, tsPid, false);
                }
            });
        } else {
            // Every other outcome, including a 1004 on a retry, goes out as a local broadcast
            // carrying the chat type, partner ID, timestamp ID and status code.
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString(INIT_CONVERSATION_CHAT_TYPE, chatType);
            mBundle.putLong(INIT_CONVERSATION_PARTNER_ID, pid);
            mBundle.putLong(INIT_CONVERSATION_PARTNER_TIMESTAMP_ID, tsPid);
            intent.setAction(INIT_CONVERSATION_ACTION);
            mBundle.putInt(INIT_CONVERSATION_STATUS, statues);
            intent.putExtras(mBundle);
            try {
                // setPackage throws IllegalArgumentException when the intent already has a
                // selector; the broadcast is then not sent and only a warning is logged.
                intent.setPackage("com.huawei.welinknow");
                BroadcastManager.sendLocalBroadcast(intent);
            } catch (IllegalArgumentException e) {
                HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
            }
        }
    }

    private static boolean retryAfterTokenRefresh(String token) {
        boolean isCacheToken;
        // An empty token counts as a failure. Otherwise the token is cached, and the result of the
        // account info update decides whether the retry goes ahead.
        if (TextUtils.isEmpty(token)) {
            isCacheToken = false;
            HwsnsLogger.error(TAG, "init conversation force refresh token failed");
        } else {
            HwsnsLogger.error(TAG, "init conversation refresh token");
            TokenTools.cacheToken(token);
            isCacheToken = ImManager.getInstance().updateAccountInfo();
        }
        HwsnsLogger.info(TAG, "init conversation at invalid, do retry, update accountInfo result is " + isCacheToken);
        return isCacheToken;
    }

    public static void setCurrentPid(Long pid) {

        currentPid.set(pid);
    }

    /**
     * initConversationWithCallback
     * @param chatType chatType
     * @param pid partner id
     * @param callback InitCallback
     * @param isImportantTask isImportantTask
     */
    public static void initConversationWithCallback(final String chatType, final long pid,
                                                    final InitCallback callback, boolean isImportantTask) {
        HwsnsLogger.info(TAG, "initConversation start, isRetryable is " + isImportantTask);
        final Handler handler = new Handler(Looper.getMainLooper());

        TaskExecutor2.getInstance().submitWithCallback(
            task -> EncryptChatHelper.runInitConversation(chatType, pid),
            future -> {
                // A result for a partner other than the current one is dropped without any
                // callback, so callers set currentPid before starting. For example, if the current
                // pid is 7, a result for 5 is ignored.
                if (getCurrentPid() != pid) {
                    HwsnsLogger.warn(TAG, "init conversation finish, but currentPid doesn't match.");
                    return;
                }
                int resultCode = future.get();
                HwsnsLogger.info(TAG, "initConversation code is:" + resultCode);
                switch (resultCode) {
                    case INIT_CON_SUCCESS: {
                        // Only success is posted to the main looper; the other outcomes call the
                        // callback directly.
                        handler.post(callback::onSuccess);
                    }
                    break;
                    case INIT_CON_ALREADY_INIT: {
                        callback.onAlreadyInitialized();
                    }
                    break;
                    case INIT_CON_TOKEN_INVALID: {
                        // A non-important task, or a failed token refresh, ends here without
                        // calling any callback method.
                        if (isImportantTask) {
                            TokenTools.getTokenForceRefresh(token -> {
                                boolean isCacheToken = retryAfterTokenRefresh(token);
                                if (isCacheToken) {
                                    initConversationWithCallback(chatType, pid, callback, false);
                                }
                            });

                        }
                    }
                    break;
                    case INIT_CON_NOT: {
                        callback.onError();
                    }
                    break;
                    default: {
                        HwsnsLogger.warn(TAG, "init conversation unknown resultCode: " + resultCode);
                    }
                    break;
                }

            }
        );
    }

    /**
     * Initialize conversation
     * @param chatType chat type
     * @param pid pid
     * @return init status code
     */
    public static int runInitConversation(String chatType, long pid) {
        HwsnsLogger.info(TAG, "begin initConversation run.");
        // The status starts at ALREADY_INIT, so a true login result returns 1 rather than
        // INIT_CON_SUCCESS, and a false result returns -1.
        int statues = INIT_CON_ALREADY_INIT;

        try {
            boolean isEncrypt = doInitConversation(chatType, pid);
            if (!isEncrypt) {
                statues = INIT_CON_NOT;
            }
            return statues;
        } catch (IMCipherException e) {
            HwsnsLogger.error(TAG,
                    "init conversation: resultCode is " + e.getResultCode() + ", message is " + e.getMessage());
            int resultCode = e.getResultCode();
            // result code 1008 keeps the current status
            if (e.getResultCode() != 1008) {
                // Every other cipher result code becomes the status unchanged, so 1004 reaches the
                // token-refresh paths, while 1008 leaves the status at 1.
                statues = resultCode;
            }
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "init conversation failed : " + e.toString());
            // Any other exception maps to INIT_CON_NOT (-1), which callback callers receive as
            // onError.
            statues = INIT_CON_NOT;
        }

        return statues;
    }

    private static boolean doInitConversation(String chatType, long pid) throws IMCipherException {
        // Without an IM handler, the conversation is treated as unencrypted and
        // runInitConversation returns -1.
        IMService handler = ImManager.getInstance().getHandler();
        boolean isEncrypt;
        if (handler != null) {
            String rCy = getConversationKey(chatType, pid);
            isEncrypt = handler.loginAsync(chatType, pid, rCy);
            // The encryption flag is recorded per partner before the time-offset refresh is
            // scheduled. That refresh runs as a separate task and does not delay this result.
            EncryptionMessageManager.getInstance().setEncryptConversation(pid, isEncrypt);
            updateTimeDifference();
            HwsnsLogger.info(TAG, "initConversation success! isEncrypt:" + isEncrypt + ", rCy is:" + rCy);
        } else {
            HwsnsLogger.info(TAG, "initConversation handler is null.");
            isEncrypt = false;
        }
        return isEncrypt;
    }

    private static String getConversationKey(String chatType, long pid) {
        // groupchat uses the group's raw data and chat uses the user's nation code. When the group
        // or user is not found, the device region's country code is used, and any other chat type
        // gets an empty string.
        if ("groupchat".equals(chatType)) {
            Group group = GroupManager.getInstance().getGroupById(pid);
            if (group != null) {
                return group.getRawData();
            }
        } else {
            if (!"chat".equals(chatType)) {
                return "";
            }
            User user = UserManager2.getInstance().getUserWithDetails(pid);
            if (user != null) {
                return user.getNationCode();
            }
        }
        return RegionUtils.getCountryCode();
    }

    private static void updateTimeDifference() {
        TaskExecutor2.getInstance().submit(task -> {
            // The handler is fetched again inside the task, which runs after the login that
            // scheduled it.
            long differenceTime = ImManager.getInstance().getHandler().getTimestamp(true);
            RevokeTimeManager.getInstance().setTimeOffset(differenceTime);
            HwsnsLogger.info(TAG, "get differenceTime: " + differenceTime);
            return null;
        });

    }
}
