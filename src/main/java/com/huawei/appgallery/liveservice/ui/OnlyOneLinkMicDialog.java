/*
 * Shows a non-cancelable dialog saying that only one person can link mic at a time. Its confirm
 * button dismisses the dialog and then calls the caller's ConfirmCallback. The dialog is built
 * with DialogBuilder and shown on the activity's fragment manager under the tag session_exists.
 */
package com.huawei.appgallery.liveservice.ui;

import android.app.Activity;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment.DialogBuilder;
import com.huawei.appgallery.quicknotekit.ResString;

/**
 * 只能同时一人连麦
 *
 */
public class OnlyOneLinkMicDialog {
    /**
     * 确认对话框点击回调
     *
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Bridges the dialog's confirm event to ConfirmCallback. The listener must be non-null,
     * because onConfirm is called without a check.
     */
    private static class ConfirmDialogListener extends DialogListener {
        private ConfirmCallback listener;

        public ConfirmDialogListener(ConfirmCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialogFragment) {
            super.onConfirmClicked(dialogFragment);
            // dismissAllowingStateLoss lets the dismissal go through even after the activity has
            // saved its state, so the callback below is still reached.
            dialogFragment.dismissAllowingStateLoss();
            listener.onConfirm();
        }
    }

    /**
     * 显示只能一人连麦提示对话框
     */
    public void show(Activity activity, ConfirmCallback listener) {
        DialogBuilder builder = new DialogBuilder();
        builder.setContent(activity.getString(ResString.liveservice_only_one_link_mic));
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setConfirmText(activity.getString(ResString.liveservice_confirm));
        builder.setEventListener(new ConfirmDialogListener(listener));
        // The builder is marked non-cancelable, so the dialog has to be closed through its
        // buttons.
        builder.setCancelable(false);
        HwDialogFragment dialog = builder.build();
        dialog.show(activity.getFragmentManager(), "session_exists");
    }
}
