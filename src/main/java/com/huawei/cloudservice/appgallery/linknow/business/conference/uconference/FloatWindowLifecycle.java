/*
 * Starts FloatingConfService, the floating conference window, as the app moves between foreground
 * and background while a conference is active. Both callbacks first check a not_check intent extra
 * that skips everything. They then read shared singleton state: whether ConferenceDataManager
 * holds a conference and whether ConferenceUiManager reports ready. The foreground path also reads
 * whether ConferenceSession is recording. Each path calls startService only when StatusBarUtils
 * says the service is not already running, so repeated callbacks do not start it again.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.uconference;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.huawei.appgallery.quicknotekit.ActivityUtil2;
import com.huawei.appgallery.quicknotekit.AppFrontBackHelper;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.cloudservice.appgallery.linknow.business.conference.contact.PickContactActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.HoverWindowDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.service.FloatingConfService;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;

public class FloatWindowLifecycle implements AppFrontBackHelper.AppFrontBackListener {
    private static final String TAG = "d";

    @Override
    public void onForeground(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            try {
                // A true not_check makes the activity opt out entirely. A ClassCastException from
                // a wrongly typed extra is only logged, and the normal checks still run.
                boolean isNotCheck = activity.getIntent().getBooleanExtra("not_check", false);
                if (isNotCheck) {
                    return;
                }
            } catch (ClassCastException exp) {
                Logger.e(TAG, "onFront ClassCastException");
            }
        }

        boolean isInConference = ConferenceDataManager.getInstance().getConference() != null;
        // A ready ConferenceUiManager blocks the float window in both callbacks.
        boolean isFullSpeaker = ConferenceUiManager.getInstance().isReady();
        boolean needShowFloatWindow = false;
        try {
            if (activity.getIntent() != null) {
                // An absent extra defaults to true, so the window is shown unless the intent asks
                // otherwise. Any exception while reading it leaves the value false.
                needShowFloatWindow = activity.getIntent().getBooleanExtra("show_float_window", true);
            }
        } catch (Exception e) {
            Log.i(TAG, "intent has exception");
        }
        // getCallingActivity is non-null only for activities started for a result. Its class name
        // is compared case-insensitively with PickContactActivity so that the contact picker flow
        // does not raise the window.
        ComponentName cname = activity.getCallingActivity();
        String packageName = "";
        if (cname != null) {
            packageName = cname.getClassName();
        }
        boolean isCalledByPickContact = PickContactActivity.class.getName()
                .equalsIgnoreCase(packageName);
        needShowFloatWindow = needShowFloatWindow && !(activity instanceof InMeetingActivity)
                && !isCalledByPickContact;
        boolean isRecording = ConferenceSession.getInstance().isRecording();

        // All five conditions must hold: the window is wanted, a conference exists, the UI manager
        // is not ready, nothing is recording, and the service is not running.
        if (needShowFloatWindow && isInConference && !isFullSpeaker && !isRecording
                && !StatusBarUtils.isServiceRunning(activity, FloatingConfService.class.getName())) {
            // 启动悬浮窗
            Intent intentService = new Intent(activity, FloatingConfService.class);
            activity.startService(intentService);
        }
    }

    @Override
    public void onBackground(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            try {
                boolean isNotCheck = activity.getIntent().getBooleanExtra("not_check", false);
                if (isNotCheck) {
                    return;
                }
            } catch (ClassCastException exp) {
                Logger.e(TAG, "onBack ClassCastException");
            }
        }
        // Unlike onForeground, this path starts the service only when the app as a whole is no
        // longer in the foreground. Recording does not block it here.
        boolean isAppForeground = ActivityUtil2.isAppForeground(activity);
        boolean isInConference = ConferenceDataManager.getInstance().getConference() != null;
        boolean isFullSpeaker = ConferenceUiManager.getInstance().isReady();
        if (isInConference && !isFullSpeaker && !isAppForeground) {
            //显示没权限时的浮动窗口
            if (HoverWindowDialog.needsOverlayPermission(activity)) {
                HoverWindowDialog.showHoverNotification(activity);
            }

            if (!StatusBarUtils.isServiceRunning(activity, FloatingConfService.class.getName())) {
                Intent intentService = new Intent(activity, FloatingConfService.class);
                if (ConferenceSession.getInstance().isRecording()) {
                    // Recording is passed to the service as a flag instead of blocking the start,
                    // as onForeground does.
                    intentService.putExtra("com.huawei.cloudservice.show.floatview", true);
                }
                Logger.i(TAG, "startConfService:" + ConferenceSession.getInstance().isRecording());
                activity.startService(intentService);
            }
        }
    }
}
