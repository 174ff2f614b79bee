/*
 * Builds and shows the dialogs of the live-class screen through HwDialogFragment builders:
 * permission hints, teacher-exit and deactivation notices, exit confirmations, the end-live
 * confirmation and a Wi-Fi change prompt. The static notices share the isDialogShowing flag, and
 * confirming the deactivation notice clears the flag and then opens the teacher-exit notice.
 * Instance methods keep per-object state: a cached network-change dialog that clearNetChangeDialog
 * drops, and the ExitCallback given to setListener, which the exit-tips dialog reads when
 * confirmed. Methods taking a plain Context show nothing unless it is an Activity.
 */
package com.huawei.onlinecourse.impl.liveservice.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.AppSettingUtils;
import com.huawei.appgallery.quicknotekit.TeacherPresenter;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.TeacherView;
import com.huawei.appgallery.videokit.impl.util.VideoSettingUtils;
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.PermissionsUtil;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;

import java.lang.ref.WeakReference;

/**
 * 在直播界面会用到的常见对话框
 *
 */
public class LiveCommonDialog {
    private static final String TAG = "LiveCommonDialog--";
    /**
     * Shared by showTeacherExitDialog and showDeactivateDialog: set once either notice is shown
     * and cleared only by its confirm button, so while it is true both methods return without
     * showing anything.
     */
    private static boolean isDialogShowing = false;
    /**
     * Created on the first showWifiNetChangeDialog call and reused afterwards, together with the
     * listener bound to the view of that first call, until clearNetChangeDialog sets it back to
     * null.
     */
    private VideoNetChangeDialog netChangeDialog;
    /**
     * Set through setListener and read only when the exit-tips dialog is confirmed; while null,
     * that confirm just dismisses.
     */
    private ExitCallback listener;

    /**
     * 课程结束对话框
     *
     */
    public static class EndLiveConfirmListener extends DialogListener {
        private TeacherPresenter presenter;

        public EndLiveConfirmListener(TeacherPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialogFragment) {
            super.onConfirmClicked(dialogFragment);
            dialogFragment.dismiss();
            // With a null presenter the confirm only dismisses; otherwise the live cast is stopped
            // first, then the shared lining list in EduIMData is emptied and the room code reset
            // to "0".
            if (presenter != null) {
                presenter.getLiveCastManager().stopLiveCast();
                EduIMData.clearLiningList();
                presenter.getLiveCastManager().setRoomCode("0");
            }
        }
    }

    /**
     * 网络切换对话框
     *
     */
    private static class NetChangeListener implements VideoNetChangeDialog.PlayChoiceListener {
        /**
         * Weak reference, so a dialog cached in LiveCommonDialog does not keep the TeacherView
         * reachable; once the view is collected, onContinue does nothing.
         */
        private WeakReference<TeacherView> viewRef;

        public NetChangeListener(TeacherView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onContinue() {
            if (viewRef != null) {
                TeacherView teacherView = viewRef.get();
                if (teacherView != null && teacherView.getView() != null) {
                    // Only when the video setting status reads 0 does choosing to continue store
                    // video_is_auto_play as true in IsFlagStore; the top bar is shown either way.
                    if (VideoSettingUtils.INSTANCE.getVideoSettingStatus(teacherView.getView().getContext()) == 0) {
                        IsFlagStore.getInstance().putBoolean("video_is_auto_play", true);
                    }
                    teacherView.showTopBar();
                }
            }
        }

        @Override
        public void onCancel() {
            // 用户取消后不让播放了，什么也不用做
        }
    }

    public interface ExitCallback {
        void onConfirm();
        void onCancel();
    }

    /**
     * Drops the cached dialog so the next showWifiNetChangeDialog builds a new one bound to the
     * view passed then.
     */
    public void clearNetChangeDialog() {
        netChangeDialog = null;
    }

    /**
     * Explains a missing permission and, on confirm, requests it again with request code 1024.
     * Only Manifest.permission.CAMERA selects the camera text and camera request; any other value,
     * null included, shows the microphone text and requests RECORD_AUDIO.
     */
    public static void showPermissionDialog(Activity context, final String permission) {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        String msg = context.getString(TextUtils.equals(permission,
                Manifest.permission.CAMERA)
                ? StringRes2.course_permission_camera_tip : StringRes2.course_permission_microphone_tip);
        builder.setCancelable(true);
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setTitle(context.getString(StringRes2.course_permission_tip));
        builder.setContent(msg);
        builder.setConfirmText(context.getString(StringRes2.course_button_know));
        HwDialogFragment dialog = builder.build();
        dialog.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                super.onConfirmClicked(dialogFragment);
                dialogFragment.dismiss();
                if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                    PermissionsUtil.getInstance().requestPermissions(context, 1024, Manifest.permission.CAMERA);
                } else {
                    PermissionsUtil.getInstance().requestPermissions(context, 1024, Manifest.permission.RECORD_AUDIO);
                }
            }
        });
        dialog.show(context.getFragmentManager(), TAG);
    }

    /**
     * Shows the one-button teacher-exit notice unless the shared flag is set; its strings come
     * from the application context rather than the given one. The flag is set only after show
     * returns, so if show throws, the error is logged and the flag stays false, letting a later
     * call try again.
     */
    public static void showTeacherExitDialog(Context context) {
        if (context instanceof Activity) {
            if (isDialogShowing) {
                return;
            }
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
            builder.setContent(ApplicationWrapper.getInstance().getContext().getResources()
                .getString(StringRes2.course_teacher_exit));
            builder.setConfirmText(ApplicationWrapper.getInstance().getContext().getResources()
                .getString(StringRes2.course_button_know));
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setEventListener(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment dialogFragment) {
                    super.onConfirmClicked(dialogFragment);
                    dialogFragment.dismiss();
                    isDialogShowing = false;
                }
            });
            HwDialogFragment dialog = builder.build();
            try {
                dialog.show(((Activity) context).getFragmentManager(), TAG);
                isDialogShowing = true;
            } catch (Exception e) {
                AppLogs.LOG.info(TAG, "showCourseOverDialog error");
            }
        }
    }

    /**
     * The confirm clears the shared flag before calling showTeacherExitDialog, because that method
     * returns early while the flag is set; this is what lets the teacher-exit notice follow
     * directly.
     */
    public static void showDeactivateDialog(final Context context) {
        if (context instanceof Activity) {
            if (isDialogShowing) {
                return;
            }
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
            builder.setContent(ApplicationWrapper.getInstance().getContext().getResources()
                .getString(StringRes2.course_section_report_deactivate_content));
            builder.setConfirmText(ApplicationWrapper.getInstance().getContext().getResources()
                .getString(StringRes2.course_button_know));
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setEventListener(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment dialogFragment) {
                    super.onConfirmClicked(dialogFragment);
                    dialogFragment.dismiss();
                    isDialogShowing = false;
                    LiveCommonDialog.showTeacherExitDialog(context);
                }
            });
            HwDialogFragment dialog = builder.build();
            dialog.show(((Activity) context).getFragmentManager(), TAG);
            isDialogShowing = true;
        }
    }

    /**
     * Shows a non-cancelable exit confirmation with the default button set and the caller's
     * listener, and returns the fragment so the caller can dismiss it later.
     */
    public HwDialogFragment showExitDialog(Activity context, DialogListener exitListener) {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        builder.setCancelable(false);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setContent(context.getString(StringRes2.course_exit_tips));
        builder.setEventListener(exitListener);
        HwDialogFragment dialog = builder.build();
        dialog.show(context.getFragmentManager(), TAG);
        return dialog;
    }

    /**
     * A null presenter is logged and nothing is shown; the button type is left at the builder's
     * default.
     */
    public void showEndLiveDialog(Context context, TeacherPresenter presenter) {
        AppLogs.LOG.info(TAG, "showEndLiveDialog");
        if (presenter == null) {
            AppLogs.LOG.error(TAG, "showEndLiveDialog present == null");
            return;
        }
        if (context instanceof Activity) {
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
            builder.setTitle(context.getString(StringRes2.teacher_exit_course_dialog_title_update));
            builder.setContent(context.getString(StringRes2.teacher_exit_course_dialog_content_update));
            builder.setEventListener(new EndLiveConfirmListener(presenter));
            HwDialogFragment dialog = builder.build();
            dialog.show(((Activity) context).getFragmentManager(), TAG);
        }
    }

    /**
     * A null view only logs, but a non-null view must already have a View attached, since its
     * context is read before the cached dialog is checked. The network name passed to the dialog
     * is Wi-Fi, localized through AppSettingUtils.
     */
    public void showWifiNetChangeDialog(TeacherView view) {
        if (view == null) {
            AppLogs.LOG.error(TAG, "iTeacherMonLayer == null");
            return;
        }
        Context context = view.getView().getContext();
        String net = AppSettingUtils.localizeNetworkName(context, StringRes2.wi_fi_str);

        // A later call with a different view still shows the cached dialog wired to the first
        // view's listener.
        if (netChangeDialog == null) {
            netChangeDialog = new VideoNetChangeDialog(context, net);
            netChangeDialog.setListener(new NetChangeListener(view));
        }
        netChangeDialog.show();
    }

    /**
     * The confirm button dismisses and then notifies the callback stored by setListener, if one is
     * set at that moment.
     */
    public void showExitTipsDialog(Context context) {
        if (context instanceof Activity) {
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
            builder.setContent(context.getString(StringRes2.course_exit_tips));
            builder.setEventListener(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment dialogFragment) {
                    super.onConfirmClicked(dialogFragment);
                    dialogFragment.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            HwDialogFragment dialog = builder.build();
            dialog.show(((Activity) context).getFragmentManager(), TAG);
        }
    }

    /**
     * Can be called before or after the exit-tips dialog is shown, since the field is read only at
     * click time.
     */
    public void setListener(ExitCallback listener) {
        this.listener = listener;
    }
}
