/*
 * Singleton that shows the notices raised when an account is signed in on several devices: a
 * device-limit notice, a living notice and a two-button confirmation naming the other device, plus
 * a flow that hands off to KickoffActivity. Each entry point needs an Activity; any other context
 * only logs an error and returns. One-button notices forward the confirm press through
 * ConfirmCallbackListener to a ConfirmCallback, while the kickoff confirmation reports both
 * buttons to a LiveCommonDialog.ExitCallback. Dialogs are shown under one shared tag and only when
 * the activity's fragment manager is non-null.
 */
package com.huawei.onlinecourse.impl.liveservice.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 多端登录提示语对话框
 *
 */
public class MoreDevicesLoginDialog {
    /**
     * Private so the only instance is the one created in SingletonHolder.
     */
    private MoreDevicesLoginDialog() {
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily and once,
     * under the JVM's class-initialisation locking.
     */
    public static MoreDevicesLoginDialog getInstance() {
        return MoreDevicesLoginDialog.SingletonHolder.INSTANCE;
    }

    /**
     * 确定按钮回调监听器
     */
    public static class ConfirmCallbackListener extends DialogListener {
        /**
         * May be null, in which case a confirm press goes no further than the base listener.
         */
        private final ConfirmCallback callback;

        /**
         * 设置确定回调
         *
         * @param callback 回调函数
         */
        public ConfirmCallbackListener(ConfirmCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialogFragment) {
            super.onConfirmClicked(dialogFragment);
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /**
     * Shows a one-button notice about exceeding the device limit, with texts taken from the
     * application context; the confirm press is forwarded to callback.
     */
    public void showOverDeviceLimitDialog(Context context, ConfirmCallback callback) {
        if (!(context instanceof Activity)) {
            AppLogs.LOG.error("CourseMoreDevicesLoginLivingDialog", "mContext is null");
            return;
        }
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        String content = ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_more_over_device_limit_notice);
        builder.setContent(content);
        Resources resources = ApplicationWrapper.getInstance().getContext().getResources();
        String text = resources.getString(StringRes2.course_button_know);
        builder.setConfirmText(text);
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setEventListener(new ConfirmCallbackListener(callback));
        HwDialogFragment dialog = builder.build();
        Activity activity = (Activity) context;
        if (activity.getFragmentManager() != null) {
            dialog.show(activity.getFragmentManager(), "CourseMoreDevicesLoginLivingDialog");
        }
    }

    /**
     * Hands the device name and callback to KickoffActivity through its static setters before
     * starting it, so both are in place when that activity runs; no dialog is built here.
     */
    public void startKickoffFlow(Context context, String deviceModel, ConfirmCallback callback) {
        if (!(context instanceof Activity)) {
            AppLogs.LOG.error("CourseMoreDevicesLoginLivingDialog", "mContext is null");
            return;
        }
        Activity activity = (Activity) context;
        KickoffActivity.setKickoffDeviceName(deviceModel);
        KickoffActivity.setExitCallback(callback);
        startKickoffActivity(activity);
    }

    public void showKickoffConfirmDialog(Context context, String deviceModel, LiveCommonDialog.ExitCallback callback) {
        if (!(context instanceof Activity)) {
            AppLogs.LOG.error("CourseMoreDevicesLoginLivingDialog", "mContext is null");
            return;
        }
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        // The device model fills the format argument of the message.
        String content = context.getString(StringRes2.course_more_devices_login_kick_off, deviceModel);
        builder.setContent(content);
        Resources resources = ApplicationWrapper.getInstance().getContext().getResources();
        String confirmText = resources.getString(StringRes2.course_exit_confirm);
        String cancelText = resources.getString(StringRes2.course_create_course_cancel);
        builder.setConfirmText(confirmText);
        builder.setCancelText(cancelText);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onButtonsInited(HwTextView firstButton, HwTextView secondButton) {
                super.onButtonsInited(firstButton, secondButton);
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                super.onConfirmClicked(dialogFragment);
                // Both buttons dismiss first and then call the matching ExitCallback method; a
                // null callback leaves only the dismissal.
                dialogFragment.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onCancelClicked(HwDialogFragment dialogFragment) {
                super.onCancelClicked(dialogFragment);
                dialogFragment.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        HwDialogFragment dialog = builder.build();
        Activity activity = (Activity) context;
        if (activity.getFragmentManager() != null) {
            dialog.show(activity.getFragmentManager(), "CourseMoreDevicesLoginLivingDialog");
        }
    }

    /**
     * Same one-button pattern as showOverDeviceLimitDialog, built with chained builder calls and a
     * different message.
     */
    public void showLivingDialog(Context context, ConfirmCallback callback) {
        if (!(context instanceof Activity)) {
            AppLogs.LOG.error("CourseMoreDevicesLoginLivingDialog", "mContext is null");
            return;
        }
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context)
            .setContent(ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_more_devices_login_living))
            .setConfirmText(ApplicationWrapper.getInstance().getContext().getResources().getString(StringRes2.course_button_know))
            .setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM)
            .setEventListener(new ConfirmCallbackListener(callback));
        HwDialogFragment dialog = builder.build();
        Activity activity = (Activity) context;
        if (activity.getFragmentManager() != null) {
            dialog.show(activity.getFragmentManager(), "CourseMoreDevicesLoginLivingDialog");
        }
    }

    /**
     * Targets KickoffActivity by class name within this activity's package, wraps the intent in
     * SafeIntent and starts it through IntentUtils.
     */
    private void startKickoffActivity(Activity activity) {
        SafeIntent intent = new SafeIntent(new Intent());
        intent.setClassName(activity, "com.huawei.onlinecourse.impl.liveservice.view.dialog.KickoffActivity");
        IntentUtils.safeStartActivity(activity, intent);
    }

    /**
     * 确定按钮的回调函数
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * 单例对象
     */
    private static class SingletonHolder {
        private static final MoreDevicesLoginDialog INSTANCE = new MoreDevicesLoginDialog();
    }
}
