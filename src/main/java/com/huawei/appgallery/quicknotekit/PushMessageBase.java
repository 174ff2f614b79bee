package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.ui.notification.BroadcastNotifier;
import com.huawei.sns.ui.notification.InviteNotifyActivity;

/**
 * A push message that may show a notification: the subclass fills title, content, notification
 * id and kind, and the avatar as the large icon; tapping it opens InviteNotifyActivity with the
 * raw message, which hands it back to PushManager.onPushClick.
 */
public abstract class PushMessageBase extends BaseMsgAdapter {
    protected String notifyTitle;

    protected String notifyContent;

    protected int notifyId;

    protected NotifyIDManager.NotifyType notifyIdType;

    /**
     * The package that sent the message; empty when it came from this app.
     */
    protected String fromPkg;

    /**
     * The user's "show push notifications" setting, read when the message is handled.
     */
    protected boolean notifyEnabled = true;

    private Bitmap avatar;

    protected PushMessageBase(String content) {
        super(content);
    }

    @Override
    public void handle(Context context) {
        notifyEnabled = UserPreferences.getInstance().getBoolean("isShowPushNotification", true);
        super.handle(context);
    }

    /**
     * Called before the notification is shown; the subclass sets notifyId here.
     */
    protected void prepareNotification() {
        HwsnsLogger.info("PushMessageBase", "prepare notification, type = " + notifyIdType);
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    protected void showNotification(Context context) {
        Intent intent = new Intent(AppContext2.getAppContext(), InviteNotifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle dispatchBundle = new Bundle();
        dispatchBundle.putString("pushMsg", content);
        intent.putExtra("pushDispatchBundleKey", dispatchBundle);
        intent.putExtra("extra_noti_hwid", AccountManager.getInstance().getUserId());

        NotificationInfo info = new NotificationInfo();
        info.setTitle(notifyTitle);
        info.setContent(notifyContent);
        info.setType(notifyId);
        info.setIcon(avatar);
        info.setIntent(intent);
        BroadcastNotifier.create(context, info).showSilentNotify();
    }
}
