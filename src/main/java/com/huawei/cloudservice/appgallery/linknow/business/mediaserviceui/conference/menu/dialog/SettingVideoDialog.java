/*
 * Lets the user pick the local video send resolution, 360p, 720p or 1080p, from three radio
 * buttons in a transparent, bottom-aligned dialog. A click checks its button, unchecks the other
 * two and calls applyResolution. That builds an encoder config with a bitrate for the resolution
 * and hands it to the conference's video operator. On a zero result it stores the resolution in
 * ConferenceSession, and a toast reports success or failure. The listener then gets index 0, 1 or
 * 2, and refreshCheckedState syncs the buttons to the stored value. Only the two-argument
 * constructor builds the view; the one-argument one leaves context, contentView and listener null.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 设置视频质量弹窗
 *
 */
public class SettingVideoDialog extends Dialog {
    /**
     * Tag for the log line written when refreshCheckedState finds no view.
     */
    private String logTag = SettingVideoDialog.class.getSimpleName();
    private Context context;
    /**
     * Null when built with the one-argument constructor; refreshCheckedState checks for that.
     */
    private View contentView;
    private ResolutionListener listener;

    /**
     * Builds a plain dialog with the default theme and no content.
     */
    public SettingVideoDialog(Context context) {
        super(context);
    }

    public SettingVideoDialog(Context context, ResolutionListener listener) {
        super(context, StyleIds3.transparentDialog);
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(LayoutRes2.crossuikit_assist_setting_video_pop_menu, null);
        TextView textView = contentView.findViewById(QuickNoteViewIds2.title_text);
        // Lets the title wrap to a second line; bindClickListeners later replaces its text.
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        HwTextView fd360_resolution_textview = contentView.findViewById(QuickNoteViewIds2.sd_tv);
        HwTextView hd720_resolution_textview = contentView.findViewById(QuickNoteViewIds2.hd_tv);
        HwTextView bd1080_resolution_textview = contentView.findViewById(QuickNoteViewIds2.fhd_tv);
        // Each label is a format string filled with its pixel height: 360, 720 or 1080.
        fd360_resolution_textview.setText(
            context.getApplicationContext().getResources().getString(ConfStringResources.conf_video_sd, 360));
        hd720_resolution_textview.setText(
            context.getApplicationContext().getResources().getString(ConfStringResources.conf_video_hd, 720));
        bd1080_resolution_textview.setText(
            context.getApplicationContext().getResources().getString(ConfStringResources.conf_video_bd_pixel, 1080));
        // The content must be set before bindClickListeners, which looks up the close area, title
        // and radio buttons inside contentView.
        setContentView(contentView);
        setupDialogWindow();
        setupWindow();
        bindClickListeners();
    }

    /**
     * The bitrate and toast label are chosen by comparing the resolution reference to the
     * constants; any value other than 360P or 720P takes the 1080 settings.
     */
    private void applyResolution(HwVideoEncoderConfig.Resolution resolution) {
        HwVideoEncoderConfig encoderConfig = new HwVideoEncoderConfig();
        String text;
        InMeetingMediatorImpl sessionHolder = InMeetingMediatorImpl.getInstance();
        if (resolution == HwVideoEncoderConfig.RESOLUTION_360P) {
            encoderConfig.bitrate = 400;
            text = sessionHolder.getHostContext().getString(ConfStringResources.conf_video_SD);
        } else if (resolution == HwVideoEncoderConfig.RESOLUTION_720P) {
            encoderConfig.bitrate = 1130;
            text = sessionHolder.getHostContext().getString(ConfStringResources.conf_video_HD);
        } else {
            encoderConfig.bitrate = 2080;
            text = sessionHolder.getHostContext().getString(ConfStringResources.conf_video_BD);
        }
        encoderConfig.dimensions = resolution;
        // A result of 0 counts as success: only then is the resolution saved in ConferenceSession
        // and its label shown, e.g. the SD text for 360P. Any other result shows the generic
        // failure toast and leaves the stored quality unchanged.
        int result = sessionHolder.getConference().getVideoOperator().setVideoEncoderConfig(encoderConfig);
        if (result == 0) {
            // 存储清晰度
            ConferenceSession.getInstance().setVideoQuality(resolution);
            ToastUtil.showShortToast(sessionHolder.getMediaContext(),
                sessionHolder.getHostContext().getString(ConfStringResources.conf_video_hint_resolution, text));
        } else {
            ToastUtil.showShortToast(sessionHolder.getMediaContext(),
                sessionHolder.getHostContext().getString(ConfStringResources.uconference_operation_failure));
        }
    }

    /**
     * Keeps the screen on while shown, clears FLAG_FULLSCREEN and lays content out stable and
     * behind the status bar, whose styling goes to StatusBarUtils.
     */
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTranslucentStatusBar(context, getWindow(), ConfColorResources.emui_appbar_bg_dark);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void bindClickListeners() {
        // The close area only dismisses; the radio state stays as it is.
        contentView.findViewById(QuickNoteViewIds2.hiappbase_close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = contentView.findViewById(QuickNoteViewIds2.title_text);
        title.setText(context.getResources().getString(ConfStringResources.conf_local_video_resolution));
        // Each handler sets all three checked states itself, so exactly one stays selected.
        HwRadioButton hw360radio = contentView.findViewById(QuickNoteViewIds2.menu_360_switch);
        HwRadioButton hw720radio = contentView.findViewById(QuickNoteViewIds2.menu_720_switch);
        HwRadioButton hw1080radio = contentView.findViewById(QuickNoteViewIds2.menu_1080_switch);
        hw360radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hw720radio.setChecked(false);
                hw360radio.setChecked(true);
                hw1080radio.setChecked(false);
                // The radio state and the listener call follow the click whether or not
                // applyResolution succeeded. This handler checks first and applies after; the
                // other two apply first.
                applyResolution(HwVideoEncoderConfig.RESOLUTION_360P);
                if (listener != null) {
                    // Index 0 is 360p, 1 is 720p and 2 is 1080p.
                    listener.onResolutionSelected(0);
                }
            }
        });
        hw720radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyResolution(HwVideoEncoderConfig.RESOLUTION_720P);
                hw360radio.setChecked(false);
                hw720radio.setChecked(true);
                hw1080radio.setChecked(false);
                if (listener != null) {
                    listener.onResolutionSelected(1);
                }
            }
        });
        hw1080radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyResolution(HwVideoEncoderConfig.RESOLUTION_1080P);
                hw360radio.setChecked(false);
                hw720radio.setChecked(false);
                hw1080radio.setChecked(true);
                if (listener != null) {
                    listener.onResolutionSelected(2);
                }
            }
        });
    }

    private void setupDialogWindow() {
        boolean isInMultiWindow = false;
        // isInMultiWindowMode exists from API 24 (N), so older versions and non-Activity contexts
        // count as not in multi-window.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && ((Activity) context).isInMultiWindowMode()) {
            isInMultiWindow = true;
        }
        // The transparent background removes the default dialog frame, so only the inflated layout
        // is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Example: with a screen height of 2340 px and an 80 px status bar, the window is 2260 px
        // tall and sits at the bottom, just below the bar. In multi-window mode nothing is
        // subtracted.
        int statusBarHeight = isInMultiWindow ? 0 : StatusBarUtils.getStatusBarHeight(context);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - statusBarHeight);
        getWindow().setGravity(Gravity.BOTTOM);
        // No dimming behind the dialog.
        getWindow().setDimAmount(0f);
    }

    public void refreshCheckedState() {
        // Covers the one-argument constructor, which never inflates a view.
        if (contentView == null) {
            Logger.d(logTag, "contentView is null");
            return;
        }
        HwRadioButton hw360radio = contentView.findViewById(QuickNoteViewIds2.menu_360_switch);
        HwRadioButton hw720radio = contentView.findViewById(QuickNoteViewIds2.menu_720_switch);
        HwRadioButton hw1080radio = contentView.findViewById(QuickNoteViewIds2.menu_1080_switch);
        // The 360P and 720P branches fall through to uncheck 1080 below.
        if (ConferenceSession.getInstance().getVideoQuality() == HwVideoEncoderConfig.RESOLUTION_360P) {
            hw360radio.setChecked(true);
            hw720radio.setChecked(false);
        } else if (ConferenceSession.getInstance().getVideoQuality() == HwVideoEncoderConfig.RESOLUTION_720P) {
            hw360radio.setChecked(false);
            hw720radio.setChecked(true);
        } else {
            // Any stored value other than 360P or 720P checks 1080 and returns early, since the
            // other two are already cleared here.
            hw360radio.setChecked(false);
            hw720radio.setChecked(false);
            hw1080radio.setChecked(true);
            return;
        }
        hw1080radio.setChecked(false);
    }

    /**
     * switch callback
     */
    public interface ResolutionListener {
        /**
         * Receives the selected index: 0, 1 or 2.
         */
        void onResolutionSelected(int position);
    }
}
