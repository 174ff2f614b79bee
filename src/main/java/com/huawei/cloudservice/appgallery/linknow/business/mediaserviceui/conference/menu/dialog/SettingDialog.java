/*
 * Shows a full-width settings dialog anchored to the bottom, with switches for in-meeting notices
 * and host controls; each toggle sends a conference command or flips a stored flag. The
 * constructor's order matters: content and window are set first, initViews looks up every switch
 * and builds the shared checkedListener, and updateVisibility then shows or hides the host
 * sections and calls syncSwitches. syncSwitches sets each switch from ConferenceSession and
 * ConferenceDataManager state with the listener detached, then reattaches it, so only user toggles
 * run commands. Most handlers pick their command from the current session state rather than from
 * the new checked value.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.device.NotchSizeUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.appgallery.quicknotekit.CameraDisableCallback;
import com.huawei.appgallery.quicknotekit.NavigationBarUtils;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

public class SettingDialog extends Dialog implements AdapterView.OnItemClickListener {

    private String tag = SettingDialog.class.getSimpleName();

    private Context context;

    private ItemClickListener listener;

    private View contentView;

    /**
     * Host-only sections. initViews looks them up, and updateVisibility shows them only for the
     * chairman.
     */
    private View hostLayout;

    private View hostMenuLayout;

    /**
     * Waiting-room row. updateVisibility hides it for a chairman when the conference join type is
     * 2.
     */
    private View waitingRoomLayout;

    private HwSwitch voiceSwitch;

    private HwSwitch joinLeaveSwitch;

    private HwSwitch allCameraSwitch;

    private HwSwitch lockSwitch;

    private HwSwitch shareSelfSwitch;

    private HwSwitch unmuteSelfSwitch;

    private HwSwitch cameraAllowSwitch;

    private HwSwitch smallWindowSwitch;

    private HwSwitch waitingRoomSwitch;

    /**
     * One handler shared by every switch. It is kept in a field so it can be detached and
     * reattached around programmatic setChecked calls.
     */
    private OnCheckedChangeListener checkedListener;

    /**
     * Only calls the Dialog constructor; no layout is inflated and no fields are set.
     */
    public SettingDialog(Context context) {
        super(context);
    }

    /**
     * isShowCamera controls the small-window, camera-allow and all-camera rows. When it is false
     * those rows are GONE, but their switches are still looked up and synced.
     */
    public SettingDialog(Context context, ItemClickListener listener, boolean isShowCamera) {
        super(context, StyleIds3.transparentDialog);
        this.context = context;
        this.listener = listener;
        this.contentView = LayoutInflater.from(context).inflate(LayoutRes2.crossuikit_assist_setting_pop_menu, null);
        ((TextView) this.contentView.findViewById(QuickNoteViewIds2.title_text)).setSingleLine(false);
        ((TextView) this.contentView.findViewById(QuickNoteViewIds2.title_text)).setMaxLines(2);
        this.contentView.findViewById(QuickNoteViewIds2.menu_small_window_layout).setVisibility(isShowCamera ? View.VISIBLE : View.GONE);
        this.contentView.findViewById(QuickNoteViewIds2.menu_camera_allow_layout).setVisibility(isShowCamera ? View.VISIBLE : View.GONE);
        this.contentView.findViewById(QuickNoteViewIds2.menu_all_camera_layout).setVisibility(isShowCamera ? View.VISIBLE : View.GONE);
        setContentView(this.contentView);

        // setupWindow and initWindow run after setContentView. initViews must run before
        // updateVisibility, which uses the layouts and switches it looks up.
        setupWindow();
        initWindow();
        initViews();
        updateVisibility();
    }

    /**
     * Puts one listener on all nine switches; passing null detaches them all.
     */
    private void bindCheckListener(OnCheckedChangeListener listener) {
        this.voiceSwitch.setOnCheckedChangeListener(listener);

        this.joinLeaveSwitch.setOnCheckedChangeListener(listener);

        this.allCameraSwitch.setOnCheckedChangeListener(listener);

        this.lockSwitch.setOnCheckedChangeListener(listener);

        this.shareSelfSwitch.setOnCheckedChangeListener(listener);

        this.unmuteSelfSwitch.setOnCheckedChangeListener(listener);

        this.cameraAllowSwitch.setOnCheckedChangeListener(listener);

        this.smallWindowSwitch.setOnCheckedChangeListener(listener);

        this.waitingRoomSwitch.setOnCheckedChangeListener(listener);
    }

    /**
     * Does nothing when there is no mediator instance.
     */
    private void sendOption(AttendeeOptions options) {
        InMeetingMediatorImpl session = InMeetingMediatorImpl.getInstance();
        if (session != null) {
            session.executeAttendeeOption(options);
        }
    }

    /**
     * Starts from the display height. It adds the navigation bar height only when the bar is
     * hidden, the screen has a notch and the device is a pad: heightPixels 2000 with a 120 px bar
     * gives 2120, and every other case gives 2000.
     */
    private int getHeight() {
        DisplayMetrics metrics = ScreenUiHelper.getDisplayMetrics(context);
        int height = metrics.heightPixels;
        if (NavigationBarUtils.isNavigationBarHidden(context)) {
            if (NotchSizeUtils.getInstance().getHasNotchInScreen()) {
                if (DeviceUtil.isPad(context)) {
                    height += UiHelper.getNavigationBarHeight(context.getResources());
                }
            }
        }
        return height;
    }

    /**
     * -1 is the value of WindowManager.LayoutParams.MATCH_PARENT for setLayout.
     */
    private int getWidth() {
        // 全屏宽度
        return -1;
    }

    /**
     * Keeps the screen on and lets content draw behind a translucent status bar with stable
     * insets. Clearing FLAG_FULLSCREEN keeps the status bar shown.
     */
    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTranslucentStatusBar(context, getWindow(), ConfColorResources.emui_appbar_bg_dark);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void initViews() {
        // The close control dismisses the dialog, and the title is set to the conference settings
        // string.
        this.contentView.findViewById(QuickNoteViewIds2.hiappbase_close_layout).setOnClickListener(view -> dismiss());
        ((TextView) this.contentView.findViewById(QuickNoteViewIds2.title_text)).setText(context.getResources().getString(ConfStringResources.conf_setting));
        hostLayout = this.contentView.findViewById(QuickNoteViewIds2.host_layout);
        hostMenuLayout = this.contentView.findViewById(QuickNoteViewIds2.host_menu_layout);
        waitingRoomLayout = this.contentView.findViewById(QuickNoteViewIds2.rl_waiting_room_switch);
        voiceSwitch = (HwSwitch) this.contentView.findViewById(QuickNoteViewIds2.menu_voice_switch);
        joinLeaveSwitch = (HwSwitch) this.contentView.findViewById(QuickNoteViewIds2.menu_join_leave_switch);
        allCameraSwitch = (HwSwitch) this.contentView.findViewById(QuickNoteViewIds2.menu_all_camera_switch);
        lockSwitch = (HwSwitch) this.contentView.findViewById(QuickNoteViewIds2.menu_lock_switch);
        shareSelfSwitch = (HwSwitch) this.contentView.findViewById(QuickNoteViewIds2.menu_share_self_switch);
        unmuteSelfSwitch = (HwSwitch) this.contentView.findViewById(QuickNoteViewIds2.menu_unmute_self_switch);
        cameraAllowSwitch = (HwSwitch) this.contentView.findViewById(QuickNoteViewIds2.menu_camera_allow_switch);
        smallWindowSwitch = (HwSwitch) this.contentView.findViewById(QuickNoteViewIds2.menu_small_window_switch);
        waitingRoomSwitch = (HwSwitch) this.contentView.findViewById(QuickNoteViewIds2.menu_waiting_room_switch);

        // Dispatches on the toggled switch's id. Only syncSwitches attaches it, so it runs for
        // user toggles and not during the state sync.
        checkedListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() == QuickNoteViewIds2.menu_voice_switch) {
                    // The stored flag is read back from the session after the toggle, so it
                    // records the new state.
                    ConferenceSession.getInstance().toggleVoiceNotice();
                    // 是否已打开语音声音通知
                    IsFlagStore.getInstance().putBoolean("isVoiceNoticeOpen",
                            ConferenceSession.getInstance().isVoiceNoticeOpen());
                } else if (buttonView.getId() == QuickNoteViewIds2.menu_join_leave_switch) {
                    ConferenceSession.getInstance().toggleJoinLeaveNotice();
                } else if (buttonView.getId() == QuickNoteViewIds2.menu_all_camera_switch) {
                    // Setting the same checked value again changes nothing. Turning the switch on
                    // while all cameras are muted sends OPEN_ALL_CAMERA at once; every other case
                    // asks for confirmation first.
                    allCameraSwitch.setChecked(isChecked);
                    if (isChecked && ConferenceSession.getInstance().isMuteAllCamera()) {
                        sendOption(AttendeeOptions.OPEN_ALL_CAMERA);
                    } else {
                        InMeetingMediatorImpl session = InMeetingMediatorImpl.getInstance();
                        if (session != null) {
                            session.getDialog().showDisableAllCameraDialog(new CameraDisableCallback() {
                                @Override
                                public void onDialogResult(boolean nsc) {
                                    // The dialog result is applied with the listener detached, so
                                    // this setChecked does not re-enter the handler and open the
                                    // dialog again. A false result then sends CLOSE_ALL_CAMERA.
                                    allCameraSwitch.setOnCheckedChangeListener(null);
                                    allCameraSwitch.setChecked(nsc);
                                    allCameraSwitch.setOnCheckedChangeListener(checkedListener);

                                    if (!nsc) {
                                        sendOption(AttendeeOptions.CLOSE_ALL_CAMERA);
                                    }
                                }
                            });
                        }
                    }
                } else if (buttonView.getId() == QuickNoteViewIds2.menu_lock_switch) {
                    // LOCK_UNLOCK is a single toggle command, so the switch's checked value is not
                    // read.
                    sendOption(AttendeeOptions.LOCK_UNLOCK);
                } else if (buttonView.getId() == QuickNoteViewIds2.menu_share_self_switch) {
                    // The share, mic and camera-permission switches each send the opposite of the
                    // current stored state. For example, with sharing open the toggle sends
                    // CLOSE_ALL_SHARE.
                    if (ConferenceDataManager.getInstance().isShareOpen()) {
                        sendOption(AttendeeOptions.CLOSE_ALL_SHARE);
                    } else {
                        sendOption(AttendeeOptions.OPEN_ALL_SHARE);
                    }
                } else if (buttonView.getId() == QuickNoteViewIds2.menu_unmute_self_switch) {
                    if (ConferenceSession.getInstance().isAllowOpenMic()) {
                        sendOption(AttendeeOptions.FORBID_ALL_OPEN_MIC);
                    } else {
                        sendOption(AttendeeOptions.ALLOW_ALL_OPEN_MIC);
                    }
                } else if (buttonView.getId() == QuickNoteViewIds2.menu_camera_allow_switch) {
                    if (!ConferenceSession.getInstance().isAllowOpenCamera()) {
                        sendOption(AttendeeOptions.ALLOW_OPEN_CAMERA);
                    } else {
                        sendOption(AttendeeOptions.FORBID_OPEN_CAMERA);
                    }
                } else if (buttonView.getId() == QuickNoteViewIds2.menu_small_window_switch) {
                    // Flips the small window between shown (mode 1) and closed (mode 2); the
                    // attendee page reads the mode on its next refresh. syncSwitches shows the
                    // switch checked when the mode is not 2.
                    ConferenceDataManager.getInstance().setDisplayMode(
                            ConferenceDataManager.getInstance().getDisplayMode() == 2 ? 1 : 2);
                } else if (buttonView.getId() == QuickNoteViewIds2.menu_waiting_room_switch) {
                    // Waiting-room state 1 means on. The mediator is asked for 0 when the state is
                    // on and for 1 otherwise, and syncSwitches shows the switch checked only for
                    // state 1.
                    if (ConferenceSession.getInstance().getWaitingRoomState() == 1) {
                        InMeetingMediatorImpl.getInstance().switchWaitingRoomState(0);
                    } else {
                        InMeetingMediatorImpl.getInstance().switchWaitingRoomState(1);
                    }
                } else {
                    // Any other id is only logged.
                    Logger.d(tag, "v.getId()" + buttonView.getId());
                }
            }
        };
        bindCheckListener(null);
    }

    /**
     * Gives the window a transparent background, full width, the height from getHeight, bottom
     * gravity and no dimming behind it.
     */
    private void setupWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(getWidth(), getHeight());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0.0f);
    }

    /**
     * Returns early when no layout was inflated. Otherwise it detaches the listener, sets each
     * non-null switch from the current state, and reattaches checkedListener so later user toggles
     * are handled.
     */
    private void syncSwitches() {
        if (null == contentView) {
            Logger.d(tag, "contentView is null");
            return;
        }
        bindCheckListener(null);
        if (null != voiceSwitch) {
            voiceSwitch.setChecked(ConferenceSession.getInstance().isVoiceNoticeOpen());
        }
        if (null != joinLeaveSwitch) {
            joinLeaveSwitch.setChecked(ConferenceSession.getInstance().isJoinNotifyEnabled());
        }
        if (null != allCameraSwitch) {
            // The all-camera switch is on when cameras are not muted for everyone, the inverse of
            // isMuteAllCamera.
            allCameraSwitch.setChecked(!ConferenceSession.getInstance().isMuteAllCamera());
        }
        if (null != lockSwitch) {
            lockSwitch.setChecked(ConferenceSession.getInstance().isLocked());
        }
        if (null != shareSelfSwitch) {
            shareSelfSwitch.setChecked(ConferenceDataManager.getInstance().isShareOpen());
        }
        if (null != unmuteSelfSwitch) {
            unmuteSelfSwitch.setChecked(ConferenceSession.getInstance().isAllowOpenMic());
        }
        if (null != cameraAllowSwitch) {
            cameraAllowSwitch.setChecked(ConferenceSession.getInstance().isAllowOpenCamera());
        }
        if (null != smallWindowSwitch) {
            smallWindowSwitch.setChecked(ConferenceDataManager.getInstance().getDisplayMode() != 2);
        }
        if (null != waitingRoomSwitch) {
            waitingRoomSwitch.setChecked(ConferenceSession.getInstance().getWaitingRoomState() == 1);
        }
        bindCheckListener(checkedListener);
    }

    /**
     * 改变可见性
     *
     */
    public void updateVisibility() {
        // The chairman sees both host sections. With join type 2 the waiting-room row is hidden
        // too, and nothing here shows it again. Everyone else has both host sections hidden. The
        // method always ends by re-syncing the switches.
        if (ConferenceDataManager.getInstance().isChairman()) {
            hostLayout.setVisibility(View.VISIBLE);
            hostMenuLayout.setVisibility(View.VISIBLE);
            if (ConferenceDataManager.getInstance().getConferenceInfo().getJoinType().intValue() == 2) {
                waitingRoomLayout.setVisibility(View.GONE);
            }
        } else {
            hostLayout.setVisibility(View.GONE);
            hostMenuLayout.setVisibility(View.GONE);
        }
        syncSwitches();
    }

    /**
     * Only delegates to Dialog.dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Forwards the position to the listener passed to the three-argument constructor.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemSelected(position);
    }

    public interface ItemClickListener {
        void onItemSelected(int index);
    }
}
