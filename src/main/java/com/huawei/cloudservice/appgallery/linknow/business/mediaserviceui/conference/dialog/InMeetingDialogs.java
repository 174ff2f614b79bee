/*
 * Builds, shows and closes the dialogs raised during a meeting: confirmations, password and name
 * entry, attendee actions, conference info, errors and timed prompts. Most show methods first
 * dismiss any earlier instance held in their field, build a new HwDialog, attach button handlers
 * that call into the shared InMeetingMediatorImpl session or the ConferenceSession and
 * ConferenceDataManager singletons, then show it. The dialogs stay in fields so later events (a
 * user leaving or updating, chairman granted, mute-all) can close or refresh them, and
 * dismissAllDialogs and releaseAllDialogs drop them. The mic and camera request prompts close
 * themselves after a delay through scheduleDismiss. The counter-fraud prompt runs a one-second
 * countdown on a Timer thread and posts each UI change to the main thread.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.BooleanStateListener;
import com.huawei.appgallery.quicknotekit.CameraDisableCallback;
import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.ConferenceJoiner;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.PluralResIds;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.constant.DismissDialogEvent;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog.AttendeeListDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ConfTipsDialogUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ConferenceInviteHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.MediaUiUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.TextLayoutUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.dialog.BaseBottomSheetDialog;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.api.AbstractUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class InMeetingDialogs implements ConfDialogManager {
    /**
     * Log tag, also used by DismissRunnable in this package.
     */
    static final String TAG = "h2";
    /**
     * Mediator singleton, fetched once when this object is built. Handlers use it for the host and
     * media contexts, conference calls and executing attendee options.
     */
    protected final InMeetingMediatorImpl session = InMeetingMediatorImpl.getInstance();

    private HwDialog raiseHandDialog;
    private HwDialog pendingDialog;
    private HwDialog screenShareConfirmDialog;
    private HwDialog applyMediaDialog;
    private HwDialog counterFraudDialog;
    private HwDialog noDisturbDialog;
    private HwDialog shareWhiteboardDialog;
    private HwDialog voiceDialog;
    private HwDialog passwordDialog;
    private HwDialog muteAllDialog;
    private HwDialog cameraApplyDialog;
    private HwDialog setChairmanDialog;
    private HwDialog releaseChairmanDialog;
    private HwDialog kickoutDialog;
    private HwDialog disableCameraDialog;
    private HwDialog conferenceInfoDialog;
    private HwDialog shareTypeDialog;
    private HwDialog cameraUnableDialog;
    private HwDialog permissionDialog;
    private HwDialog alreadyUnmuteDialog;
    private HwDialog errorDialog;
    private HwDialog joinFailDialog;
    private HwDialog kickedDialog;
    private HwDialog waitingRoomDialog;
    private HwDialog shareScreenInviteDialog;
    private HwDialog shareScreenTipsDialog;
    private HwDialog changeNameDialog;
    private HwDialog forcedUpgradeDialog;
    private HwDialog exitConfDialog;

    /**
     * A plain Dialog rather than an HwDialog. It is reused across calls, and only its own buttons
     * and releaseAllDialogs set it back to null.
     */
    private Dialog joinNotificationDialog;
    private BaseBottomSheetDialog bottomSheetDialog;
    private AttendeeListDialog attendeeListDialog;
    private AudioVideoQualityDialog audioVideoQualityDialog;
    /**
     * Auto-dismiss timer of whichever mic or camera request prompt was shown last. Both prompts
     * write this one field, and their buttons cancel whatever Timer it holds at click time.
     */
    Timer timer = null;
    private ConferenceInviteHelper inviteHelper;
    /**
     * Attendee whose option list is open. onUserLeave and onUserUpdate match incoming users
     * against it by combined id.
     */
    private ConfUserInfo selectedUser;
    private List<AttendeeOptions> attendeeOptions;
    /**
     * Target of the set-chairman prompt. onUserLeave closes that prompt when a leaving user has
     * the same combined id.
     */
    private ConfUserInfo pendingChairmanUser;
    /**
     * Checkbox state of the exit prompt. It carries into the next exit prompt and is cleared on
     * cancel, by resetEndConferenceChecked, and whenever the box is hidden. On confirm it is
     * passed to setQuitting and the report.
     */
    private boolean exitCheckChecked = false;
    /**
     * Checkbox state of the no-disturb prompt. It is kept across shows and passed to whichever
     * listener method the chosen button calls.
     */
    private boolean noDisturbChecked = false;
    /**
     * Created by showConferenceInfoDialog before the info views are bound; bindConferenceInfoViews
     * calls it without a null check.
     */
    private ConfTipsDialogUtils confTipsUtils;
    /**
     * Seconds left on the counter-fraud dialog. The countdown Timer thread writes it, and the UI
     * updates posted from that thread read a copy taken on that thread.
     */
    private int fraudCountdown;
    /**
     * Countdown timer of the counter-fraud prompt that is currently built. It is cancelled before
     * the prompt is rebuilt, so only one timer writes fraudCountdown.
     */
    private Timer fraudTimer;
    /**
     * These views belong to the conference-info layout and are looked up by bindConferenceHeader.
     * bindConferenceInfoViews reads them, so the header must be bound first.
     */
    private TextView titleView;
    private ImageView copyInfoIcon;
    private TextView confIdView;
    private TextView confTypeText;
    private TextView encryptionStateText;
    private TextView confAreaText;
    private View confTypeView;
    private View encryptionView;
    private View areaView;
    private ImageView confTypeTipIcon;
    private ImageView encryptionTipIcon;
    private ImageView areaTipIcon;

    /**
     * Confirm step before starting a whiteboard. The share-type sheet opens it only when the local
     * media map is non-empty. Confirm sends report 17 for each key of that map and then starts the
     * whiteboard.
     */
    private void showShareWhiteboardConfirm() {
        if (shareWhiteboardDialog != null) {
            shareWhiteboardDialog.dismiss();
        }

        shareWhiteboardDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageRes(ConfStringResources.conf_open_screen_share_confirm)
            .setNegativeButton(ConfStringResources.cancel_text, (dialog, which) -> {
                dialog.dismiss();
            })

            .setPositiveButton(ConfStringResources.mediasdk_dialog_ok, (dialog, which) -> {
                dialog.dismiss();
                // Stop every running screen share before the whiteboard starts
                for (String roomId : ConferenceDataManager.getInstance().getLocalMediaMap().keySet()) {
                    ClickReporter.report(17,
                        ConferenceDataManager.getInstance().getUserInfo(roomId));
                }
                // This runs after the reporting loop, so every current map entry has been reported
                // before the whiteboard starts.
                session.getConference().getWhiteBoardApi().startWhiteboard(2);
            })
            .setCancelable(false)
            .create();
        shareWhiteboardDialog.show();
    }

    /**
     * Fills the type, area and encryption rows of the conference-info dialog and wires their tip
     * icons and the copy-id icon. The type row and the copy icon are set before the null checks
     * below, so they are wired even when an early return skips the area and encryption rows.
     */
    private void bindConferenceInfoViews(final ConferenceInfo confInfo) {
        confTipsUtils.showConfType(confInfo, confTypeText, confTypeView);
        confTypeTipIcon.setOnClickListener((View view) -> {
            ClickReporter.report(61);
        });

        // The listener reads confInfo when tapped and puts its conference id on the clipboard as
        // plain text under the label "conferenceId", then shows a success toast.
        copyInfoIcon.setOnClickListener(view -> {
            ClipboardManager clipboard =
                (ClipboardManager) session.getHostContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("conferenceId", confInfo.getConferenceId());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showShortToast(session.getHostContext(),
                session.getHostContext().getString(ConfStringResources.conf_copy_id_success));
        });
        // When any of these is missing, the area and encryption rows keep whatever the layout gave
        // them, and their tip icons get no listener.
        if (ConferenceDataManager.getInstance().getSelectedId() == null
            || MediaServiceFactory.getInstance().getUserInfoProvider() == null
            || confInfo == null) {
            Logger.e(TAG, "ServiceId or UserProvider is null");
            return;
        }
        // Both flags compare the local user's site id with literal values. For example, a site id
        // of "1" sets userAreaFlag and leaves aitoAreaFlag false.
        Boolean aitoAreaFlag = TextUtils.equals("7",
            MediaServiceFactory.getInstance().getUserInfoProvider().getSiteId().getValue());
        Boolean userAreaFlag = TextUtils.equals("1",
            MediaServiceFactory.getInstance().getUserInfoProvider().getSiteId().getValue());
        Boolean isOtherSite = false;
        // The loop stops at the first attendee whose site id is not "1". An empty attendee map
        // leaves isOtherSite false, so showConfArea is used.
        Collection<ConfUserInfo> uses = confInfo.getAttendeeUserInfoMap().values();
        for (ConfUserInfo v : uses) {
            if (!TextUtils.equals(v.getSiteId(), "1")) {
                isOtherSite = true;
                break;
            }
        }
        // Only a local user with site "1" in a meeting that has an attendee from another site gets
        // the global label. Every other mix goes to showConfArea.
        if (userAreaFlag && isOtherSite) {
            confTipsUtils.showGlobalMeetingArea(areaView, confAreaText);
        } else {
            // The second argument is whether the conference's own site id equals "7"; the first is
            // the local user's flag.
            confTipsUtils.showConfArea(aitoAreaFlag, confInfo.getSiteId().equals("7"), areaView, confAreaText);
        }

        // The lambda below needs an effectively final variable, and isOtherSite is reassigned in
        // the loop, so a copy is taken.
        final boolean otherSite = isOtherSite;
        areaTipIcon.setOnClickListener((View view) -> {
            // The flag sent here is the negation of the branch condition above. It is false
            // exactly when the global label was shown.
            ClickReporter.report(62, !userAreaFlag || !otherSite);
        });

        // A null list stops here, leaving the encryption row as laid out and its tip icon without
        // a listener.
        if (MediaServiceFactory.getInstance().getUserInfoProvider().getAllowedAppIds() == null) {
            Logger.e(TAG, "getAllowedFeature is null ");
            return;
        }
        // The encryption label depends only on whether this exact string is in the allowed list.
        Boolean end2EndEncryptionFlag =
            MediaServiceFactory.getInstance().getUserInfoProvider().getAllowedAppIds()
                .contains("end2end.encryption.notify");
        confTipsUtils.showEncryptionState(end2EndEncryptionFlag, encryptionView, encryptionStateText);
        encryptionTipIcon.setOnClickListener((View view) -> {
            ClickReporter.report(63);
        });
    }

    /**
     * Runs one attendee action after a series of gates. Unmute or open-camera by a non-chairman
     * whose media is off goes to raise-hand and stops. Next, the session's allow-mic and
     * allow-camera switches block non-chairmen with a toast. Then per-option side effects run. The
     * option reaches executeAttendeeOption only if no gate returned.
     */
    private void handleAttendeeOption(ConfUserInfo conft, AttendeeOptions option) {

        // Attendees without host rights have to raise their hand before opening mic or camera
        if ((option == AttendeeOptions.CANCEL_MUTE || option == AttendeeOptions.OPEN_CAMERA)
            && !ConferenceDataManager.getInstance().isChairman() && !ConferenceDataManager.getInstance().isMediaOn()) {
            // While an earlier request awaits authorization, only a toast shows, so no second
            // raise-hand prompt opens.
            if (ConferenceSession.getInstance().isWaitingForAuth()) {
                Toast.makeText(session.getHostContext(), ConfStringResources.conf_wait_for_auth,
                    Toast.LENGTH_SHORT).show();
            } else {
                showRaiseHandDialog();
            }
            return;
        }

        // Reached only when the first gate did not apply. For example, a non-chairman whose media
        // is on but who is not allowed to open the mic gets this toast and stops.
        if (option == AttendeeOptions.CANCEL_MUTE
            && !ConferenceSession.getInstance().isAllowOpenMic()
            && !ConferenceDataManager.getInstance().isChairman()) {
            Toast.makeText(session.getHostContext(), ConfStringResources.conf_attendee_not_allow_unmute,
                Toast.LENGTH_SHORT).show();
            return;
        } else if (option == AttendeeOptions.OPEN_CAMERA
            && !ConferenceSession.getInstance().isAllowOpenCamera()
            && !ConferenceDataManager.getInstance().isChairman()) {
            Toast.makeText(session.getHostContext(), ConfStringResources.conf_attendee_not_allow_open_camera,
                Toast.LENGTH_SHORT)
                .show();
            return;
        }

        // Choose-see only sets the session flag and reports here; the option itself still runs
        // through executeAttendeeOption at the end.
        if (option == AttendeeOptions.CHOOSE_SEE) {
            ConferenceSession.getInstance().setChooseSee(true);
            ClickReporter.report(49);
            ToastUtil.showLongToastResCancelable(session.getHostContext(), ConfStringResources.conf_double_tap_cancel_see_that,
                true);
        } else if (option == AttendeeOptions.CANCEL_CHOOSE_SEE) {
            ConferenceSession.getInstance().setChooseSee(false);
            ClickReporter.report(49);
        }

        if (option == AttendeeOptions.SCREEN_SHARE_CLOSE) {
            ClickReporter.report(17, conft);
        } else if (option == AttendeeOptions.SCREEN_SHARE) {
            // For SCREEN_SHARE, a user whose media is off gets the apply-voice prompt. The option
            // still reaches executeAttendeeOption below either way.
            if (ConferenceDataManager.getInstance().isUserMediaOn(conft)) {
                ClickReporter.report(50, conft);
            } else {
                showApplyVoiceDialog(conft);
            }
        }

        // These four options post DismissDialogEvent.OK on the default EventBus before the option
        // is executed.
        if (option == AttendeeOptions.BROADCAST
            || option == AttendeeOptions.CANCEL_BROADCAST
            || option == AttendeeOptions.CHOOSE_SEE
            || option == AttendeeOptions.CANCEL_CHOOSE_SEE) {
            EventBus.getDefault().post(DismissDialogEvent.OK);
        }
        session.executeAttendeeOption(option, conft);
    }

    /**
     * Requests one runtime permission through the session. onComplete continues with
     * handleAttendeeOption; onResult, which receives the denied permissions, only shows the given
     * toast.
     */
    private void checkPermissionThenHandle(final ConfUserInfo conft, final AttendeeOptions option,
        String permission, int toastId) {
        session.showOptionsDialog(new String[] {permission}, new ResultCallback14() {
            @Override
            public void onResult(List<String> deniedPermissions) {
                ToastUtil.showShortToastRes(session.getMediaContext(), toastId);
            }

            @Override
            public void onComplete() {
                handleAttendeeOption(conft, option);
            }
        });
    }

    @Override
    public AudioVideoQualityDialog getQualityDialog() {
        return audioVideoQualityDialog;
    }

    /**
     * Each call creates its own Timer, which runs a background thread, and schedules a single
     * dismiss after the given delay. The Timer is returned so the caller can cancel it before it
     * fires.
     */
    Timer scheduleDismiss(final HwDialog dialog, long millisecond) {
        Timer timerVar = new Timer();
        final DismissTimerTask timerTask = new DismissTimerTask(this, dialog);
        timerVar.schedule(timerTask, millisecond);
        return timerVar;
    }

    /**
     * Built on the passed activity rather than the host context. Cancel shows a permission-failed
     * toast; go-to-settings only sends the given report type, then closes.
     */
    @Override
    public void showPermissionDialog(final Activity activity, final String strContent, final int reportType) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = new HwDialog.Builder(activity)
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessage(strContent)
            .setNegativeButton(ConfStringResources.cancel_text, (hwDialog, i) -> {
                hwDialog.dismiss();
                ToastUtil.showShortToastRes(activity, ConfStringResources.uconference_permission_failed);
            })
            .setPositiveButton(ConfStringResources.conf_go_to_set, (hwDialog, i) -> {
                hwDialog.dismiss();
                ClickReporter.report(reportType);
            })
            .create();
        permissionDialog.show();
    }

    /**
     * The dialog and its window (width, bottom gravity, deltaY offset) are set up only when the
     * field is null, so context and deltaY on later calls are ignored. The text and both click
     * listeners are set again on every call, so isGlobal always comes from the latest call.
     */
    @Override
    public void showUserJoinNotification(Context context, int deltaY, boolean isGlobal) {
        if (joinNotificationDialog == null) {
            joinNotificationDialog = new Dialog(context, StyleIds3.transparentDialog);
            joinNotificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            joinNotificationDialog.setContentView(LayoutRes2.conference_popupwindow_user_join_notificaiton);
            joinNotificationDialog.setCancelable(false);
            Window window = joinNotificationDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // The window spans the full screen width. With Gravity.BOTTOM, lp.y lifts the
                // dialog deltaY pixels above the bottom edge.
                lp.width = ScreenUtils.getScreenWidth(context);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.y = deltaY;
                window.setAttributes(lp);
            }
        }

        TextView textView =
            (TextView) joinNotificationDialog.findViewById(QuickNoteViewIds2.htv_conf_privacy_tips);
        // isGlobal true shows the global-user-joined text; false shows the other global-meeting
        // text.
        textView.setText(isGlobal
            ? ConfStringResources.conf_in_meeting_global_uer_join_new
            : ConfStringResources.conf_global_meeting_for_cn);

        joinNotificationDialog.findViewById(QuickNoteViewIds2.in_meeting_got_it_button)
            .setOnClickListener(v -> {
                // Clearing the field makes the next call build a fresh dialog and apply new window
                // parameters.
                joinNotificationDialog.dismiss();
                joinNotificationDialog = null;
            });
        joinNotificationDialog.findViewById(QuickNoteViewIds2.conf_user_join_about)
            .setOnClickListener(v -> {
                // The about link reports 62 with the same isGlobal flag before closing.
                ClickReporter.report(62, isGlobal);
                joinNotificationDialog.dismiss();
                joinNotificationDialog = null;
            });
        joinNotificationDialog.show();
    }

    /**
     * The negative button calls onDisabled and the positive button calls onEnabled, each with the
     * current checkbox value. The listener must be non-null when a button is tapped.
     */
    @Override
    public void showNoDisturbDialog(final BooleanStateListener l, Activity activity) {
        if (noDisturbDialog != null) {
            noDisturbDialog.dismiss();
        }
        noDisturbDialog = new HwDialog.Builder(activity)
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.CENTER)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.apply_no_disturb_dialog_layout)
            .setNegativeButton(ConfStringResources.conf_accept_risk, (dialog, which) -> {
                l.onDisabled(noDisturbChecked);
                noDisturbDialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.conf_go_to_set, (dialog, which) -> {
                l.onEnabled(noDisturbChecked);
                noDisturbDialog.dismiss();
            })
            .create();
        View checkBoxView = noDisturbDialog.getContentView();
        CheckBox checkBox = checkBoxView.findViewById(QuickNoteViewIds2.cb_no_more);
        // The box starts from the remembered value. The listener, attached afterwards, copies
        // every change back into the field so the next show restores it.
        checkBox.setChecked(noDisturbChecked);
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            noDisturbChecked = b;
        });
        noDisturbDialog.show();
    }

    /**
     * Reuses the exit layout with its explanatory text and checkbox hidden. Cancel passes true to
     * onDialogResult and confirm passes false; with a null callback both buttons only close.
     */
    @Override
    public void showDisableAllCameraDialog(final CameraDisableCallback callback) {
        if (disableCameraDialog != null) {
            disableCameraDialog.dismiss();
        }
        disableCameraDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.uconference_exit_dialog_layout)
            .setTitleRes(ConfStringResources.conf_all_disable_camera)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                if (callback != null) {
                    callback.onDialogResult(true);
                }
                disableCameraDialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                if (callback != null) {
                    callback.onDialogResult(false);
                }
                disableCameraDialog.dismiss();
            })
            .create();

        final View dialogContent = disableCameraDialog.getContentView();
        final TextView exitcontent = dialogContent.findViewById(QuickNoteViewIds2.tv_exit_content);
        exitcontent.setVisibility(View.GONE);
        final CheckBox checkBox = dialogContent.findViewById(QuickNoteViewIds2.cb_exit_conf);
        checkBox.setVisibility(View.GONE);
        disableCameraDialog.show();
    }

    /**
     * Only confirm calls callback.onDismiss, before closing, so the callback must be non-null when
     * confirm is tapped. Cancel just closes.
     */
    @Override
    public void showCancelShareScreenDialog(final DismissCallback callback) {
        if (shareScreenTipsDialog != null) {
            shareScreenTipsDialog.dismiss();
        }
        shareScreenTipsDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageRes(ConfStringResources.conf_share_screen_tips_cancel)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                dialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                callback.onDismiss();
                dialog.dismiss();
            })
            .setCancelable(false)
            .create();
        shareScreenTipsDialog.show();
    }

    /**
     * Opens the action list for one attendee. It returns without a dialog when the user or its id
     * is empty, or when the session offers no options. selectedUser is recorded for onUserLeave
     * and onUserUpdate. The list shows only while the in-meeting view is an InMeetingActivity that
     * is not finishing.
     */
    @Override
    public void showAttendeeOptionsDialog(final ConfUserInfo conft) {
        if (conft == null || TextUtils.isEmpty(conft.getUserId())) {
            return;
        }
        attendeeOptions = session.getUserOptions(conft);
        if (attendeeOptions == null || attendeeOptions.size() == 0) {
            return;
        }
        selectedUser = conft;

        if (attendeeListDialog != null) {
            attendeeListDialog.dismiss();
        }
        attendeeListDialog = new AttendeeListDialog(session.getHostContext(), attendeeOptions,
            (option, position) -> {
                // When session.onBackEvent(1000L) returns true the tap is dropped and the list
                // stays open.
                if (session.onBackEvent(1000L)) {
                    return;
                }
                attendeeListDialog.dismiss();
                // Unmute and open-camera first request the matching runtime permission; every
                // other option runs directly.
                if (option == AttendeeOptions.CANCEL_MUTE) {
                    checkPermissionThenHandle(conft, option, Manifest.permission.RECORD_AUDIO,
                        ConfStringResources.uconference_permission_tips);
                } else if (option == AttendeeOptions.OPEN_CAMERA) {
                    checkPermissionThenHandle(conft, option, Manifest.permission.CAMERA,
                        ConfStringResources.uconference_permission_tips);
                } else {
                    handleAttendeeOption(conft, option);
                }
            });
        // The title falls back to the generic participant label when the display name is empty.
        attendeeListDialog.setTitle(
            TextUtils.isEmpty(conft.getDisplayName())
                ? session.getMediaContext().getResources().getString(ConfStringResources.conf_toolbar_btn_participant_str)
                : conft.getDisplayName());

        if (session.getInMeetingView() instanceof InMeetingActivity
            && !((InMeetingActivity) session.getInMeetingView()).isFinishing()) {
            attendeeListDialog.show();
        }
    }

    /**
     * strContent is formatted into the invite text. Confirm calls callback.onDismiss before
     * closing, so a non-null callback is required; cancel only closes.
     */
    @Override
    public void showShareScreenInviteDialog(final String strContent, DismissCallback callback) {
        if (shareScreenInviteDialog != null) {
            shareScreenInviteDialog.dismiss();
        }
        shareScreenInviteDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setTitleRes(ConfStringResources.conf_share_screen_dialog_title)
            .setCustomLayout(LayoutRes2.uconference_dialog_share_screen)
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                callback.onDismiss();
                dialog.dismiss();
            })
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                dialog.dismiss();
            })
            .setCancelable(false)
            .create();
        TextView ll = (TextView) shareScreenInviteDialog.findViewById(QuickNoteViewIds2.tv_dialog_share_screen);
        ll.setText(session.getHostContext().getString(ConfStringResources.conf_share_screen_invite, strContent));
        shareScreenInviteDialog.show();
    }

    /**
     * Acts only on an exit prompt that is showing; otherwise nothing changes. Hiding the box also
     * clears the remembered value, so a hidden box cannot carry a checked state into confirm.
     */
    @Override
    public void updateExitDialog(boolean isVideoSite) {
        if (exitConfDialog != null && exitConfDialog.isShowing()) {
            View mView = exitConfDialog.getContentView();
            CheckBox chExit = (CheckBox) mView.findViewById(QuickNoteViewIds2.cb_exit_conf);
            chExit.setChecked(exitCheckChecked);
            chExit.setOnCheckedChangeListener((compoundButton, b) -> {
                exitCheckChecked = b;
            });

            View tvExit = mView.findViewById(QuickNoteViewIds2.tv_exit_content);
            if (isVideoSite) {
                chExit.setVisibility(View.VISIBLE);
                tvExit.setVisibility(View.VISIBLE);
            } else {
                exitCheckChecked = false;
                chExit.setVisibility(View.GONE);
                tvExit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Dialog getJoinNotificationDialog() {
        return joinNotificationDialog;
    }

    /**
     * Asks to remove an attendee. The all-devices checkbox shows only for another user with more
     * than one device. Examples: two devices with the box unchecked removes by combined id; two
     * devices with the box checked, or exactly one device, removes by user id. Zero devices with
     * the box hidden uses the combined id.
     */
    @Override
    public void showKickoutDialog(final ConfUserInfo conft) {
        if (kickoutDialog != null) {
            kickoutDialog.dismiss();
        }

        kickoutDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setCustomLayout(LayoutRes2.uconference_exit_dialog_layout)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setTitle(
                session.getMediaContext()
                    .getResources()
                    .getString(ConfStringResources.conf_holding_kickout, conft.getDisplayName()))
            .setPosition(DialogPosition.BOTTOM)
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                // The device count is read again at click time, so it can differ from the count
                // used when the dialog was shown.
                Set<String> strings = ConferenceDataManager.getInstance().getUserDevices(conft.getUserId());
                int phonecount = CollectionUtil.isEmpty(strings) ? 0 : strings.size();
                boolean checked = false;
                CheckBox checkBox = kickoutDialog.getContentView().findViewById(QuickNoteViewIds2.cb_exit_conf);
                // A hidden box counts as unchecked even if it was ticked before being hidden.
                if (checkBox != null && checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked()) {
                    checked = true;
                }
                kickoutDialog.dismiss();
                // A single device or the "all devices" option removes the user, otherwise only this device
                if (phonecount != 1 && !checked) {
                    session.kickOutParticipant(conft.getCombinedId());
                } else {
                    session.kickOutParticipant(conft.getUserId());
                }
            })
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                kickoutDialog.dismiss();
            })
            .create();
        View view = kickoutDialog.getContentView();
        ConferenceDataManager dataManager = ConferenceDataManager.getInstance();
        CheckBox checkBox = view.findViewById(QuickNoteViewIds2.cb_exit_conf);
        TextView textView = (TextView) view.findViewById(QuickNoteViewIds2.tv_exit_content);
        textView.setText(ConfStringResources.conf_remove_attendee_all_devices);

        // Removing oneself always hides the all-devices row and shows the dialog at once.
        if (dataManager.isSelfUser(conft.getUserId())) {
            checkBox.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            kickoutDialog.show();
            return;
        }

        Set<String> strings = dataManager.getUserDevices(conft.getUserId());
        if ((CollectionUtil.isEmpty(strings) ? 0 : strings.size()) > 1) {
            checkBox.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
        kickoutDialog.show();
    }

    /**
     * isTerminal picks the title and the empty-input toast, and shows the reminder text; otherwise
     * the input gets an attendee hint. The dialog cannot be cancelled by back or outside taps.
     * Confirm keeps it open on empty input or when checkNetworkOrShowTip returns false.
     */
    @Override
    public void showPasswordDialog(boolean isTerminal) {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        passwordDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setSoftInputVisible(true)
            .setCustomLayout(LayoutRes2.uconference_dialog_input_layout)
            .setTitleRes(isTerminal ? ConfStringResources.conf_prompt : ConfStringResources.conf_request_attendees_pwd_title)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                passwordDialog.dismiss();
                // The quitting flag guards the report, so it is sent only by the first path that
                // starts quitting.
                if (!ConferenceSession.getInstance().isQuitting()) {
                    ConferenceSession.getInstance().setQuitting(true);
                    ClickReporter.report(48, true, false);
                }
            })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                EditText editText = passwordDialog.getContentView().findViewById(QuickNoteViewIds2.et_dialog_input);
                String password = editText.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(session.getHostContext(),
                        isTerminal ? ConfStringResources.conf_request_chairman_pwd_hint
                            : ConfStringResources.conf_request_attendees_pwd_hint,
                        Toast.LENGTH_SHORT).show();
                } else if (NetworkDialogManager.checkNetworkOrShowTip(session.getHostContext())) {
                    // The dialog closes before joinByCode, and only when the input is non-empty
                    // and the network check passes.
                    passwordDialog.dismiss();
                    session.joinByCode(password);
                }
            })
            .setCancelable(false)
            .create();
        if (isTerminal) {
            TextView textView =
                passwordDialog.getContentView().findViewById(QuickNoteViewIds2.tv_dialog_reminder);
            textView.setVisibility(View.VISIBLE);
        } else {
            EditText editText =
                passwordDialog.getContentView().findViewById(QuickNoteViewIds2.et_dialog_input);
            editText.setHint(ConfStringResources.conf_request_attendees_pwd_hint);
        }
        passwordDialog.show();
    }

    @Override
    public void dismissCameraApplyDialog() {
        if (cameraApplyDialog != null && cameraApplyDialog.isShowing()) {
            cameraApplyDialog.dismiss();
        }
    }

    /**
     * Records pendingChairmanUser before building the dialog so onUserLeave can close it if that
     * user leaves. Confirm transfers the chair to conft.
     */
    @Override
    public void showSetChairmanDialog(final ConfUserInfo conft) {
        if (setChairmanDialog != null) {
            setChairmanDialog.dismiss();
        }
        pendingChairmanUser = conft;
        setChairmanDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessage(session.getMediaContext().getResources()
                .getString(ConfStringResources.set_chairman_title, conft.getDisplayName()))
            .setPosition(DialogPosition.BOTTOM)
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                setChairmanDialog.dismiss();
                session.transferChairman(conft);
            })
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setChairmanDialog.dismiss();
                }
            })
            .create();
        setChairmanDialog.show();
    }

    /**
     * Bottom sheet offering screen share or whiteboard. Screen share goes through the
     * counter-fraud prompt. Whiteboard asks for confirmation first only when the local media map
     * is non-empty; otherwise it starts directly.
     */
    @Override
    public void showShareTypeDialog() {
        shareTypeDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.conference_dialog_share_layout)
            .setTitle(session.getMediaContext().getResources().getString(ConfStringResources.conf_share_type))
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                shareTypeDialog.dismiss();
            })
            .create();
        View mView = shareTypeDialog.getContentView();
        View screenShareView = mView.findViewById(QuickNoteViewIds2.in_meeting_share_screen);
        screenShareView.setOnClickListener(v -> {
            // The counter-fraud method returns at once, after report 44, when its tips are off for
            // this site or user; the sheet closes either way.
            showCounterFraudDialog();
            shareTypeDialog.dismiss();
        });

        View whiteboardView = mView.findViewById(QuickNoteViewIds2.in_meeting_share_whiteboard);
        whiteboardView.setOnClickListener(v -> {
            if (!ConferenceDataManager.getInstance().getLocalMediaMap().isEmpty()) {
                showShareWhiteboardConfirm();
            } else {
                session.getConference().getWhiteBoardApi().startWhiteboard(2);
            }
            shareTypeDialog.dismiss();
        });
        shareTypeDialog.show();
    }

    /**
     * When the count of media-on users is at or above the maximum, the prompt offers a
     * replacement. Example: maximum 4 with 4 users on leads to replace; with 3 users it leads to
     * apply. Replace stores the attendee's combined id and reports 47; apply calls
     * setRemoteMediaHigh. A null conft gives the generic attendee label and a null id.
     */
    @Override
    public void showApplyVoiceDialog(final ConfUserInfo conft) {
        if (voiceDialog != null) {
            voiceDialog.dismiss();
        }

        // With all voice seats taken, the attendee has to replace someone
        final boolean replaceVoice =
            ConferenceDataManager.getInstance().countMediaOnUsers()
                >= ConferenceDataManager.getInstance().getMaxMediaNumber();

        String strContent = null;
        if (conft != null) {
            strContent = conft.getDisplayName();
        }
        if (replaceVoice) {
            // The report gets the raw display name, possibly null or empty, before the generic
            // fallback is applied.
            ClickReporter.report(46, strContent);
        }
        if (TextUtils.isEmpty(strContent)) {
            strContent =
                session.getHostContext().getResources().getString(ConfStringResources.conf_this_attendee);
        }
        Resources resources = session.getMediaContext().getResources();
        strContent =
            replaceVoice
                ? resources.getString(ConfStringResources.conf_repalce_voice_for_attendee, strContent)
                : resources.getString(ConfStringResources.conf_apply_voice_for_attendee, strContent);
        voiceDialog = new HwDialog.Builder(session.getHostContext())
            .setWidth(-1)
            .setHeight(-2)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessage(strContent)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                voiceDialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                voiceDialog.dismiss();
                if (replaceVoice) {
                    String strContent1 = null;
                    if (conft != null) {
                        strContent1 = conft.getCombinedId();
                    }
                    ConferenceSession.getInstance().setReplaceVoiceUser(strContent1);
                    ClickReporter.report(47);
                } else {
                    String strContent2 = null;
                    if (conft != null) {
                        strContent2 = conft.getCombinedId();
                    }
                    session.setRemoteMediaHigh(strContent2);
                }
            })
            .create();
        voiceDialog.getContentView().findViewById(QuickNoteViewIds2.tv_dialog_text);
        voiceDialog.show();
    }

    /**
     * Shares errorDialog with showErrorDialog, so either one replaces the other. OK reopens the
     * password prompt in terminal mode; cancel starts quitting once, as in showPasswordDialog.
     */
    @Override
    public void showPasswordRetryDialog() {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.uconference_error_dialog_layout)
            .setTitleRes(ConfStringResources.conf_prompt)
            .setMessageRes(ConfStringResources.conf_join_fail_tip)
            .setPositiveButton(ConfStringResources.mediasdk_dialog_ok, (dialog, which) -> {
                dialog.dismiss();
                showPasswordDialog(true);
            })
            .setNegativeButton(ConfStringResources.cancel_text, (dialog, which) -> {
                dialog.dismiss();
                if (!ConferenceSession.getInstance().isQuitting()) {
                    ConferenceSession.getInstance().setQuitting(true);
                    ClickReporter.report(48, true, false);
                }
            })
            .setCancelable(false)
            .create();
        errorDialog.show();
    }

    /**
     * The current error dialog is dismissed even when the method then returns because the
     * kicked-out dialog is visible. Otherwise quitting is set at once, before any tap, and the
     * given string resource fills the error text.
     */
    @Override
    public void showErrorDialog(int errorRes) {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (kickedDialog != null && kickedDialog.isShowing()) {
            return;
        }
        ConferenceSession.getInstance().setQuitting(true);
        errorDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.uconference_error_dialog_layout)
            .setTitleRes(ConfStringResources.conf_prompt)
            .setPositiveButton(ConfStringResources.conf_text_got_it, (dialog, which) -> {
                errorDialog.dismiss();
                ClickReporter.report(48, true, false);
            })
            .setCancelable(false)
            .create();
        TextView errorTV = errorDialog.getContentView().findViewById(QuickNoteViewIds2.tv_error_text);
        errorTV.setText(errorRes);
        errorDialog.show();
    }

    /**
     * Shares raiseHandDialog with showRaiseHandToUnmuteDialog, so the two replace each other.
     * Confirm runs RAISE_HAND through executeOptionForSelected.
     */
    @Override
    public void showRaiseHandDialog() {
        if (raiseHandDialog != null) {
            raiseHandDialog.dismiss();
        }
        raiseHandDialog = new HwDialog.Builder(session.getHostContext())
            .setWidth(-1)
            .setHeight(-2)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageRes(ConfStringResources.conf_require_hand_raise)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                dialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.conf_handup, (dialog, which) -> {
                dialog.dismiss();
                session.executeOptionForSelected(AttendeeOptions.RAISE_HAND);
            })
            .create();
        raiseHandDialog.show();
    }

    /**
     * openId 0 picks the front-camera text and 1 the back-camera text. Any other value is logged
     * and gets the generic camera-closed text.
     */
    @Override
    public void showCameraUnableDialog(int openId) {
        if (cameraUnableDialog != null) {
            cameraUnableDialog.dismiss();
        }
        String cameraUnableStr;
        if (openId == 0) {
            cameraUnableStr =
                session.getMediaContext().getResources().getString(ConfStringResources.conf_front_camera_unable);
        } else if (openId == 1) {
            cameraUnableStr =
                session.getMediaContext().getResources().getString(ConfStringResources.conf_back_camera_unable);
        } else {
            Logger.i(TAG, "showCameraUnableDialog: " + openId);
            cameraUnableStr =
                session.getMediaContext().getResources().getString(ConfStringResources.conf_been_close_camera);
        }

        cameraUnableDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessage(cameraUnableStr)
            .setPositiveButton(ConfStringResources.conf_text_got_it, (dialog, which) -> {
                dialog.dismiss();
            })
            .create();
        cameraUnableDialog.show();
    }

    /**
     * Reuses the exit layout, with its text restyled in the primary colour and reworded. Confirm
     * always calls muteAll(true) first. A checked box then runs ALLOW_ALL_OPEN_MIC; an unchecked
     * or missing box runs FORBID_ALL_OPEN_MIC.
     */
    @Override
    public void showMuteAllDialog() {
        if (muteAllDialog != null) {
            muteAllDialog.dismiss();
        }
        muteAllDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.uconference_exit_dialog_layout)
            .setTitleRes(ConfStringResources.conf_mute_by_all)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                muteAllDialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                boolean isChecked = false;
                CheckBox checkBox = muteAllDialog.getContentView().findViewById(QuickNoteViewIds2.cb_exit_conf);
                if (checkBox != null && checkBox.isChecked()) {
                    isChecked = true;
                }
                session.muteAll(true);
                if (isChecked) {
                    session.executeAttendeeOption(AttendeeOptions.ALLOW_ALL_OPEN_MIC);
                } else {
                    session.executeAttendeeOption(AttendeeOptions.FORBID_ALL_OPEN_MIC);
                }
                muteAllDialog.dismiss();
            })
            .create();
        TextView textView = muteAllDialog.getContentView().findViewById(QuickNoteViewIds2.tv_exit_content);
        textView.setTextColor(ContextCompat.getColor(session.getHostContext(),
            ConfColorResources.appgallery_text_color_primary));
        textView.setText(ConfStringResources.conf_allow_unmute);

        muteAllDialog.show();
    }

    /**
     * The previous instance is dismissed even when the conference has ended and nothing new is
     * shown. deviceNum both selects the plural form and is formatted into the message.
     */
    @Override
    public void showWaitingRoomDialog(int deviceNum) {
        if (waitingRoomDialog != null) {
            waitingRoomDialog.dismiss();
        }
        if (ConferenceSession.getInstance().isEnded()) {
            return;
        }
        waitingRoomDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessage(session.getMediaContext().getResources()
                .getQuantityString(PluralResIds.conf_waiting_dialog_content, deviceNum, deviceNum))
            .setNegativeButton(ConfStringResources.conf_cannot_remind, (dialog, which) -> {
                dialog.dismiss();
                ConferenceSession.getInstance().setWaitingRoomRemindDisabled(true);
            })
            .setPositiveButton(ConfStringResources.conf_view_waiting_room, (dialog, which) -> {
                dialog.dismiss();
                // The lambda reads the waitingRoomDialog field when tapped and reports 53 with
                // that dialog's content view.
                ClickReporter.report(53, waitingRoomDialog.getContentView());
            })
            .create();
        waitingRoomDialog.show();
    }

    /**
     * The subject is the topic when present. Otherwise it is the chairman nickname in the video or
     * audio default subject, or the plain video or audio label when there is no nickname. For join
     * type 1 an invite helper fetches the link, but only when a room listener is registered. In
     * that case inviteHelper keeps its previous value.
     */
    @Override
    public void showConferenceInfoDialog() {
        if (conferenceInfoDialog != null) {
            conferenceInfoDialog.dismiss();
        }

        // A null conference info returns after the earlier dialog has been closed, so nothing is
        // shown.
        final ConferenceInfo confInfo = session.getConferenceInfo();
        if (confInfo == null) {
            return;
        }

        String subject;
        if (TextUtils.isEmpty(confInfo.getChairmanNickname())) {
            subject = session.getHostContext()
                .getResources()
                .getString(ConferenceDataManager.getInstance().isVideoConference()
                    ? ConfStringResources.conf_type_video
                    : ConfStringResources.conf_audio);
        } else {
            subject =
                ConferenceDataManager.getInstance().isVideoConference()
                    ? session.getMediaContext().getResources().getString(ConfStringResources.conf_default_video_subject,
                        confInfo.getChairmanNickname())
                    : session.getMediaContext().getResources().getString(ConfStringResources.conf_default_audio_subject,
                        confInfo.getChairmanNickname());
        }

        if (!TextUtils.isEmpty(confInfo.getTopic())) {
            subject = confInfo.getTopic();
        }
        conferenceInfoDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.uconference_dialog_conference_info_layout)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                conferenceInfoDialog.dismiss();
            })
            .create();

        if (confInfo.getJoinType().intValue() == 1) {
            if (ConferenceJoiner.getInstance().getRoomListener() != null) {
                inviteHelper = new ConferenceInviteHelper(session.getHostContext(), confInfo);
                inviteHelper.fetchInviteLink();
            } else {
                Logger.e(TAG, "initialize error, openConfLinkProvider register failed");
            }
        }
        // A new ConfTipsDialogUtils is made on each show. It must exist before
        // bindConferenceInfoViews, and the header must be bound before that because the info rows
        // use the header's views.
        confTipsUtils = new ConfTipsDialogUtils(session.getHostContext());
        bindConferenceHeader(subject, confInfo);
        bindConferenceInfoViews(confInfo);
        // All views are bound even when the conference has ended; only show is skipped.
        if (!ConferenceSession.getInstance().isEnded()) {
            conferenceInfoDialog.show();
        }
    }

    /**
     * Looks up every info view into its field and sets the title. The copy-link button is visible
     * only for join type 1. The conference id line is always filled, with or without an id.
     */
    private void bindConferenceHeader(String subject, final ConferenceInfo confInfo) {
        View view = conferenceInfoDialog.getContentView();
        titleView = view.findViewById(QuickNoteViewIds2.tv_conf_info_title);
        copyInfoIcon = view.findViewById(QuickNoteViewIds2.iv_conf_info_copy);
        confIdView = view.findViewById(QuickNoteViewIds2.tv_conf_id);
        confTypeTipIcon = view.findViewById(QuickNoteViewIds2.in_meeting_conf_type_tip);
        encryptionTipIcon = view.findViewById(QuickNoteViewIds2.in_meeting_conf_encryption_state_tip);
        areaTipIcon = view.findViewById(QuickNoteViewIds2.in_meeting_conf_area_tip);
        confTypeText = view.findViewById(QuickNoteViewIds2.tx_in_meeting_conf_type);
        encryptionStateText = view.findViewById(QuickNoteViewIds2.tx_in_meeting__conf_encryption_state);
        confAreaText = view.findViewById(QuickNoteViewIds2.tx_in_meeting_conf_area);
        encryptionView = view.findViewById(QuickNoteViewIds2.v_in_meeting_conf_encryption);
        areaView = view.findViewById(QuickNoteViewIds2.v_in_meeting_conf_area);
        confTypeView = view.findViewById(QuickNoteViewIds2.in_meeting_conf_type);

        titleView.setText(subject);
        HwButton mCopyButton = view.findViewById(QuickNoteViewIds2.hb_copy_conf_info);
        mCopyButton.setVisibility(confInfo.getJoinType().intValue() == 1 ? View.VISIBLE : View.GONE);
        // With no in-meeting view only an error is logged. With no invite helper nothing is copied
        // and no toast shows. An empty invite text gives the failure toast. Every path closes the
        // info dialog.
        mCopyButton.setOnClickListener(v -> {
            if (session.getInMeetingView() != null) {
                if (inviteHelper != null) {
                    Context context = session.getInMeetingView().getContext();
                    String confLink = inviteHelper.getInviteText();
                    int id = ConfStringResources.copy_conf_link_fail;
                    if (!TextUtils.isEmpty(confLink)) {
                        ClipboardManager manager =
                            (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("sample text", confLink);
                        manager.setPrimaryClip(clip);
                        id = ConfStringResources.copy_conf_link_success;
                    }
                    ToastUtil.showShortToast(context, context.getString(id));
                }
            } else {
                Logger.e(TAG, "getActivity = null");
            }
            conferenceInfoDialog.dismiss();
        });
        // Locale.ENGLISH keeps the "label:value" pattern fixed. The id gets spaces inserted and an
        // LTR mark so it lays out left to right.
        if (!TextUtils.isEmpty(confInfo.getConferenceId())) {
            confIdView.setText(String.format(Locale.ENGLISH, "%s:%s",
                session.getHostContext().getResources().getString(ConfStringResources.conf_conference_id),
                TextLayoutUtil.addLtrMark(TextLayoutUtil.insertSpaces(confInfo.getConferenceId()))));
        } else {
            confIdView.setText(
                String.format(Locale.ENGLISH, "%s:",
                    session.getHostContext().getResources().getString(ConfStringResources.conf_conference_id)));
        }
    }

    /**
     * Shows only when the conference site id equals the CN value and the stored flag is true; the
     * flag defaults to true. Otherwise it reports 44, the same report both buttons send, and
     * returns. A new prompt cancels the previous countdown timer.
     */
    @Override
    public void showCounterFraudDialog() {
        Logger.i(TAG, "showCounterFraudDialog");

        if (!AbstractUserInfoProvider.SiteId.CN.getValue().equals(ConferenceDataManager.getInstance().getSiteId())
            || !IsFlagStore.getInstance().getBoolean("is_show_counter_fraud_tips", true)) {
            Logger.i(TAG, "do not show counter_fraud_tips");
            ClickReporter.report(44);
            return;
        }

        if (counterFraudDialog != null) {
            counterFraudDialog.dismiss();
        }
        if (fraudTimer != null) {
            fraudTimer.cancel();
        }
        counterFraudDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.CENTER)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.conference_dialog_counter_fraud)
            .create();

        View view = counterFraudDialog.getContentView();
        TextView counterFraudTitle = view.findViewById(QuickNoteViewIds2.counter_fraud_title);
        TextView counterFraudContent = view.findViewById(QuickNoteViewIds2.counter_fraud_content);
        TextView counterFraudOk = view.findViewById(QuickNoteViewIds2.counter_fraud_ok);
        TextView counterFraudNoMore = view.findViewById(QuickNoteViewIds2.counter_fraud_no_more);
        counterFraudOk.setOnClickListener(v -> {
            ClickReporter.report(44);
            counterFraudDialog.dismiss();
        });
        counterFraudNoMore.setOnClickListener(v -> {
            ClickReporter.report(44);
            counterFraudDialog.dismiss();
            // "No more" stores false, so later calls skip the prompt and go straight to the
            // report.
            IsFlagStore.getInstance().putBoolean("is_show_counter_fraud_tips", false);
        });
        counterFraudNoMore.setText(ConfStringResources.conf_counter_fraud_no_more);
        counterFraudTitle.setText(ConfStringResources.conf_counter_fraud_title);

        String mContentString =
            session.getMediaContext().getResources().getString(ConfStringResources.conf_counter_fraud_content);
        // The leading space is the single character the ImageSpan replaces (range 0 to 1), so the
        // icon sits before the text.
        SpannableString warnSp = new SpannableString(" " + mContentString);
        Drawable warnDrawable = session.getMediaContext().getResources().getDrawable(DrawableResources3.conf_warn_icon);
        warnDrawable.setBounds(0, 0, warnDrawable.getMinimumWidth(), warnDrawable.getMinimumHeight());
        // Centers the warning icon vertically on the first text line
        ImageSpan imageSpan = new ImageSpan(warnDrawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                int y, int bottom, Paint paint) {
                Drawable drawable = getDrawable();
                Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                // The midpoint of ascent and descent around the baseline y, minus half the icon
                // height. Example: y 100, ascent -40, descent 10 gives 85; a 20 px icon gives 75.
                // The translate then shifts it 2 dp left and 4 dp down.
                int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
                canvas.save();
                int indentValue = com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils.dpToPx(session.getMediaContext(), 2);
                canvas.translate(x - indentValue, transY + 2 * indentValue);
                drawable.draw(canvas);
                canvas.restore();
            }
        };
        warnSp.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        counterFraudContent.setText(warnSp);

        // Buttons stay disabled while the countdown runs
        Timer countdownTimer = new Timer();
        fraudTimer = countdownTimer;
        // Ticks start at once and repeat every 1000 ms. Values 6, 5, 4, 3 and 2 show the countdown
        // with the buttons disabled. The tick at value 1, about 5 s in, enables the buttons, sets
        // the got-it text and cancels the timer.
        fraudCountdown = 6;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The value is copied before posting, so the main-thread runnable shows this
                // tick's number, not the value after the decrement below.
                final int count = fraudCountdown;
                Logger.i(TAG, "showCounterFraudDialog time : " + count);
                if (count == 1) {
                    MainThreadDispatcher.post(() -> {
                        counterFraudOk.setEnabled(true);
                        counterFraudNoMore.setEnabled(true);
                        counterFraudOk.setText(ConfStringResources.conf_counter_fraud_got_it);
                    });
                    // Cancelling inside run stops later ticks, but the decrement below still runs
                    // once for this tick.
                    countdownTimer.cancel();
                } else {
                    MainThreadDispatcher.post(() -> {
                        counterFraudOk.setEnabled(false);
                        counterFraudNoMore.setEnabled(false);
                        counterFraudOk.setText(session.getMediaContext()
                            .getResources()
                            .getQuantityString(PluralResIds.conf_counter_fraud_countdown, count,
                                count));
                    });
                }
                fraudCountdown--;
            }
        }, 0, 1000);

        counterFraudDialog.show();
    }

    /**
     * Cannot be cancelled by back or outside taps. Confirm sends report 52 after closing; cancel
     * only closes.
     */
    @Override
    public void showScreenShareConfirmDialog() {
        if (screenShareConfirmDialog != null) {
            screenShareConfirmDialog.dismiss();
        }

        screenShareConfirmDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageRes(ConfStringResources.conf_open_screen_share_confirm)
            .setNegativeButton(ConfStringResources.cancel_text, (dialog, which) -> {
                dialog.dismiss();
            })

            .setPositiveButton(ConfStringResources.mediasdk_dialog_ok, (dialog, which) -> {
                dialog.dismiss();
                ClickReporter.report(52);
            })
            .setCancelable(false)
            .create();
        screenShareConfirmDialog.show();
    }

    /**
     * Dismisses and clears most dialog fields, drops inviteHelper and closes the join dialog of
     * the tips helper. The error, join-fail, kicked and join-notification dialogs and the bottom
     * sheet are left to releaseAllDialogs. The quality dialog is cleared only while it is showing;
     * a hidden one is kept and reused by showQualityDialog.
     */
    @Override
    public void dismissAllDialogs() {
        if (voiceDialog != null) {
            voiceDialog.dismiss();
            voiceDialog = null;
        }

        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }

        if (applyMediaDialog != null) {
            applyMediaDialog.dismiss();
            applyMediaDialog = null;
        }

        if (cameraApplyDialog != null) {
            cameraApplyDialog.dismiss();
            cameraApplyDialog = null;
        }

        if (conferenceInfoDialog != null) {
            conferenceInfoDialog.dismiss();
            conferenceInfoDialog = null;
        }

        if (joinFailDialog != null) {
            joinFailDialog.dismiss();
            joinFailDialog = null;
        }

        if (kickoutDialog != null) {
            kickoutDialog.dismiss();
            kickoutDialog = null;
        }

        if (muteAllDialog != null) {
            muteAllDialog.dismiss();
            muteAllDialog = null;
        }

        if (disableCameraDialog != null) {
            disableCameraDialog.dismiss();
            disableCameraDialog = null;
        }

        if (releaseChairmanDialog != null) {
            releaseChairmanDialog.dismiss();
            releaseChairmanDialog = null;
        }

        if (setChairmanDialog != null) {
            setChairmanDialog.dismiss();
            setChairmanDialog = null;
        }

        if (changeNameDialog != null) {
            changeNameDialog.dismiss();
            changeNameDialog = null;
        }

        if (shareScreenTipsDialog != null) {
            shareScreenTipsDialog.dismiss();
            shareScreenTipsDialog = null;
        }

        if (shareScreenInviteDialog != null) {
            shareScreenInviteDialog.dismiss();
            shareScreenInviteDialog = null;
        }

        if (forcedUpgradeDialog != null) {
            forcedUpgradeDialog.dismiss();
            forcedUpgradeDialog = null;
        }

        if (raiseHandDialog != null) {
            raiseHandDialog.dismiss();
            raiseHandDialog = null;
        }

        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }

        if (screenShareConfirmDialog != null) {
            screenShareConfirmDialog.dismiss();
            screenShareConfirmDialog = null;
        }

        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        if (exitConfDialog != null) {
            exitConfDialog.dismiss();
            exitConfDialog = null;
        }

        if (waitingRoomDialog != null) {
            waitingRoomDialog.dismiss();
            waitingRoomDialog = null;
        }

        if (confTipsUtils != null) {
            confTipsUtils.dismissJoinDialog();
            confTipsUtils = null;
        }

        if (inviteHelper != null) {
            inviteHelper = null;
        }

        if (attendeeListDialog != null) {
            attendeeListDialog.dismiss();
            attendeeListDialog = null;
        }

        if (counterFraudDialog != null) {
            counterFraudDialog.dismiss();
            counterFraudDialog = null;
        }

        if (noDisturbDialog != null) {
            noDisturbDialog.dismiss();
            noDisturbDialog = null;
        }

        if (audioVideoQualityDialog != null && audioVideoQualityDialog.isShowing()) {
            audioVideoQualityDialog.dismiss();
            audioVideoQualityDialog = null;
        }
    }

    /**
     * Does nothing while a kicked-out dialog is already visible. Its presence also makes
     * showErrorDialog return without showing. Quitting is set before any tap; got-it sends report
     * 48.
     */
    @Override
    public void showKickedOutDialog() {

        if (kickedDialog != null && kickedDialog.isShowing()) {
            return;
        }
        ConferenceSession.getInstance().setQuitting(true);
        kickedDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageRes(ConfStringResources.conf_be_kickout)
            .setTitleRes(ConfStringResources.conf_prompt)
            .setPositiveButton(ConfStringResources.conf_text_got_it, (dialog, which) -> {
                dialog.dismiss();
                ClickReporter.report(48, true, false);
            })
            .setCancelable(false)
            .create();
        kickedDialog.show();
    }

    /**
     * Closes and clears the dialogs that dismissAllDialogs leaves alone, then calls it for the
     * rest.
     */
    @Override
    public void releaseAllDialogs() {
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (joinFailDialog != null) {
            joinFailDialog.dismiss();
            joinFailDialog = null;
        }
        if (kickedDialog != null) {
            kickedDialog.dismiss();
            kickedDialog = null;
        }
        if (joinNotificationDialog != null) {
            joinNotificationDialog.dismiss();
            joinNotificationDialog = null;
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        dismissAllDialogs();
    }

    /**
     * Only closes a visible mic request prompt. The field and its auto-dismiss timer are left as
     * they are.
     */
    @Override
    public void muteAll() {
        if (applyMediaDialog != null && applyMediaDialog.isShowing()) {
            applyMediaDialog.dismiss();
        }
    }

    /**
     * Created once with the local audio and video quality; later calls push the current local
     * values into the existing dialog. Remote qualities are refreshed on every call before it is
     * shown.
     */
    @Override
    public void showQualityDialog() {
        if (audioVideoQualityDialog == null) {
            audioVideoQualityDialog = new AudioVideoQualityDialog(session.getHostContext(),
                session.getAudioQuality(), session.getVideoQuality(),
                ConferenceDataManager.getInstance().isVideoConference());
        } else {
            audioVideoQualityDialog.showLocalAudioQuality(session.getAudioQuality());
            audioVideoQualityDialog.showLocalVideoQuality(session.getVideoQuality());
        }
        audioVideoQualityDialog.updateRemoteAudio(session.getAudioQualities());
        audioVideoQualityDialog.updateRemoteVideo(session.getVideoQualities());
        audioVideoQualityDialog.show();
    }

    /**
     * Skipped when the conference has ended or a camera request prompt is already visible. After
     * it is shown, its auto-dismiss Timer replaces the shared timer field. Both buttons cancel
     * that Timer before closing; confirm then requests the camera permission.
     */
    @Override
    public void showOpenCameraRequestDialog() {
        Logger.i(TAG, "show attendee open media confirm dialog. " + "video:");
        if (ConferenceSession.getInstance().isEnded()) {
            return;
        }

        if (cameraApplyDialog != null && cameraApplyDialog.isShowing()) {
            return;
        }

        cameraApplyDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageRes(ConfStringResources.uconference_chairman_apply_open_camera)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                dialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                dialog.dismiss();
                session.showOptionsDialog(new String[] {Manifest.permission.CAMERA},
                    new CameraPermissionCallback(this));
            })
            .create();
        cameraApplyDialog.show();
        // 120000 ms is two minutes before the prompt closes itself.
        long millisecond = 120000L;
        timer = scheduleDismiss(cameraApplyDialog, millisecond);
    }

    /**
     * The outer check lets the loop run only while the option list (with a selected user) or the
     * set-chairman prompt is showing. Within the loop, a leaving user matched by combined id
     * closes the option list or the chairman prompt.
     */
    @Override
    public void onUserLeave(List<ConfUserInfo> users) {
        if ((attendeeListDialog != null && attendeeListDialog.isShowing() && selectedUser != null)
            || (setChairmanDialog != null && setChairmanDialog.isShowing())) {
            for (int i = 0; i < users.size(); i++) {
                ConfUserInfo ConfUserInfo = users.get(i);
                if (selectedUser != null && attendeeListDialog != null
                    && TextUtils.equals(ConfUserInfo.getCombinedId(), selectedUser.getCombinedId())) {
                    attendeeListDialog.dismiss();
                }
                if (pendingChairmanUser != null
                    && TextUtils.equals(ConfUserInfo.getCombinedId(), pendingChairmanUser.getCombinedId())) {
                    if (setChairmanDialog != null && setChairmanDialog.isShowing()) {
                        setChairmanDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Refreshes the open option list when the selected attendee is among the updated users. It
     * stops at the first match, and a null options result leaves the list unchanged. selectedUser
     * itself keeps the older object.
     */
    @Override
    public void onUserUpdate(List<ConfUserInfo> users) {
        if (attendeeListDialog != null && attendeeListDialog.isShowing() && selectedUser != null) {
            for (int i = 0; i < users.size(); i++) {
                ConfUserInfo ConfUserInfo = users.get(i);
                if (TextUtils.equals(ConfUserInfo.getCombinedId(), selectedUser.getCombinedId())) {
                    Logger.i(TAG, ConfUserInfo.isEnableMic()
                        + " onUserUpdate "
                        + ConfUserInfo.isEnableCamera());
                    List<AttendeeOptions> options = session.getUserOptions(ConfUserInfo);
                    if (options != null) {
                        attendeeListDialog.updateOptions(options);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Confirm calls releaseChairman before closing; cancel only closes.
     */
    @Override
    public void showReleaseChairmanDialog() {
        if (releaseChairmanDialog != null) {
            releaseChairmanDialog.dismiss();
        }
        releaseChairmanDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setTitleRes(ConfStringResources.conf_release_chairman_tip)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel,
                (dialog, which) -> {
                    releaseChairmanDialog.dismiss();
                })
            .setPositiveButton(
                ConfStringResources.media_common_dialog_ok,
                (dialog, which) -> {
                    session.releaseChairman();
                    releaseChairmanDialog.dismiss();
                })
            .create();
        releaseChairmanDialog.show();
    }

    /**
     * Cannot be cancelled by back or outside taps. Cancel sets quitting and sends report 48; OK
     * closes and calls rejoinConference.
     */
    @Override
    public void showJoinFailDialog() {
        if (joinFailDialog != null) {
            joinFailDialog.dismiss();
        }
        joinFailDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.uconference_error_dialog_layout)
            .setTitleRes(ConfStringResources.conf_prompt)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel,
                (dialog, which) -> {
                    joinFailDialog.dismiss();
                    ConferenceSession.getInstance().setQuitting(true);
                    ClickReporter.report(48, true, false);
                })
            .setPositiveButton(
                ConfStringResources.media_common_dialog_ok,
                (dialog, which) -> {
                    joinFailDialog.dismiss();
                    session.rejoinConference();
                })
            .setCancelable(false)
            .create();
        TextView textView = joinFailDialog.getContentView().findViewById(QuickNoteViewIds2.tv_error_text);
        textView.setText(
            ConfStringResources.conf_join_fail_tip);
        joinFailDialog.show();
    }

    /**
     * Each of the four fields that is non-null is dismissed and shown again. This includes dialogs
     * the user already closed, because the error, join-fail and kicked buttons do not clear their
     * fields.
     */
    @Override
    public void reshowErrorDialogs() {
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog.show();
        }
        if (joinFailDialog != null) {
            joinFailDialog.dismiss();
            joinFailDialog.show();
        }
        if (kickedDialog != null) {
            kickedDialog.dismiss();
            kickedDialog.show();
        }
        if (joinNotificationDialog != null) {
            joinNotificationDialog.dismiss();
            joinNotificationDialog.show();
        }
    }

    /**
     * Shares passwordDialog with showPasswordDialog, so the newer one replaces the other, and
     * onChairmanGranted closes whichever is showing. This one can be cancelled. Confirm with
     * non-empty input and a passing network check calls applyChairman, then closes.
     */
    @Override
    public void showApplyChairmanDialog() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            Logger.d(TAG, "ApplyChairmanDialog dismiss");
        }
        passwordDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.uconference_dialog_input_layout)
            .setTitleRes(ConfStringResources.conf_chair_password)
            .setSoftInputVisible(true)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                passwordDialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                EditText editText = passwordDialog.getContentView().findViewById(QuickNoteViewIds2.et_dialog_input);
                String password = editText.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(session.getHostContext(), ConfStringResources.conf_request_chairman_pwd_hint,
                        Toast.LENGTH_SHORT).show();
                } else if (NetworkDialogManager.checkNetworkOrShowTip(session.getHostContext())) {
                    session.applyChairman(password);
                    passwordDialog.dismiss();
                }
            })
            .create();
        passwordDialog.show();
    }

    /**
     * Does nothing while a mic request prompt is visible; it has no ended-conference check. It
     * replaces the shared timer field with a two-minute auto-dismiss. Cancel clears the
     * mic-applying flag and disables audio in the in-meeting view; confirm requests the
     * record-audio permission.
     */
    @Override
    public void showOpenMicRequestDialog() {
        Logger.i(TAG, "show attendee open media confirm dialog. " + "audio:");

        if (applyMediaDialog != null && applyMediaDialog.isShowing()) {
            return;
        }

        applyMediaDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageRes(ConfStringResources.uconference_chairman_apply_open_mic)
            .setNegativeButton(
                ConfStringResources.media_common_dialog_cancel,
                (dialog, which) -> {
                    if (timer != null) {
                        timer.purge();
                        timer.cancel();
                    }
                    dialog.dismiss();
                    ConferenceSession.getInstance().setMicApplying(false);
                    session.getInMeetingView().setAudioEnabled(false);
                })
            .setPositiveButton(
                ConfStringResources.media_common_dialog_ok,
                (dialog, which) -> {
                    if (timer != null) {
                        timer.purge();
                        timer.cancel();
                    }
                    dialog.dismiss();
                    session.showOptionsDialog(new String[] {Manifest.permission.RECORD_AUDIO},
                        new MicPermissionCallback(this));
                })
            .create();
        applyMediaDialog.show();
        long millisecond = 120000L;
        timer = scheduleDismiss(applyMediaDialog, millisecond);
    }

    /**
     * The checkbox shows only for the chairman. A non-chairman's remembered value is cleared,
     * while a chairman's carries over. Confirm always proceeds, even offline, after a toast whose
     * text depends on the checkbox. It then sets display mode 0 and active leave, sets quitting to
     * the checkbox value and reports 48 with it.
     */
    @Override
    public void showExitDialog() {
        if (exitConfDialog != null) {
            exitConfDialog.dismiss();
        }
        exitConfDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.uconference_exit_dialog_layout)
            .setTitleRes(ConfStringResources.conf_dialog_leave_conf_str)
            .setNegativeButton(
                ConfStringResources.media_common_dialog_cancel,
                (dialog, which) -> {
                    exitCheckChecked = false;
                    dialog.dismiss();
                })
            .setPositiveButton(
                ConfStringResources.media_common_dialog_ok,
                (dialog, which) -> {
                    if (!NetworkUtils.isNetworkConnected(session.getHostContext())) {
                        ToastUtil.showShortToastRes(
                            session.getHostContext(),
                            exitCheckChecked
                                ? ConfStringResources.conf_end_no_net
                                : ConfStringResources.conf_leave_no_net);
                    }
                    ConferenceDataManager.getInstance().setDisplayMode(0);
                    ConferenceSession.getInstance().setActiveLeave(true);
                    ConferenceSession.getInstance().setQuitting(exitCheckChecked);
                    exitConfDialog.dismiss();
                    ClickReporter.report(48, true, exitCheckChecked);
                })
            .setCancelable(false)
            .create();
        View mView = exitConfDialog.getContentView();
        CheckBox chExit = (CheckBox) mView.findViewById(QuickNoteViewIds2.cb_exit_conf);
        chExit.setChecked(exitCheckChecked);
        chExit.setOnCheckedChangeListener((compoundButton, b) -> {
            exitCheckChecked = b;
        });
        View tvExit = mView.findViewById(QuickNoteViewIds2.tv_exit_content);
        // Only the chairman may end the conference for everyone
        final boolean isVideo = ConferenceDataManager.getInstance().isChairman();
        if (!isVideo) {
            exitCheckChecked = false;
        }
        chExit.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        tvExit.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        exitConfDialog.show();
    }

    /**
     * Cannot be cancelled by back or outside taps. Confirm only calls checkAppUpdate and leaves
     * the dialog open. Cancel closes it, sets quitting and sends report 48.
     */
    @Override
    public void showForcedUpgradeDialog() {
        if (forcedUpgradeDialog != null) {
            forcedUpgradeDialog.dismiss();
        }
        forcedUpgradeDialog = new HwDialog.Builder(session.getHostContext())
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setTitleRes(ConfStringResources.conf_prompt)
            .setCancelable(false)
            .setPosition(DialogPosition.BOTTOM)
            .setMessageRes(ConfStringResources.conf_forced_upgrade_tips)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                dialog.dismiss();
                ConferenceSession.getInstance().setQuitting(true);
                ClickReporter.report(48, true, false);
            })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                MediaUiUtil.checkAppUpdate(session.getHostContext());
            })
            .setCancelable(false)
            .create();
        forcedUpgradeDialog.show();
    }

    /**
     * Informational prompt that cannot be cancelled by back or outside taps; only its button
     * closes it.
     */
    @Override
    public void showAlreadyWaitUnmuteDialog() {
        if (alreadyUnmuteDialog != null) {
            alreadyUnmuteDialog.dismiss();
        }
        alreadyUnmuteDialog = new HwDialog.Builder(session.getHostContext())
            .setWidth(-1)
            .setHeight(-2)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageRes(ConfStringResources.conf_already_wait_unmute)
            .setPositiveButton(ConfStringResources.conf_text_got_it, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alreadyUnmuteDialog.dismiss();
                }
            })
            .setCancelable(false)
            .create();
        alreadyUnmuteDialog.show();
    }

    /**
     * Clears the remembered exit checkbox, so the next exit prompt starts unchecked.
     */
    @Override
    public void resetEndConferenceChecked() {
        exitCheckChecked = false;
    }

    /**
     * A chairman neither applies for the chair nor raises a hand, so those two prompts close.
     */
    @Override
    public void onChairmanGranted() {
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        if (raiseHandDialog != null && raiseHandDialog.isShowing()) {
            raiseHandDialog.dismiss();
        }
    }

    /**
     * Same flow as showRaiseHandDialog with a different message, and it replaces that dialog
     * through the shared field.
     */
    @Override
    public void showRaiseHandToUnmuteDialog() {
        if (raiseHandDialog != null) {
            raiseHandDialog.dismiss();
        }
        raiseHandDialog = new HwDialog.Builder(session.getHostContext())
            .setWidth(-1)
            .setHeight(-2)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setMessageRes(ConfStringResources.conf_need_raise_hand_to_apply_open_mic)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                dialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.conf_handup, (dialog, which) -> {
                dialog.dismiss();
                session.executeOptionForSelected(AttendeeOptions.RAISE_HAND);
            })
            .create();
        raiseHandDialog.show();
    }

    /**
     * Confirm rejects empty or whitespace-only input with a toast and keeps the dialog open.
     * Otherwise it sends the input untrimmed to setNickname. The input is single-line text with a
     * Done action.
     */
    @Override
    public void showChangeNameDialog() {
        if (changeNameDialog != null) {
            changeNameDialog.dismiss();
        }
        changeNameDialog = new HwDialog.Builder(session.getHostContext())
            .setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setCustomLayout(LayoutRes2.uconference_dialog_changename_layout)
            .setTitleRes(ConfStringResources.conf_change_nick_name)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                changeNameDialog.dismiss();
            })
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                EditText editText = changeNameDialog.getContentView().findViewById(QuickNoteViewIds2.et_dialog_input);
                String inputName = editText.getText().toString();
                if (!TextUtils.isEmpty(inputName) && !TextUtils.isEmpty(inputName.trim())) {
                    session.setNickname(inputName);
                    dialog.dismiss();
                } else {
                    Toast.makeText(session.getHostContext(), ConfStringResources.conf_change_nick_name_hint,
                        Toast.LENGTH_SHORT).show();
                }
            })
            .create();
        EditText mEditText = changeNameDialog.getContentView().findViewById(QuickNoteViewIds2.et_dialog_input);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.setHint(ConfStringResources.conf_change_nick_name_hint);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        changeNameDialog.show();
    }
}
