/*
 * Static helpers for user notifications. Id lists are saved in user preferences as '#'-separated
 * strings. Notification lists are fetched from a server after a login check, either run
 * asynchronously on the TaskDispatcher or inline in the login callback, and the outcome is
 * reported to a Handler as message 24595 (success), 24594 (request error) or 596 (login error). A
 * finished fetch also clears friend-invite push messages and can mark auto-agreed notifications as
 * viewed. Both fetch paths do nothing for minor accounts.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.logic.push.PushManager;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.util.ArrayList;
import java.util.List;

public final class UserNotifyHelper {
    private static final String TAG = "sb3";

    /**
     * Parses a stored value such as "12#34#" into 12 and 34; empty segments are skipped and
     * non-numeric ones are logged and skipped. Values are appended to the list passed in, and that
     * same list is returned, so entries it already held remain.
     */
    protected static List<Long> loadIdList(String str, List<Long> list) {
        String string = UserPreferences.getInstance().getString(str, "");
        if (!TextUtils.isEmpty(string)) {
            for (String str2 : string.split("#")) {
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        list.add(Long.valueOf(Long.parseLong(str2)));
                    } catch (NumberFormatException unused) {
                        HwsnsLogger.warn(TAG, "initListFromSp NumberFormatException");
                    }
                }
            }
        }
        return list;
    }

    public static void fetchNotifyListFromServer(final Activity activity, final int i, final boolean markAutoAgree, final Handler handler) {
        if (SettingManager.getInstance().isMinor()) {
            HwsnsLogger.info(TAG, "getUserNotifyListFromServer:is SelfMinorChild, return.");
            return;
        }
        // On login success, the task runs on the TaskDispatcher and its result is delivered
        // through createSyncCallback.
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {

            @Override
            public void onSuccess() {
                UserNotifyTask userNotifyTask = new UserNotifyTask(i);
                TaskDispatcher.getInstance().execute(userNotifyTask, createSyncCallback(userNotifyTask, handler, markAutoAgree));
            }

            @Override
            public void onError(int i, int i2) {
                // On login failure, a toast is built from the two codes and message 596 is sent;
                // no task runs and push messages are not cleared.
                ToastUtil.showToast(activity, SNSHttpCode.getErrResId(i, i2));
                Handler targetHandler = handler;
                if (targetHandler != null) {
                    targetHandler.sendEmptyMessage(596);
                }
            }
        });
    }

    static void refreshAfterPush(boolean markAutoAgree) {
        clearPushAndRefresh(markAutoAgree);
    }

    public static boolean needsVerification(UserNotify userNotify) {
        // True only for NEED_VERIFY and NEED_REVERIFY; every other add state returns false.
        return userNotify.getAddState() == UserNotify.UserNotifyType.NEED_VERIFY || userNotify.getAddState() == UserNotify.UserNotifyType.NEED_REVERIFY;
    }

    public static int getUnreadCount() {
        return GroupNotifyManager.getInstance().getUnreadCount() + NotifyManager.getInstance().getUnreadFriendCount();
    }

    /**
     * Sends 24594 with details filled in by the task when the request failed, and 24595 otherwise.
     * The push cleanup and refresh run even when the handler is null.
     */
    private static TaskCallback<Boolean> createSyncCallback(final UserNotifyTask userNotifyTask, final Handler handler, final boolean markAutoAgree) {
        return new TaskCallback<Boolean>() {

            @Override
            public void onResult(TaskFuture<Boolean> taskFuture) {
                Handler targetHandler = handler;
                if (targetHandler != null) {
                    Message obtainMessage = targetHandler.obtainMessage();
                    if (userNotifyTask.hasRequestError()) {
                        obtainMessage.what = 24594;
                        userNotifyTask.fillMessageResult(obtainMessage);
                    } else {
                        obtainMessage.what = 24595;
                    }
                    handler.sendMessage(obtainMessage);
                }
                UserNotifyHelper.refreshAfterPush(markAutoAgree);
            }
        };
    }

    public static void syncFetchNotifyFromServer(final Activity activity, final int i, final boolean markAutoAgree, final Handler handler) {
        if (SettingManager.getInstance().isMinor()) {
            HwsnsLogger.info(TAG, "syncGetUserNotifyFromServer:is SelfMinorChild, return.");
            return;
        }
        // Unlike fetchNotifyListFromServer, this path goes through checkServer and runs the task
        // inline via transform(null), so the handler message is sent before onSuccess returns.
        ServerCallbackDispatcher.checkServer(new LoginCallback() {

            @Override
            public void onSuccess() {
                UserNotifyTask userNotifyTask = new UserNotifyTask(i);
                userNotifyTask.transform((Cancellable) null);
                Handler targetHandler = handler;
                if (targetHandler != null) {
                    Message obtainMessage = targetHandler.obtainMessage();
                    if (userNotifyTask.hasRequestError()) {
                        obtainMessage.what = 24594;
                        userNotifyTask.fillMessageResult(obtainMessage);
                    } else {
                        obtainMessage.what = 24595;
                    }
                    handler.sendMessage(obtainMessage);
                }
                UserNotifyHelper.refreshAfterPush(markAutoAgree);
            }

            @Override
            public void onError(int i, int i2) {
                ToastUtil.showToast(activity, SNSHttpCode.getErrResId(i, i2));
                Handler targetHandler = handler;
                if (targetHandler != null) {
                    targetHandler.sendEmptyMessage(596);
                }
            }
        });
    }

    /**
     * Each id is followed by '#', so [12, 34] is stored as "12#34#" and an empty list as an empty
     * string; loadIdList skips the trailing empty segment when reading it back.
     */
    protected static void saveIdList(String str, List<Long> list) {
        StringBuffer stringBuffer = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            stringBuffer.append(list.get(i));
            stringBuffer.append("#");
        }
        UserPreferences.getInstance().putString(str, stringBuffer.toString());
    }

    private static void clearPushAndRefresh(boolean markAutoAgree) {
        // Friend-invite push messages are cleared on every call; marking auto-agreed notifications
        // happens only when the flag is set.
        PushManager.getInstance().clearFriendInviteMessages();
        if (markAutoAgree) {
            markAutoAgreeNotifies();
        }
    }

    /**
     * Wraps getUnreadCount as a Transformer, so the sum can be computed through the task
     * dispatcher.
     */
    public static Transformer<Integer> getUnreadCountProvider() {
        return new Transformer<Integer>() {

            @Override
            public Integer transform(Cancellable cancellable) {
                return UserNotifyHelper.getUnreadCount();
            }
        };
    }

    private static Transformer<Boolean> getNotifyListProvider() {
        return new Transformer<Boolean>() {

            @Override
            public Boolean transform(Cancellable cancellable) {
                return markAutoAgreeNotifies();
            }
        };
    }

    /**
     * The Boolean result of marking is not used by this caller.
     */
    public static void refreshNotifyList() {
        TaskDispatcher.getInstance().submit(getNotifyListProvider());
    }

    /**
     * Returns false when the notify list is null or nothing was changed; the update is sent as a
     * single batch, and only when at least one entry changed.
     */
    private static boolean markAutoAgreeNotifies() {
        List<UserNotify> allNotifies = NotifyManager.getInstance().getAllNotifies();
        int i = 0;
        if (allNotifies != null) {
            ArrayList<UserNotify> arrayList = new ArrayList<>();
            for (UserNotify next : allNotifies) {
                // Only non-null, unviewed entries whose add state is NOT_NEED_VERIFY or AGREE are
                // marked viewed; entries that still need verification stay unviewed.
                if (!(next == null || next.isViewed() || (next.getAddState() != UserNotify.UserNotifyType.NOT_NEED_VERIFY && next.getAddState() != UserNotify.UserNotifyType.AGREE))) {
                    next.setViewed(true);
                    arrayList.add(next);
                }
            }
            i = arrayList.size();
            if (i > 0) {
                NotifyManager.getInstance().updateNotifies(null, arrayList, null);
            }
        }
        return i > 0;
    }
}
