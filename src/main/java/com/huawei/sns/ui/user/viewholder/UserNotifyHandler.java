/*
 * Carries out the actions of a friend-request notification card for its UserNotifyCardViewHolder.
 * Accepting a request runs a background task that sets the user state and, on success, resets
 * flags, clears the cache and opens the user detail page. handleAddFriendResult routes an
 * add-friend result code either to that detail page or to a task that stores the notification as
 * waiting for verification. handleNotify cancels posted user notifications and starts the reply
 * through ReplyAddFriendHelper, with the holder's hideProgress as the completion callback.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.ReplyAddFriendHelper;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.user.UserDetailActivity;

public class UserNotifyHandler {

    private Context context = null;

    private UserNotifyCardViewHolder holder;

    UserNotifyHandler(Context context, UserNotifyCardViewHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    /**
     * Runs setUserState(userId, 1) on the executor. Only on success does it reset the local flag
     * to 0, clear the cached user and open the detail page from inside the task. The Boolean
     * returned is the outcome of setUserState.
     */
    private static Transformer<Boolean> createAcceptCallback(final Context context, final long userId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                boolean result = UserManager2.getInstance().setUserState(userId, 1);
                if (result) {
                    UserManager2.getInstance().setLocalFlag(userId, 0);
                    //删除缓存数据
                    UserManager2.getInstance().clearUserCache(userId);
                    openUserDetail(context, userId);
                }
                return result;
            }
        };
    }

    /**
     * The type is set to APP_KEEP_WAIT_VERIFY before saving, so deleteNotify stores the new type;
     * the passed notification object is changed.
     */
    private static Transformer<Boolean> createWaitVerifyCallback(final UserNotify notify) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                notify.setAddState(UserNotify.UserNotifyType.APP_KEEP_WAIT_VERIFY);
                // The task's result is whatever deleteNotify returns for the changed notification.
                return NotifyManager.getInstance().deleteNotify(notify);
            }
        };
    }

    /**
     * Starts UserDetailActivity with the user id, source type 1 and the ordinal of
     * User.Channel.DEFAULT as add type. Only ActivityNotFoundException is caught and logged.
     */
    private static void openUserDetail(Context context, long userId) {
        try {
            // 跳转到UserDetailActivity
            Intent intent = new Intent(context, UserDetailActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP means that, if a UserDetailActivity is already in the task,
            // the activities above it are closed instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 构建参数，并放入intent中
            Bundle bundle = new Bundle();
            bundle.putLong("bundleKeyUserId", userId);
            bundle.putInt("bundleKeysrcType", 1);
            bundle.putInt("bundleKeyFriendAddType", User.Channel.DEFAULT.ordinal());
            intent.putExtras(bundle);
            IntentUtils.safeStartActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.error("UserNotifyEvent", "toDetailPage startActivity meet a exception.");
        }
    }

    /**
     * Results 0 and 5 open the detail page, and 1 stores the notification as waiting for
     * verification; any other code is only logged with its value.
     */
    void handleAddFriendResult(final int ret, final long userId, final UserNotify notify) {
        switch (ret) {
            case 0:
            case 5:
                openUserDetail(context, userId);
                break;
            case 1:
                submitWaitVerify(notify);
                break;
            default:
                HwsnsLogger.error("UserNotifyEvent", "addFriendResultUserNotify called with: " + "result = " + ret);
                break;
        }
    }

    /**
     * 加好友的按钮事件
     *
     * @param userId User Id
     */
    void acceptFriendRequest(final long userId) {
        // Runs off the calling path on TaskExecutor2; the Boolean the task returns is not looked
        // at here.
        TaskExecutor2.getInstance().execute(createAcceptCallback(context, userId));
    }

    void handleNotify(UserNotify data) {
        // User notifications are cleared and the progress hidden before the reply starts; the
        // reply's end hides the "sending" progress that the reply showed.
        NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.UserNotify);
        holder.hideProgress();
        ReplyAddFriendHelper.replyAddFriend(context, data, holder, holder::hideProgress, "");
    }

    /**
     * 加载联系人头像
     *
     * @param data Data
     */
    void loadUserAvatar(UserNotify data, ImageView iconView) {
        // Passes the old image URL, the current one and the download URL, leaving the choice among
        // them to HeadImageManager.
        HeadImageManager.displayHeadImageWithLoad(data.getUserId(),
                iconView,
                data.getOldImageUrl(),
                data.getImageUrl(),
                data.getImageDownloadUrl());
    }

    /**
     * Reached from handleAddFriendResult for result 1; it changes the passed notification's state
     * before saving it in the background.
     */
    void submitWaitVerify(final UserNotify notify) {
        TaskExecutor2.getInstance().execute(createWaitVerifyCallback(notify));
    }
}
