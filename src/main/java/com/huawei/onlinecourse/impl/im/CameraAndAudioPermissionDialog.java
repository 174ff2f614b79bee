/*
 * Builds and shows the live-class dialogs: one to raise a hand and apply for a link, one to agree
 * to a prompt, and one that sends the user to settings. It also places throttled toasts beside a
 * teacher view. On confirm, the raise-hand dialog checks the network and then runs a static
 * 3-second throttle before calling the caller's OnRaiseUpCallback. The agree dialog keeps its
 * inflated view so either button can read the checkbox, save the choice to RemindRaiseHandDialogSp
 * and then call the AgreeCallBack. Each dialog is created lazily and kept in a field, so dismiss()
 * can close whichever ones exist.
 */
package com.huawei.onlinecourse.impl.im;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.NetworkStateHelper;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.AskQuestionViewHolder;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

public class CameraAndAudioPermissionDialog {

    public static final int PERMISSION_REQ_ID = 0x00000400;
    private static final String TAG = "CameraAndAudioPermissionDialog -- ";
    private static final int TOAST_TYPE_RAISE_HAND = 1;
    /**
     * Time of the last accepted raise hand. It is static, so the throttle covers every instance of
     * this class, and it starts at 0, so the first request passes.
     */
    private static long raiseHandStartTime;
    /**
     * Marker for toast calls that are not raise-hand requests. It is refreshed only when more than
     * 2000 ms have passed since it was last set.
     */
    private static long startTime;
    private HwDialogFragment agreeDialogFragment;
    /**
     * Inflated view of the agree dialog, set in onCustomViewInited. While it is null,
     * isNotRemindMeNext returns false.
     */
    private View contentView;
    private HwDialogFragment raiseHandDialogFragment;
    private GoToSettingDialog goToSettingDialog;
    private String creatorId;
    private String roomId;

    /**
     * Stores nothing, so creatorId and roomId stay null for an instance built this way.
     */
    public CameraAndAudioPermissionDialog(Context context) {

    }

    public CameraAndAudioPermissionDialog(Context context, String creatorId, String roomId) {
        this.creatorId = creatorId;
        this.roomId = roomId;
    }

    /**
     * Passes the stored roomId and creatorId with the raise-hand type, so the throttle in
     * showToast decides whether the listener fires.
     */
    private void clickRaiseHand(Activity activity, RelativeLayout rootView, OnRaiseUpCallback listener) {
        String detailText = ApplicationWrapper.getInstance().getContext().getApplicationContext().getString(
            StringRes2.course_living_link_apply);
        showToast(detailText, rootView, TOAST_TYPE_RAISE_HAND, roomId, creatorId, listener);
    }

    /**
     * Formats strId with one argument. Wi-Fi or no network at all gives an empty string. Any other
     * connected network gives the no-Wi-Fi hint text, so only that case adds the extra wording.
     */
    public static String getStringAfterCheckWLANConnection(Context context, int strId) {
        if (NetworkUtil2.isWifiConnected(context)) {
            return ApplicationWrapper.getInstance().getContext().getString(strId, "");
        } else if (NetworkUtil2.isNetworkConnected(context)) {
            return ApplicationWrapper.getInstance().getContext().getString(strId,
                ApplicationWrapper.getInstance().getContext().getString(
                    StringRes2.course_raise_hand_toast_no_wifi));
        } else {
            return ApplicationWrapper.getInstance().getContext().getApplicationContext().getString(strId, "");
        }
    }

    /**
     * Horizontal offset for a bottom-gravity toast. With availableWidth 1000 and a source width of
     * 400: (1000 - 400) / 2 - 1000 / 2 = 300 - 500 = -200, about minus half the source width. If
     * the view has no layout params, the width comes from the pad or phone teacher-view dimension.
     */
    private static int getXoffset(View source, int availableWidth) {
        if (source == null) {
            return 0;
        }
        int sourceWidth = 0;
        if (source.getLayoutParams() != null) {
            sourceWidth = source.getLayoutParams().width;
        } else {
            boolean isPad = WorkKeyManager2.getInstance().isPad();
            sourceWidth = source.getContext().getResources()
                .getDimensionPixelSize(isPad ? CourseDimenRes.course_teacher_im_pad_width
                    : CourseDimenRes.course_teacher_im_phone_width);
        }
        return (availableWidth - sourceWidth) / 2 - availableWidth / 2;
    }

    /**
     * True only when the agree dialog's checkbox exists and is checked. Both button handlers turn
     * this into the stored preference.
     */
    private boolean isNotRemindMeNext() {
        // remind me next
        boolean isAgreeRemindAgain = false;
        if (contentView != null) {
            HwCheckBox hwCheckBox = (HwCheckBox) contentView.findViewById(ViewIds8.check_box);
            if (hwCheckBox != null) {
                isAgreeRemindAgain = hwCheckBox.isChecked();
            }
        }
        return isAgreeRemindAgain;
    }

    /**
     * Shows a short toast at the bottom of the screen. The y offset is a fixed margin dimension.
     * The x offset uses the available width minus the largest start and end paddings.
     */
    private static void showToast(Context context, View source, String text) {
        ToastHelper toastHelper = ToastHelper.makeToast(context, text, 0);
        int yOffset = context.getResources().getDimensionPixelSize(
            CourseDimenRes.course_teacher_toast_bottom_margin);
        int screenWidth = ScreenUiHelper.getAvailableWidth(context);
        int xOffset = getXoffset(source,
            screenWidth - ScreenUiHelper.getMaxPaddingStart(context)
                - ScreenUiHelper.getMaxPaddingEnd(context));
        AppLogs.LOG.info(TAG, "showToast: yOffset: " + yOffset + ", xOffset: " + xOffset);
        toastHelper.setGravity(Gravity.BOTTOM, xOffset, yOffset);
        toastHelper.show();
    }

    /**
     * Uses type 0, so the call takes the non-raise-hand branch with no courseId, userId or
     * listener.
     */
    public static void showToast(String text, View source) {
        showToast(text, source, 0, null, null, null);
    }

    private static void showToast(String text, View source, int toastType, String courseId, String
        userId, OnRaiseUpCallback listener) {
        // A null source gives no context, so nothing happens.
        if (source == null) {
            return;
        }
        Context context = source.getContext();
        // Raise-hand throttle. A click at t=10000 ms with the last accepted click at 6000 passes
        // (4000 > 3000), stores the new time and calls the listener. A click at t=12000 fails
        // (2000 ≤ 3000) and shows the "too frequent" toast without calling the listener.
        if (toastType == TOAST_TYPE_RAISE_HAND) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - raiseHandStartTime > 3000) {
                raiseHandStartTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                String toastText = context.getResources().getString(StringRes2.course_living_link_frequently);
                showToast(context, source, toastText);
            }
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - startTime > 2000) {
                startTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Closes any existing dialog. The fragment-manager check skips dialog fragments that were
     * built but are not attached.
     */
    public void dismiss() {
        if (raiseHandDialogFragment != null && raiseHandDialogFragment.getFragmentManager() != null) {
            raiseHandDialogFragment.dismiss();
        }
        if (goToSettingDialog != null) {
            goToSettingDialog.dismiss();
        }
        if (agreeDialogFragment != null && agreeDialogFragment.getFragmentManager() != null) {
            agreeDialogFragment.dismiss();
        }
    }

    /**
     * Builds the raise-hand dialog once and then re-shows the same fragment on each call. The
     * listener and layout captured by that first build stay in use for later calls.
     */
    public void show(final Activity activity, final RelativeLayout teacherCameraLayout,
                     final OnRaiseUpCallback listener) {
        if (raiseHandDialogFragment == null) {
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
            builder.setTitle(ApplicationWrapper.getInstance().getContext().getString(
                StringRes2.course_living_link_title));
            builder.setContent(ApplicationWrapper.getInstance().getContext().getString(
                StringRes2.course_living_link_tips));
            builder.setEventListener(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment fragment) {
                    super.onConfirmClicked(fragment);
                    // With no network, only an error toast appears, and the throttle and listener
                    // are not reached. The explicit dismiss runs only on the network path.
                    if (!NetworkStateHelper.hasNetwork(activity)) {
                        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                            StringRes2.video_no_available_network_prompt_toast, 0).show();
                    } else {
                        clickRaiseHand(activity, teacherCameraLayout, listener);
                        if (raiseHandDialogFragment != null) {
                            raiseHandDialogFragment.dismiss();
                        }
                    }
                }
            });
            raiseHandDialogFragment = builder.build();
        }
        raiseHandDialogFragment.show(activity.getFragmentManager(), TAG);
    }

    /**
     * The dialog is built and shown only when agreeDialogFragment is null, so the first call's
     * content and callback are the ones used. Later calls do nothing until the field is cleared.
     */
    public void show(final Activity activity, final String dialogContent,
                     final AskQuestionViewHolder.AgreeCallBack agreeCallBack) {
        if (agreeDialogFragment == null) {
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
            builder.setCustomLayoutId(CourseLayoutRes.course_wisedist_deeplink_dialog);
            builder.setEventListener(new DialogListener() {
                @Override
                public void onCustomViewInited(View view) {
                    super.onCustomViewInited(view);
                    // Keeps the inflated view in the field so isNotRemindMeNext can find the
                    // checkbox later. The local TextView below shadows that field.
                    contentView = view;
                    TextView contentView = (TextView) view.findViewById(ViewIds8.center_view_title);
                    contentView.setText(dialogContent);
                }

                @Override
                public void onCancelClicked(HwDialogFragment fragment) {
                    super.onCancelClicked(fragment);
                    // A checked box stores false under IS_AGREE_REMIND_AGAIN_KEY and an unchecked
                    // box stores true. The value is saved before the callback runs.
                    if (isNotRemindMeNext()) {
                        RemindRaiseHandDialogSp.getInstance().putBoolean(
                            "IS_AGREE_REMIND_AGAIN_KEY", false);
                    } else {
                        RemindRaiseHandDialogSp.getInstance().putBoolean(
                            "IS_AGREE_REMIND_AGAIN_KEY", true);
                    }
                    agreeCallBack.performCancel();
                }

                @Override
                public void onConfirmClicked(HwDialogFragment fragment) {
                    super.onConfirmClicked(fragment);
                    // Saves the checkbox state the same way as the cancel path, then runs the
                    // confirm callback.
                    if (isNotRemindMeNext()) {
                        RemindRaiseHandDialogSp.getInstance().putBoolean(
                            "IS_AGREE_REMIND_AGAIN_KEY", false);
                    } else {
                        RemindRaiseHandDialogSp.getInstance().putBoolean(
                            "IS_AGREE_REMIND_AGAIN_KEY", true);
                    }
                    agreeCallBack.performConfirm();
                }
            });
            agreeDialogFragment = builder.build();
            agreeDialogFragment.show(activity.getFragmentManager(), TAG);
        }
    }

    /**
     * Creates one GoToSettingDialog and reuses it for every call, so dismiss() can close it.
     */
    public void showGoToSettiongDialog(Activity activity, boolean isEnableAudio, boolean isEnableCamera) {
        if (goToSettingDialog == null) {
            goToSettingDialog = new GoToSettingDialog();
        }
        goToSettingDialog.show(activity, isEnableAudio, isEnableCamera);
    }

    public interface OnRaiseUpCallback {
        void onSuccess();
    }

}
