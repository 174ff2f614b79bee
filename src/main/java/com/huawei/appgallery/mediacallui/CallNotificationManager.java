/*
 * Builds the foreground notification for a running call and attaches it to the service passed in.
 * The title comes from the peer info that onUserInfoLoaded stores, and getInstance requests that
 * info through MediaCallModule each time it is called, so the name may still be missing the first
 * time. Text and large icon depend on two things in the primary state machine: whether it reports
 * a video call that has not fallen back to audio, and on its caller and outgoing flags. Without a
 * primary state machine only a bare notification is posted.
 */
package com.huawei.appgallery.mediacallui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.huawei.appgallery.quicknotekit.CallPageListener;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;
import com.huawei.sns.welink.common.api.UserInfo;

public class CallNotificationManager implements CallPageListener {
    private static final String TAG = CallNotificationManager.class.getSimpleName();

    private final Context context;
    private final Resources resources;
    /**
     * Filled asynchronously by onUserInfoLoaded; while it is null the title starts as an empty
     * string.
     */
    private UserInfo currentUser;

    private CallNotificationManager() {
        // Requires MediaCallModule to be initialized. The singleton is built on the first
        // getInstance call.
        context = MediaCallModule.getInstance().getAppContext();
        resources = context.getResources();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService((Context.NOTIFICATION_SERVICE));
    }

    static class InstanceHolder {
        public static final CallNotificationManager INSTANCE = new CallNotificationManager();
    }

    /**
     * Each call starts a new peer lookup with the singleton as listener; fetchCurrentUserInfo
     * returns early without a primary state machine, leaving currentUser unchanged.
     */
    public static CallNotificationManager getInstance() {
        MediaCallModule.getInstance().fetchCurrentUserInfo(InstanceHolder.INSTANCE);
        return InstanceHolder.INSTANCE;
    }

    public void showCallNotification(Service callWindowService, String channelId) {
        String userName = (currentUser == null ? "" : currentUser.getDisplayName());
        String contentTextMsg = null;
        int answerIconResId = 0;
        MediaCallManager callStateMachine = CallStateManager.getInstance().getPrimaryMachine();
        if (callStateMachine != null) {
            StateMachine machine = callStateMachine.getStateMachine();
            if (machine != null) {
                MediaCallLogger.INSTANCE.error(TAG, "stateMachine should not be null");
                // A video call that fell back to audio takes the voice branch, so it shows voice
                // texts and the voice answer icon.
                if (machine.isVideoCall() && !machine.isVideoFallbackToAudio()) {
                    if (StringUtils2.isBlank(userName)) {
                        userName = context.getString(MediaCallStrings.text_video_calls);
                    }
                    // A machine that is caller, or not outgoing, gets the generic label; otherwise
                    // the peer name is prefixed, e.g. the name followed by the video_call_you
                    // string.
                    if (machine.isCaller() || !machine.isOutgoing()) {
                        contentTextMsg = resources.getString(MediaCallStrings.text_video_calls);
                    } else {
                        contentTextMsg = userName + resources.getString(MediaCallStrings.text_video_call_you);
                    }
                    answerIconResId = MediaCallUiDrawables.callui_video_answer;
                } else {
                    if (StringUtils2.isBlank(userName)) {
                        userName = context.getString(MediaCallStrings.text_voice_calls);
                    }
                    if (machine.isCaller() || !machine.isOutgoing()) {
                        contentTextMsg = resources.getString(MediaCallStrings.text_voice_calls);
                    } else {
                        contentTextMsg = userName + resources.getString(MediaCallStrings.text_voice_call_you);
                    }
                    answerIconResId = MediaCallUiDrawables.callui_voice_answer;
                }
            }
        }
        // Without a primary machine, contentTextMsg stays null and answerIconResId stays 0, so the
        // notification carries only title, small icon and tap intent.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
                channelId);
        Intent notificationIntent = new Intent(context, MediaCallUIActivity.class);
        // The same value 1002 is used as the PendingIntent request code and as the foreground
        // notification id; FLAG_CANCEL_CURRENT replaces an earlier pending intent with that code,
        // and tapping opens MediaCallUIActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                1002, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        mBuilder.setContentIntent(contentIntent).setContentTitle(userName)
                .setSmallIcon(MediaCallUiDrawables.callui_notify_icon_svg)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis());
        // Zero means no branch picked an icon, so no large icon is decoded.
        if (answerIconResId != 0) {
           mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), answerIconResId, opts));
        }
        // Whenever a state machine was found, the branches above give userName a fallback label,
        // so it is non-blank there; a blank name leaves the content text unset.
        if (!StringUtils2.isBlank(userName)) {
           mBuilder.setContentText((CharSequence) contentTextMsg);
        }
        // Channel ids exist only from Android O on; the builder constructor already received the
        // same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(channelId);
        }

        // The builder is passed through changeNotificationSilent before the result is started in
        // the foreground on callWindowService.
        Notification notification = NotificationHelper.getInstance().changeNotificationSilent(mBuilder);
        NotificationHelper.getInstance().startForegroundNotification(callWindowService, channelId, 1002,
                notification);
    }

    /**
     * Stores the peer info for the next showCallNotification.
     */
    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        this.currentUser = userInfo;
    }
}
