/*
 * Shows an ongoing meeting as a small draggable overlay window, and keeps a notification whose tap
 * reopens InMeetingActivity. onCreate wires the singleton managers and registers this service as
 * the mediator's in-meeting view. onStartCommand reads the float-view flag and calls
 * startFloatingConf, which posts the notification and, once the session is ready, builds the
 * window through showFloatWindow. The window uses an audio layout with a per-second elapsed-time
 * label, or a video layout that shows the local camera preview while waiting or the video of the
 * member chosen by ConfFloatManager; updateWindowLayout sizes and places it. Tapping the window
 * rejoins through ConferenceJoiner and stops the service, and onDestroy cancels the timer and
 * removes the window and notification.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.ActivityUtil2;
import com.huawei.appgallery.quicknotekit.AttendeesDelegate;
import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.ConfFloatManager;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceJoinCallback;
import com.huawei.appgallery.quicknotekit.ConferenceJoiner;
import com.huawei.appgallery.quicknotekit.DateParser;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.FloatWindowTouchListener;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.InMeetingViewProcessor;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.appgallery.quicknotekit.StateHolder;
import com.huawei.appgallery.quicknotekit.StateListener5;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.AudioQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.VideoQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.ConfDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.HoverWindowDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.InMeetingDialogs;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.UserListView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConferenceMainView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConferenceViewControl;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.MediaUiUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.ICameraUnableCallback;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareEvent;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.WhiteboardServiceEvent;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceVideo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingConfService extends Service implements ConferenceMainView {
    private static final String TAG = "FloatingConfService";

    /**
     * One notification id serves the plain notify path, the foreground path and the cancel in
     * onDestroy, so all three act on the same notification.
     */
    private static final int SHOW_FLOAT_NOTIFICATION = 1001;

    /**
     * Inflated once, on the first showFloatWindow that has overlay permission; mediaType at that
     * moment fixes the audio or video layout for the service's lifetime. Because it is added to
     * the window manager in the same call, a non-null value means onDestroy must remove it.
     */
    private View confView;

    private WindowManager windowManager;

    /**
     * Created in onCreate and shared by reference: showFloatWindow sets type and flags,
     * updateWindowLayout and applyViewSize set size and position, and FloatWindowTouchListener
     * gets the same object, so drags change it too.
     */
    private WindowManager.LayoutParams layoutParams;

    private InMeetingMediatorImpl mediaManager;

    private Conference conference;

    private ConferenceInfo conferenceInfo;

    /**
     * Member whose video fills the window; seeded from ConfFloatManager in showFloatWindow and
     * replaced by the member listener.
     */
    private ConfUserInfo currentUser = null;

    private InMeetingViewProcessor eventHandler;

    private ConfDialogManager dialogManager;

    private ConferenceDataManager conferenceManager;

    private StateListener5 operator;

    private ConferenceSession settingsManager;

    private ConfFloatManager userListManager;

    /**
     * Canvas whose SurfaceView is shown; the member listener compares it by identity, so a new
     * canvas object for the same user still forces a refresh.
     */
    private HwVideoCanvas currentVideoEntry = null;

    private FrameLayout smallContainer;

    private ImageView smallDefaultImage;

    private TextView timeText;

    private PreviewView previewView;

    private HwTextView waitTipView;

    /**
     * Replaced on every showFloatWindow call, because a cancelled Timer cannot schedule again.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * Copied from conferenceInfo in startFloatingConf. 1 picks the audio layout and timer updates;
     * any other value picks the video layout, and updateWindowLayout sizes only 0 from the video
     * content.
     */
    private int mediaType = 0;

    /**
     * Last member id and camera flag the listener acted on, kept so repeat notifications with the
     * same values do not rebuild the view.
     */
    private String currentCombinedId;

    private boolean cameraEnabled;

    /**
     * Set from the start intent. When true, the notification is posted with notify rather than as
     * a foreground notification, startFloatingConf skips building the window, and onDestroy
     * cancels the notification instead of calling stopForeground.
     */
    private boolean showFloatView = false;

    /**
     * Passed to startPreview in refreshPreview; when the camera for the given facing cannot be
     * used, the settings dialog manager shows its camera-unavailable dialog.
     */
    private final ICameraUnableCallback cameraCallback = facing -> {
        Logger.i(TAG, "camera check facing " + facing);
        getSettingsDialog().showCameraUnableDialog(facing);
    };

    /**
     * Sizes the video window to the conference video's aspect ratio: the fixed 96dp side is the
     * width in portrait and the height in landscape, and the other side is that length times
     * height/width. For 1280x720 video and 96dp = 288 px, the ratio is 0.5625, so portrait gives
     * 288x162 and landscape 162x288. smallDefaultImage must already be inflated; the caller checks
     * this.
     */
    private void applyViewSize(int orientation, View view, FrameLayout.LayoutParams floatViewLayoutParams) {
        if (view == null || floatViewLayoutParams == null) {
            Logger.d(TAG, "layout params error");
            return;
        }
        FrameLayout.LayoutParams childLayoutParams = (FrameLayout.LayoutParams) smallDefaultImage
            .getLayoutParams();
        ConferenceVideo conferenceVideo = MediaUiUtil.getConferenceVideo();
        float imageRadio = conferenceVideo.getHeight() * 1.0f / conferenceVideo.getWidth();
        int viewWidth = (int) getApplicationContext().getResources().getDimension(DimenResources.conference_dp_96);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            childLayoutParams.width = viewWidth;
            childLayoutParams.height = (int) (viewWidth * imageRadio);
            floatViewLayoutParams.width = childLayoutParams.width;
            floatViewLayoutParams.height = childLayoutParams.height;
            view.setLayoutParams(floatViewLayoutParams);
            smallDefaultImage.setLayoutParams(childLayoutParams);
            smallDefaultImage.setImageResource(DrawableResources3.conf_default_camera_portrait);
        } else {
            childLayoutParams.height = viewWidth;
            childLayoutParams.width = (int) (viewWidth * imageRadio);
            floatViewLayoutParams.width = childLayoutParams.width;
            floatViewLayoutParams.height = childLayoutParams.height;
            view.setLayoutParams(floatViewLayoutParams);
            smallDefaultImage.setLayoutParams(childLayoutParams);
            smallDefaultImage.setImageResource(DrawableResources3.conf_default_camera_landscape);
        }
        // The overlay's window size follows the content size; without this the window would keep
        // its old size after rotation.
        layoutParams.width = floatViewLayoutParams.width;
        layoutParams.height = floatViewLayoutParams.height;
    }

    /**
     * Elapsed seconds are now minus the session start time, in whole seconds; a start time of 0
     * counts as not started and shows 0. A start 125000 ms ago gives 125 seconds to
     * formatDuration. An empty formatted result leaves the previous text in place.
     */
    private void refreshTimeText(TextView timeText) {
        long startTime = settingsManager.getStartTime();
        long displayTime = 0;
        if (startTime != 0) {
            displayTime = (System.currentTimeMillis() - startTime) / 1000L;
        }
        String timeFormat = DateParser.formatDuration(displayTime, getContext());
        if (!TextUtils.isEmpty(timeFormat)) {
            timeText.setText(timeFormat);
        }
    }

    /**
     * A view can have only one parent, and addView on a view that already has one throws, so the
     * preview is detached first. Index 0 draws it beneath the container's other children, such as
     * the wait tip.
     */
    private void attachPreview(PreviewView previewView, FrameLayout parent) {
        if (previewView.getParent() != null) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP | Gravity.END;
        parent.addView(previewView, 0, params);
    }

    /**
     * Runs after a successful join and drops the waiting-state visuals. Audio restores the timer's
     * colour; video detaches the camera preview, hides the wait tip and stops the preview.
     * Clearing previewView makes updateWindowLayout size from smallContainer, and showFloatWindow
     * then reuses the inflated view and takes the branch that matches the session's pending or
     * ended state.
     */
    private void resetFloatView() {
        if (mediaType == 1) {
            if (timeText != null) {
                timeText.setTextColor(this.getColor(ConfColorResources.uconference_float_audio_time));
            }
        } else {
            if (previewView != null && previewView.getParent() != null) {
                ((ViewGroup) previewView.getParent()).removeView(previewView);
            }
            if (waitTipView != null) {
                waitTipView.setVisibility(View.GONE);
            }
            getMediaManager().stopPreview();
        }
        previewView = null;
        showFloatWindow();
    }

    /**
     * Both flags go to handleExit unchanged. stopSelf then leads to onDestroy, which removes the
     * window and notification.
     */
    private void leaveAndStop(boolean flag, boolean flag1) {
        getMediaManager().handleExit(flag, flag1);
        stopSelf();
    }

    /**
     * dialogManager must be assigned before operator is built, because getSettingsDialog returns
     * that field. Registering this service with the mediator routes the mediator's callbacks to
     * the ConferenceMainView methods below.
     */
    private void initManagers() {
        eventHandler = new InMeetingViewProcessor(this);
        mediaManager = InMeetingMediatorImpl.getInstance();
        dialogManager = new InMeetingDialogs();
        operator = new ConferenceJoinCallback(getSettingsDialog());
        mediaManager.setInMeetingView(this);
        timer = new Timer();
    }

    /**
     * The window is built or updated only when no overlay permission is needed. The timer below is
     * rescheduled either way.
     */
    private void showFloatWindow() {
        if (!HoverWindowDialog.needsOverlayPermission(this)) {
            currentUser = userListManager.getCurrentUserInfo();
            // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other
            // apps; older releases use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            // NOT_FOCUSABLE and NOT_TOUCH_MODAL let touches outside the small window reach the app
            // underneath, and keep key focus away from the overlay.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (mediaType == 1) {
                if (confView == null) {
                    confView = LayoutInflater.from(this).inflate(LayoutRes2.uconf_floating_conf_audio_display, null);
                    confView.setOnTouchListener(new FloatWindowTouchListener(windowManager, layoutParams));
                    // A tap while the session is pending or ended joins with the attendee code;
                    // otherwise it uses a plain join. Both paths end by stopping this service.
                    confView.setOnClickListener(view1 -> {
                        if (ConferenceSession.getInstance().isPending() || ConferenceSession.getInstance().isEnded()) {
                            joinConferenceWithCode();
                        } else {
                            joinConference();
                        }
                    });
                    timeText = confView.findViewById(QuickNoteViewIds2.tv_conf_float_time);
                    // While waiting, the audio window shows a waiting label instead of the elapsed
                    // time, and the timer does not overwrite it.
                    if (ConferenceSession.getInstance().isPending() || ConferenceSession.getInstance().isEnded()) {
                        timeText.setTextColor(getColor(ConfColorResources.emui_text_primary));
                        timeText.setText(getText(ConfStringResources.conf_float_in_waiting));
                    }
                }
            } else {
                if (confView == null) {
                    confView = LayoutInflater.from(this).inflate(LayoutRes2.uconf_floating_conf_video_display, null);
                    confView.setOnTouchListener(new FloatWindowTouchListener(windowManager, layoutParams));
                    confView.setOnClickListener(view1 -> {
                        if (ConferenceSession.getInstance().isPending() || ConferenceSession.getInstance().isEnded()) {
                            joinConferenceWithCode();
                        } else {
                            joinConference();
                        }
                    });
                    // Keeps the screen awake for as long as the video window is attached.
                    confView.setKeepScreenOn(true);
                    smallContainer = confView.findViewById(QuickNoteViewIds2.fl_small_container);
                    smallDefaultImage = confView.findViewById(QuickNoteViewIds2.iv_conf_small_default);
                    waitTipView = confView.findViewById(QuickNoteViewIds2.tv_wait_tip);
                }
                // While pending or ended, the window shows the local camera preview. Otherwise it
                // subscribes to ConfFloatManager's choice of member and shows that member's video.
                if (ConferenceSession.getInstance().isPending() || ConferenceSession.getInstance().isEnded()) {
                    previewView = getMediaManager().getPreviewView();
                    attachPreview(previewView, smallContainer);
                    refreshPreview();
                } else {
                    userListManager.setListener((member, entry) -> {
                        Logger.i(TAG, "float conf listener invoke");
                        // Refreshes when the member or canvas is null, or when the id, camera flag
                        // or canvas object differs from the cached values. A repeat call with
                        // identical values is skipped.
                        if (member == null || !TextUtils.equals(currentCombinedId, member.getCombinedId())
                            || cameraEnabled != member.isEnableCamera() || currentVideoEntry != entry
                            || entry == null) {
                            cameraEnabled = member != null && member.isEnableCamera();
                            currentCombinedId = member != null ? member.getCombinedId() : null;
                            currentUser = member;
                            currentVideoEntry = entry;
                            refreshVideoView();
                            if (windowManager == null || confView == null) {
                                return;
                            }
                            // Recomputes size and position for the new content and applies them to
                            // the already attached window.
                            updateWindowLayout(getResources().getConfiguration().orientation);
                            windowManager.updateViewLayout(confView, layoutParams);
                        }
                    });
                    refreshVideoView();
                }
            }
            // updateViewLayout is used when the view is already attached, such as on the call from
            // resetFloatView, because adding an attached view again throws.
            updateWindowLayout(getResources().getConfiguration().orientation);
            if (confView.getParent() != null) {
                windowManager.updateViewLayout(confView, layoutParams);
            } else {
                windowManager.addView(confView, layoutParams);
            }
        }
        // Cancelling the old timer before creating a new one keeps ticks from multiplying across
        // repeated showFloatWindow calls.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the label update is posted to the
                // main thread. It ticks at once and then every 1000 ms, but changes text only in
                // audio mode outside the waiting state.
                MainThreadDispatcher.post(() -> {
                    if (mediaType == 1 && timeText != null
                        && !ConferenceSession.getInstance().isPending()
                        && !ConferenceSession.getInstance().isEnded()) {
                        refreshTimeText(timeText);
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The password comes from the data manager. When conferenceInfo is null, the id falls back to
     * null and the media type to 0 before joining; the service then stops.
     */
    private void joinConference() {
        String wsscode = ConferenceDataManager.getInstance().getPassword();
        String confid = conferenceInfo != null ? conferenceInfo.getConferenceId() : null;
        int conferenceMedia = conferenceInfo != null ? conferenceInfo.getMediaType() : 0;
        ConferenceJoiner.getInstance().joinConference(this, wsscode, confid, conferenceMedia, null);
        leaveAndStop(false, false);
    }

    /**
     * Same as joinConference but also passes the attendee code, which the pending or ended state
     * needs.
     */
    private void joinConferenceWithCode() {
        String wsscode = ConferenceDataManager.getInstance().getPassword();
        String confid = conferenceInfo != null ? conferenceInfo.getConferenceId() : null;
        String smccode = conferenceInfo != null ? conferenceInfo.getAttendeeCode() : null;
        int conferenceMedia = conferenceInfo != null ? conferenceInfo.getMediaType() : 0;
        ConferenceJoiner.getInstance().joinConferenceWithCode(this, wsscode, confid, smccode, conferenceMedia, null);
        leaveAndStop(false, false);
    }

    /**
     * Returns before posting any notification when the conference or its info is missing, so
     * neither a notification nor a window appears.
     */
    private void startFloatingConf() {
        conference = conferenceManager.getConference();
        if (conference == null) {
            Logger.e(TAG, "conference is null");
            return;
        }
        conferenceInfo = conferenceManager.getConferenceInfo();
        if (conferenceInfo == null) {
            Logger.e(TAG, "conference info is null");
            return;
        }
        Logger.i(TAG, "show floating conference view");
        mediaType = conferenceInfo.getMediaType();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
            "com.huawei.welinknow.voip");
        String continueToCall;
        // Notification text depends on the media type: the audio string for 1, the video string
        // otherwise.
        if (mediaType == 1) {
            continueToCall = getApplicationContext().getString(ConfStringResources.click_to_continue_audio_conf);
        } else {
            continueToCall = getApplicationContext().getString(ConfStringResources.click_to_continue_vedio_conf);
        }
        // The content intent reopens InMeetingActivity with decoded conference and service ids.
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 1, so the
        // extras are always current.
        Intent mainIntent = new Intent(this, InMeetingActivity.class);
        mainIntent.putExtra("conference_id", StringCipherUtils.decode(conferenceInfo.getConferenceId()));
        mainIntent.putExtra("service_id",
            StringCipherUtils.decode(ConferenceDataManager.getInstance().getSelectedId()));
        builder.setContentIntent(PendingIntent.getActivity(this, 1, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT))
            .setContentTitle(conferenceInfo.getTopic()).setSmallIcon(DrawableResources3.conf_ic_link_now).setContentText(continueToCall)
            .setWhen(System.currentTimeMillis());
        // From Android O a notification must name a channel, so the same id used for the builder
        // is set here too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("com.huawei.welinknow.voip");
        }
        Notification notification = NotificationHelper.getInstance().changeNotificationSilent(builder);
        // Plain assignment replaces all other flag bits with FLAG_AUTO_CANCEL; it does not add to
        // them.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // With showFloatView set, the notification is only posted; otherwise the service is
        // promoted to foreground with it.
        if (showFloatView) {
            NotificationManager notificationManager = (NotificationManager) getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(SHOW_FLOAT_NOTIFICATION, notification);
        } else {
            NotificationHelper.getInstance().startForegroundNotification(this, "com.huawei.welinknow.voip",
                SHOW_FLOAT_NOTIFICATION, notification);
        }
        // When the session is not ready, the notification stays but no window is built and the
        // conference is not bound.
        if (!settingsManager.isReady()) {
            Logger.i(TAG, "conference floating window not enable");
            return;
        }
        if (!showFloatView) {
            showFloatWindow();
        }
        // The speaking flag is cleared again in onDestroy. Binding happens after the window
        // exists, so mediator callbacks can find the views.
        settingsManager.setSpeaking(true);
        getMediaManager().bindConference(conference);
    }

    /**
     * Unless the page is idle, a missing canvas is looked up by the member's id, and stream type 1
     * is requested for that member. A missing SurfaceView, or an idle page, clears the container
     * and shows the default image. Otherwise the surface is moved into the container as its only
     * child.
     */
    private void refreshVideoView() {
        if (currentUser != null) {
            String combinedId = currentUser.getCombinedId();
            if (!ConferenceSession.getInstance().isPageIdle()) {
                if (currentVideoEntry == null) {
                    currentVideoEntry = conferenceManager.findAttendeeMedia(combinedId);
                }
                ConferenceDataManager.getInstance().setRemoteVideoStreamType(combinedId, 1);
            }
        }
        SurfaceView child = currentVideoEntry != null ? currentVideoEntry.getView() : null;
        if (child == null || ConferenceSession.getInstance().isPageIdle()) {
            Logger.e(TAG, "float view is null");
            if (smallContainer != null && smallContainer.getChildCount() != 0) {
                smallContainer.removeAllViews();
            }
            if (smallDefaultImage != null) {
                smallDefaultImage.setVisibility(View.VISIBLE);
            }
            return;
        }
        // A SurfaceView can sit in only one parent, so it is detached from any other container
        // before being added here. Other children are cleared so that only one surface remains.
        if (child.getParent() != smallContainer) {
            if (child.getParent() != null) {
                Logger.d(TAG, "float view parent remove view");
                ((ViewGroup) child.getParent()).removeView(child);
            }
            if (smallContainer.getChildCount() != 0) {
                smallContainer.removeAllViews();
            }
            Logger.d(TAG, "container add float view");
            smallContainer.addView(child);
        }
        // Video shows only for a camera-enabled user in state 1. updateUserList and onJoinConfSuccess
        // set state 1; onUserLeave sets 2. setZOrderMediaOverlay puts this surface above other
        // surfaces in the window.
        if (currentUser != null && currentUser.isEnableCamera()
            && currentUser.getState() == 1) {
            Logger.d(TAG, "float view set visible");
            child.setVisibility(View.VISIBLE);
            child.setZOrderMediaOverlay(true);
            smallDefaultImage.setVisibility(View.GONE);
        } else {
            Logger.d(TAG, "float view set gone");
            child.setVisibility(View.GONE);
            smallDefaultImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The preview shows only when the session's isMicEnabled flag is set; setFullScreen sets that
     * flag together with the camera state. The second startPreview argument is 1 when the speaker
     * is off and 0 when it is on. Without a preview view, the default image shows.
     */
    private void refreshPreview() {
        if (previewView != null) {
            if (ConferenceSession.getInstance().isMicEnabled()) {
                previewView.setVisibility(View.VISIBLE);
                getMediaManager().startPreview(previewView,
                    !ConferenceSession.getInstance().isSpeakerOn() ? 1 : 0, null,
                    cameraCallback);
                smallDefaultImage.setVisibility(View.GONE);
            } else {
                previewView.setVisibility(View.GONE);
                smallDefaultImage.setVisibility(View.VISIBLE);
            }
        } else {
            smallDefaultImage.setVisibility(View.VISIBLE);
        }
        if (waitTipView != null && smallContainer != null) {
            // The pre-draw listener stretches the wait tip to the container's width and raises it
            // above the preview on each draw while pending or ended. Returning true lets the frame
            // draw.
            smallContainer.getViewTreeObserver().addOnPreDrawListener(() -> {
                if (ConferenceSession.getInstance().isPending() || ConferenceSession.getInstance().isEnded()) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) waitTipView.getLayoutParams();
                    layoutParams.width = smallContainer.getWidth();
                    waitTipView.setLayoutParams(layoutParams);
                    waitTipView.setVisibility(View.VISIBLE);
                    waitTipView.bringToFront();
                }
                return true;
            });
        }
    }

    @Override
    public void hideControls() {
    }

    /**
     * The floating window has no meeting controls to show or hide.
     */
    @Override
    public void setControlsVisible(boolean isVisible) {
    }

    @Override
    public void setParticipantCount(int count) {
    }

    @Override
    public void play(String url) {
    }

    @Override
    public void release() {
    }

    @Override
    public void showSettings() {
    }

    /**
     * The floating window holds no participant list to refresh.
     */
    @Override
    public void refreshState() {
    }

    /**
     * With no local media entries, this calls stopPreview, which builds a screen-share config and
     * passes it to the share operator. Otherwise it shows the screen-share confirmation dialog.
     */
    @Override
    public void openUserList() {
        if (ConferenceDataManager.getInstance().getLocalMediaMap().isEmpty()) {
            this.stopPreview();
        } else {
            getSettingsDialog().showScreenShareConfirmDialog();
        }
    }

    @Override
    public void closeUserList() {
    }

    @Override
    public UserListView getParticipantFragment() {
        return null;
    }

    @Override
    public void leaveConference() {
    }

    @Override
    public void onNext() {
    }

    @Override
    public void openChat() {
    }

    @Override
    public void pauseMeeting() {
    }

    @Override
    public void quitConference() {
    }

    /**
     * In a video meeting, a local render view is created if self has no media entry. Setting self
     * to state 1 meets refreshVideoView's visibility rule. resetFloatView then switches the window
     * out of waiting mode, and ConfFloatManager is asked to choose the shown member again.
     */
    @Override
    public void onJoinConfSuccess() {
        boolean isVideoConference = conferenceManager.isVideoConference();
        String selfCombinedId = conferenceManager.getSelfCombinedId();
        if (isVideoConference && !conferenceManager.hasAttendeeMedia(selfCombinedId)) {
            mediaManager.createLocalRenderView();
        }
        ConfUserInfo userInfo = conferenceManager.getUserInfo(selfCombinedId);
        if (userInfo != null) {
            userInfo.setState(1);
        }
        resetFloatView();
        if (isVideoConference) {
            userListManager.setCurrentUserId(null);
            userListManager.updateAttendeeView();
        }
    }

    @Override
    public AttendeesDelegate getAttendeesDelegate() {
        return null;
    }

    @Override
    public void startShare() {
    }

    @Override
    public void stopShare() {
    }

    @Override
    public void showWaitingRoom() {
    }

    @Override
    public ConfDialogManager getSettingsDialog() {
        return dialogManager;
    }

    @Override
    public void startRecording() {
        Logger.i(TAG, "showWaitingRoom unSupport !");
    }

    @Override
    public void stopRecording() {
        Logger.i(TAG, "showWaitingHostRoom unSupport !");
    }

    /**
     * The mediator singleton from initManagers; null before onCreate runs.
     */
    public InMeetingMediatorImpl getMediaManager() {
        return mediaManager;
    }

    /**
     * Non-zero media types get a fixed 78x93dp box. Type 0 takes its size from the preview while
     * waiting, or from the small container otherwise, through applyViewSize. Each call also moves
     * the window back to the default spot, undoing any drag.
     */
    public void updateWindowLayout(int orn) {
        if (mediaType != 0) {
            layoutParams.width = (int) getApplicationContext().getResources()
                .getDimension(DimenResources.conference_dp_78);
            layoutParams.height = (int) getApplicationContext().getResources()
                .getDimension(DimenResources.conference_dp_93);
        } else {
            // && binds tighter than ||, so this returns, without repositioning, when both the
            // container and the preview are null, or when the default image is null.
            if (smallContainer == null && previewView == null || smallDefaultImage == null) {
                return;
            }
            if (previewView != null) {
                FrameLayout.LayoutParams floatViewLayoutParams = (FrameLayout.LayoutParams) previewView
                    .getLayoutParams();
                applyViewSize(orn, previewView, floatViewLayoutParams);
            } else if (smallContainer == null) {
                Logger.d(TAG, "child layout params error");
            } else {
                FrameLayout.LayoutParams floatViewLayoutParams = (FrameLayout.LayoutParams) smallContainer
                    .getLayoutParams();
                applyViewSize(orn, smallContainer, floatViewLayoutParams);
            }
        }
        // With TOP|START gravity, x puts the window's right edge one end padding in from the
        // screen's right edge. A 1080 px screen, 288 px width and 48 px padding give x = 744; y is
        // always 80dp from the top.
        layoutParams.x = ScreenUtils.getRealWidth(this) - layoutParams.width
            - (int) getApplicationContext().getResources().getDimension(DimenResources.appgallery_max_padding_end);
        layoutParams.y = (int) getApplicationContext().getResources().getDimension(DimenResources.conference_dp_80);
    }

    @Override
    public void setAudioQuality(AudioQuality audioQuality) {
    }

    @Override
    public void setVideoQuality(VideoQuality videoQuality) {
    }

    @Override
    public void addUser(ConfUserInfo confUserInfo) {
    }

    @Override
    public void swapUser(ConfUserInfo confUserInfo, ConfUserInfo confUserInfo2) {
    }

    @Override
    public void insertUser(ConfUserInfo confUserInfo, List<ConfUserInfo> list, int i) {
    }

    @Override
    public void onEvent(Object o) {
    }

    /**
     * Both arguments are ignored; any event only makes ConfFloatManager choose the shown member
     * again.
     */
    @Override
    public void notifyEvent(Object type, boolean result) {
        userListManager.setCurrentUserId(null);
        userListManager.updateAttendeeView();
    }

    @Override
    public void updateUserList(List<ConfUserInfo> userInfoList, boolean isPartial) {
        // setVideoEncoderConfig returning 0 counts as success and clears the flag. On failure the flag
        // stays set and the next update tries again.
        if (ConferenceSession.getInstance().isForwarding()) {
            String message;
            if (mediaManager.getConference().getVideoOperator()
                .setVideoEncoderConfig(ConferenceSession.getInstance().buildEncoderConfig()) == 0) {
                ConferenceSession.getInstance().setForwarding(false);
                message = "onUserJoin. disable lowPower success";
            } else {
                message = "onUserJoin. disable lowPower failed";
            }
            Logger.d(TAG, message);
        }
        boolean isVideo = conferenceManager.isVideoConference();
        // Each listed user gets a remote view in a video meeting if none exists, and is marked
        // state 1, the present state that refreshVideoView requires before showing video.
        for (ConfUserInfo userInfo : userInfoList) {
            if (isVideo && !conferenceManager.hasAttendeeMedia(userInfo.getCombinedId())) {
                mediaManager.createRemoteViewForUser(userInfo.getCombinedId());
            }
            userInfo.setState(1);
        }
        if (isVideo) {
            userListManager.setCurrentUserId(null);
            userListManager.updateAttendeeView();
        }
    }

    @Override
    public void updateAudioQualities(Map<String, AudioQuality> map) {
    }

    /**
     * Arguments are ignored. The shown member is chosen again and the secondary id is cleared.
     */
    @Override
    public void setUserMuted(boolean isMuted, ConfUserInfo userInfo) {
        userListManager.setCurrentUserId(null);
        userListManager.updateAttendeeView();
        ConferenceDataManager.getInstance().setSecondaryId(null);
    }

    /**
     * Acts only while the session is hidden. close with isCamera shows one toast, close without it
     * shows nothing, and !close shows the other toast.
     */
    @Override
    public void setToggleStates(boolean close, boolean isCamera) {
        if (!ConferenceSession.getInstance().isHidden()) {
            return;
        }
        if (close) {
            if (!isCamera) {
                return;
            }
            ToastUtil.showShortToast(this, getString(ConfStringResources.conf_speak_at_low));
        } else {
            ToastUtil.showShortToast(this, getString(ConfStringResources.conf_speak_at_close));
        }
    }

    /**
     * Only the first permission is checked, so perms must hold at least one entry. When it is
     * missing, the meeting is rejoined and the permission and listener are stored on the mediator
     * for later delivery. stopSelf does not stop the service at once, so these lines still run.
     * When it is granted, the listener completes at once.
     */
    @Override
    public void requestPermissions(String[] perms, ResultCallback14 listener) {
        if (ContextCompat.checkSelfPermission(getContext(), perms[0]) != PackageManager.PERMISSION_GRANTED) {
            joinConference();
            mediaManager.setPendingTag(perms[0]);
            mediaManager.setInMeetingListener(listener);
        } else {
            listener.onComplete();
        }
    }

    @Override
    public boolean isRepeatClick(long timestamp) {
        return false;
    }

    @Override
    public void clearUsers() {
    }

    /**
     * For another user, that user's share is stopped. For self while recording, the interruption
     * filter is reset to allow all if do-not-disturb handling is on, the guest flag is cleared,
     * and getVideoWidth is called on the share operator.
     */
    @Override
    public void removeUser(ConfUserInfo user) {
        if (user == null) {
            Logger.e(TAG, "user info is null");
            return;
        }
        if (!ConferenceDataManager.getInstance().isSelfUser(user.getCombinedId())) {
            mediaManager.stopUserShare(user.getCombinedId());
        } else {
            Logger.d(TAG, "stop share screen ");
            if (ConferenceSession.getInstance().isRecording()) {
                if (ConferenceSession.getInstance().isDndEnabled()) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                    ConferenceSession.getInstance().setGuest(false);
                }
                getMediaManager().getConference().getShareOperator().getVideoWidth();
            }
        }
    }

    @Override
    public void replaceUser(ConfUserInfo confUserInfo, ConfUserInfo confUserInfo2) {
    }

    @Override
    public void updateVideoQualities(Map<String, VideoQuality> map) {
    }

    @Override
    public void notifyRemoval(Object o) {
    }

    /**
     * One flag updates three places: the session's chat flag, the mediator's microphone, and the
     * self user's mic flag when self is known.
     */
    @Override
    public void setAudioEnabled(boolean isChecked) {
        ConferenceSession.getInstance().setChatEnabled(isChecked);
        getMediaManager().setMicEnabled(isChecked);
        ConfUserInfo user = ConferenceDataManager.getInstance().getSelfUser();
        if (user != null) {
            user.setEnableMic(isChecked);
        }
    }

    @Override
    public void setMediaStates(boolean close, boolean isCamera) {
        // Both flags are passed straight to handleExit before the service stops.
        leaveAndStop(close, isCamera);
    }

    @Override
    public void stopPreview() {
        // Builds the share config from three strings; the third is the audio continue text when
        // the current conference's media type is 1, and the video text otherwise. The config is
        // then passed, enabled, to the share operator with a null intent.
        HwShareConfig shareConfig = MediaUiUtil.createCapabilityEntry(
            getString(ConfStringResources.conf_share_screen_ing),
            getString(ConfStringResources.conf_share_screen_stop),
            getString(ConferenceDataManager.getInstance().getConferenceInfo().getMediaType() == 1
                ? ConfStringResources.click_to_continue_audio_conf
                : ConfStringResources.click_to_continue_vedio_conf));
        shareConfig.setEnabled(true);
        mediaManager.getConference().getShareOperator().resolveEntryCode(shareConfig);
        mediaManager.getConference().getShareOperator().resolveIntentCode((Intent) null);
    }

    @Override
    public void showUserInfo(ConfUserInfo user) {
        Logger.d(TAG, "inviteUserScreenShare");
        // For self, the mediator's screen-share confirmation dialog shows; for anyone else, a
        // share invitation is sent to that user's id.
        if (ConferenceDataManager.getInstance().isSelfUser(user.getCombinedId())) {
            mediaManager.getDialog().showScreenShareConfirmDialog();
        } else {
            mediaManager.inviteUserShare(user.getCombinedId());
        }
    }

    @Override
    public void addUsers(List<ConfUserInfo> userInfoList) {
    }

    @Override
    public void startPreview() {
    }

    @Override
    public void markUserSpeaking(ConfUserInfo user) {
    }

    @Override
    public void removeUsers(List<ConfUserInfo> userInfoList) {
    }

    @Override
    public void setVideoEnabled(boolean isChecked) {
    }

    @Override
    public void releaseMedia() {
    }

    @Override
    public void updateUserStatus(ConfUserInfo userInfo) {
    }

    @Override
    public void updateUsers(List<ConfUserInfo> list) {
        ConferenceSession.getInstance().setCompact(true);
    }

    @Override
    public void setScreenOn(boolean screenTemporarilyOn) {
    }

    /**
     * reason goes to the error dialog as given. stopForeground(true) drops foreground status and
     * removes the notification first.
     */
    @Override
    public void setSelectedPosition(int reason) {
        stopForeground(true);
        if (getSettingsDialog() != null) {
            getSettingsDialog().showErrorDialog(reason);
        } else {
            Logger.w(TAG, "showConferenceErrorDialog ,getDialogManager is null");
        }
    }

    @Override
    public void setRange(int start, int count) {
    }

    @Override
    public StateListener5 getPermissionHelper() {
        return operator;
    }

    @Override
    public void setTabIndex(int position) {

    }

    @Override
    public void showToast(String message) {
        // The message string is used as the key of the local media entry to remove.
        ConferenceDataManager.getInstance().removeLocalMedia(message);
    }

    @Override
    public void setHandRaised(boolean isHandup) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setHint(String userid) {
        // An id already present changes nothing. Otherwise all local media entries are cleared
        // before the share view is created, so this path leaves only the new entry.
        if (ConferenceDataManager.getInstance().hasLocalMedia(userid)) {
            Logger.i(TAG, "share list has contained this info already");
        } else {
            ConferenceDataManager.getInstance().clearLocalMedia();
            mediaManager.createShareViewForUser(userid);
        }
    }

    @Override
    public void setMirror(boolean isChecked) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setVolume(int volume) {
        ConferenceSession.getInstance().setCompact(true);
    }

    @Override
    public void setHeadsetMode(boolean enabled) {
    }

    @Override
    public ConferenceViewControl getConferenceView() {
        return null;
    }

    @Override
    public void setTitle(String useid) {
        // Confirming the invitation rejoins the meeting, then acts on the user with this id
        // through showUserInfo.
        getSettingsDialog().showShareScreenInviteDialog(getString(ConfStringResources.conf_is_chairman),
            () -> {
                joinConference();
                showUserInfo(ConferenceDataManager.getInstance().getUserInfo(useid));
            });
    }

    /**
     * Runs on an event-bus background thread. State 5 exits with the first handleExit flag true
     * and stops the service; every other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleUserTokenEvent(StateHolder et) {
        int state = et.getState();
        Logger.i(TAG, "observe an userTokenEvent has been posted, state is: " + state);
        switch (state) {
            case 5:
                leaveAndStop(true, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setLayoutMode(int position) {
        // position is used directly as a string resource id for the toast.
        ToastUtil.showShortToast(this, getString(position));
    }

    @Override
    public void setLocked(boolean lock) {
    }

    @Override
    public void setUserName(String useridlen) {
    }

    /**
     * isChecked goes to the session's isMicEnabled flag, read by refreshPreview, to the mediator's
     * camera and to the self user's camera flag. The window refreshes only when self is the member
     * being shown: the preview while waiting, the remote video view otherwise.
     */
    @Override
    public void setFullScreen(boolean isChecked) {
        ConferenceSession.getInstance().setMicEnabled(isChecked);
        getMediaManager().setCameraEnabled(isChecked);
        ConfUserInfo user = ConferenceDataManager.getInstance().getSelfUser();
        if (user != null) {
            user.setEnableCamera(isChecked);
            if (currentUser != null && TextUtils.equals(user.getCombinedId(), currentUser.getCombinedId())) {
                if (ConferenceSession.getInstance().isPending() || ConferenceSession.getInstance().isEnded()) {
                    refreshPreview();
                } else {
                    refreshVideoView();
                }
            }
        }
    }

    @Override
    public void setShowFloat(boolean show) {
    }

    @Override
    public void setCaptionsVisible(boolean visible) {
    }

    @Override
    public void onDataCleared() {
    }

    @Override
    public void setSpeakerOn(boolean deviceOn) {
    }

    @Override
    public void setBeautyEnabled(boolean isChecked) {
    }

    @Override
    public void setSharing(boolean isShared) {
    }

    @Override
    public void setRecordingVisible(boolean isrecording) {
    }

    @Override
    public void finishActivity() {
    }

    @Override
    public void refreshView() {
        // Shows the join-failure dialog when a dialog manager exists.
        if (getSettingsDialog() != null) {
            getSettingsDialog().showJoinFailDialog();
        }
    }

    @Override
    public void setNickName(String nickNameString) {

    }

    @Override
    public void setSpeakerMode(int speakerMode) {

    }

    @Override
    public void showUserList(View view) {

    }

    @Override
    public void showWaitingList(View view) {

    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void showBanner() {
    }

    @Override
    public void updateShareState(boolean isShare) {

    }

    @Override
    public void updateLayout() {
        getSettingsDialog().showErrorDialog(ConfStringResources.conf_remove_from_waiting_room);
    }

    @Override
    public void onDestroyView() {
        // Drops foreground status before showing the kicked-out error dialog.
        stopForeground(true);
        if (getSettingsDialog() != null) {
            getSettingsDialog().showErrorDialog(ConfStringResources.conf_be_kickout);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Size and position are recomputed for the new orientation only after the window exists, since
     * before that layoutParams holds no window state. Media states are refreshed in every case.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (confView != null && layoutParams != null) {
            int orn = newConfig.orientation;
            updateWindowLayout(orn);
            windowManager.updateViewLayout(confView, layoutParams);
        }
        ConferenceDataManager.getInstance().refreshMediaStates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlWhiteboardService(WhiteboardServiceEvent event) {
        // Role 1 starts the whiteboard service on a start event and stops it on an end event; role
        // 3 stops it either way; any other role is ignored. startService can throw, for example
        // when the app may not start services from the background, so the exception is logged.
        if (!event.isEndService()
            && event.getTargetRole() == 1) {
            Intent intent = new Intent(this, WhiteboardService.class);
            try {
                startService(intent);
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }
        } else if ((event.isEndService()
            && event.getTargetRole() == 1) || event.getTargetRole() == 3) {
            Intent intent = new Intent(this, WhiteboardService.class);
            stopService(intent);
        }
    }

    /**
     * windowManager and layoutParams must exist before onStartCommand reaches showFloatWindow; the
     * managers read later come from singletons.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initManagers();
        Logger.i(TAG, "start floating conference service");
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        conferenceManager = ConferenceDataManager.getInstance();
        userListManager = ConfFloatManager.getInstance();
        settingsManager = ConferenceSession.getInstance();
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "stop floating conference service");
        // When neither the market activity nor the in-meeting screen is running, the meeting
        // itself is left. While recording, the interruption filter is reset and the share operator
        // is called first, as in removeUser.
        if (!ActivityUtil2.isMarketActivityRunning(this) && !ActivityUtil2.isInMeetingRunning(this)) {
            Logger.e(TAG, "app is not running");
            if (ConferenceSession.getInstance().isRecording()) {
                if (ConferenceSession.getInstance().isDndEnabled()) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                    ConferenceSession.getInstance().setGuest(false);
                }
                Logger.d(TAG, "stop share screen ");
                getMediaManager().getConference().getShareOperator().getVideoWidth();
            }
            getMediaManager().handleExit(true, false);
        }
        eventHandler.release();
        getSettingsDialog().releaseAllDialogs();
        // The task and the timer are both cancelled and cleared, so no tick can post a label
        // update after the service is gone.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The window is removed only if it was built; a non-null confView was always added in the
        // same call.
        if (windowManager != null && confView != null) {
            windowManager.removeView(confView);
        }
        // Mirrors startFloatingConf: cancel a plainly posted notification, or leave foreground and
        // remove it.
        if (showFloatView) {
            NotificationManager notificationManager = (NotificationManager) getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(SHOW_FLOAT_NOTIFICATION);
        } else {
            stopForeground(true);
        }
        settingsManager.setSpeaking(false);
        // Clearing the listener stops ConfFloatManager from calling into this destroyed service's
        // views.
        userListManager.setListener(null);
        super.onDestroy();
    }

    @Override
    public void onMediaAbilityReady() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenShareEvent(ScreenShareEvent event) {
        // Any close-floating-service share event stops this service; other types are ignored.
        if (event.getType() == ScreenShareEvent.Type.CLOSE_FLOATING_SERVICE) {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag defaults to false. Every start command runs startFloatingConf again, which
        // reposts the notification.
        showFloatView = new SafeIntent(intent)
            .getBooleanExtra("com.huawei.cloudservice.show.floatview", false);
        startFloatingConf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvent(ClickReporter clickReporter) {
        // Click events from the bus go straight to the view processor created in initManagers.
        eventHandler.dispatchEvent(clickReporter);
    }

    @Override
    public void onUserHandsUp(List<ConfUserInfo> userList) {
        // Only the chairman is told, and an empty list shows nothing. Names are joined by commas
        // and a trailing space before the hand-up text, so A and B give "A,B " plus that text.
        if (ConferenceDataManager.getInstance().isChairman() && userList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(userList.get(0).getDisplayName());
            for (int i = 1; i < userList.size(); i++) {
                builder.append(',').append(userList.get(i).getDisplayName());
            }
            builder.append(' ');
            ToastUtil.showShortToastCancelable(this,
                builder.toString() + getResources().getString(ConfStringResources.conf_handup), true);
        }
    }

    @Override
    public void onUserKickOut(List<ConfUserInfo> userList) {
        // Every entry is checked; if any is self, onDestroyView runs once after the loop.
        boolean isKickout = false;
        for (int i = 0; i < userList.size(); i++) {
            ConfUserInfo userInfo = userList.get(i);
            if (ConferenceDataManager.getInstance().isSelfUser(userInfo.getCombinedId())) {
                isKickout = true;
            }
        }
        if (isKickout) {
            onDestroyView();
        }
    }

    @Override
    public void onUserLeave(List<ConfUserInfo> userList) {
        Logger.d(TAG, "onUserLeave");
        // In a video meeting each leaving user's media entry is removed, and each known user is
        // set to state 2, which refreshVideoView treats as not present.
        boolean isVideo = conferenceManager.isVideoConference();
        for (ConfUserInfo confUserInfo : userList) {
            if (isVideo) {
                conferenceManager.removeAttendeeMedia(confUserInfo.getCombinedId());
            }
            ConfUserInfo userInfo = conferenceManager.getUserInfo(confUserInfo.getCombinedId());
            if (userInfo != null) {
                userInfo.setState(2);
            }
        }
        if (isVideo) {
            userListManager.updateAttendeeView();
        }
    }

    @Override
    public void onUserUpdate(List<ConfUserInfo> userList) {
        // A null or empty list is ignored; otherwise ConfFloatManager stores the updates and
        // refreshes the attendee view.
        if (userList == null || userList.isEmpty()) {
            return;
        }
        userListManager.updateFloatInfo(userList);
        userListManager.updateAttendeeView();
    }
}
