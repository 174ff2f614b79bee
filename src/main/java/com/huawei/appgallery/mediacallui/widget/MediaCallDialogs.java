/*
 * Shows full-width alert dialogs anchored at the bottom for payment, network, overlay and
 * permission prompts, with one shared static reference to the current dialog. Each public method
 * passes string resource ids to showDialog. showDialog first closes the current dialog, then
 * builds a new one with optional title, message and buttons. The positive button calls run and the
 * negative button calls cancel. A DismissibleCallback also gets dismiss whenever the dialog closes
 * and cancel on the back key.
 */
package com.huawei.appgallery.mediacallui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.quicknotekit.Task3;

/**
 *  Dialog
 *
 */
public class MediaCallDialogs {
    private static final String TAG = "f";


    /**
     * Shared by every show method, so showing one prompt closes the previous one.
     */
    private static Dialog dialog;

    /**
     * 关闭 弹出的dialog
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            // An exception while dismissing is logged and dropped so the caller can go on.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                MediaCallLogger.INSTANCE.error(TAG, "sDialog is dismiss failed");
            }
        }
    }

    /**
     * 支付网络提示框
     * @param context contex
     * @param task run 确定  cancel 取消
     */
    public static void showPayDialog(Context context, Task3 task) {
        // Title id 0 means no title; both buttons are set, so the task gets run or cancel.
        showDialog(context, task, 0, MediaCallStrings.mediasdk_pay_net_tips,
                MediaCallStrings.mediasdk_dialog_ok, MediaCallStrings.mediasdk_dialog_exit);
    }

    /**
     *当前无网络连接
     * @param context
     * @param task run--确认
     */
    public static void showNoNetworkDialog(Context context, Task3 task) {
        // Negative id 0 leaves only the OK button, so no button calls cancel here.
        showDialog(context, task, 0, MediaCallStrings.mediasdk_no_network_tips,
                MediaCallStrings.mediasdk_dialog_ok, 0);
    }

    /**
     * 设置 对话框  确定  取消
     * @param context
     * @param task   run 确定  cancel 取消
     */
    public static void showSettingsDialog(Context context, DismissibleCallback task) {
        showDialog(context, task, 0, MediaCallStrings.hwmediaschedulerui_permission_tips,
                MediaCallStrings.hwmediaschedulerui_text_setting, MediaCallStrings.hwmediaschedulerui_text_cancel);
    }

    /**
     *   权限对话框 确定  取消
     * @param context
     * @param task
     */
    public static void showPermissionDialog(Context context, DismissibleCallback task) {
        showDialog(context, task, 0, MediaCallStrings.hwmediaschedulerui_preview_permission_tips,
                MediaCallStrings.hwmediaschedulerui_text_setting, MediaCallStrings.hwmediaschedulerui_text_cancel);
    }

    public static void showOverlayDialog(Context context, Task3 task) {
        showDialog(context, task, 0, MediaCallStrings.hwmediaschedulerui_dialog_request_overlay,
                MediaCallStrings.mediasdk_dialog_ok, 0);
    }

    public static void showVoiceDialog(Context context, DismissibleCallback task) {
        showDialog(context, task, 0, MediaCallStrings.hwmediaschedulerui_dialog_request_voice,
                MediaCallStrings.hwmediaschedulerui_text_setting, MediaCallStrings.hwmediaschedulerui_text_cancel);
    }

    /**
     * 对话框 构造函数
     * @param context 上下文
     * @param task    TASK 回调函数
     * @param titleId 对话框 标题 资源ID
     * @param msgId 对话框 内容 资源ID
     * @param positiveButtonId 对话框 确定 按钮 资源ID
     * @param negativeButtonId 对话框 取消 按钮 资源ID
     */
    private static void showDialog(Context context, Task3 task, int titleId, int msgId, int positiveButtonId,
            int negativeButtonId) {
        // Runs before the null check, so a call with a null context still closes the current
        // dialog.
        dismissDialog();

        if(context == null) {
            MediaCallLogger.INSTANCE.error(TAG, "context should not be null");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (titleId != 0) {
            builder.setTitle(titleId);
        }

        if (msgId != 0) {
            builder.setMessage(msgId);
        }

        if (positiveButtonId != 0) {
            // In these lambdas dialog is the listener parameter, which shadows the static field,
            // so the clicked dialog is the one dismissed.
            builder.setPositiveButton(positiveButtonId, (dialog, which) -> {
                dialog.dismiss();
                if(task != null) {
                    task.run();
                }
            });
        }


        if (negativeButtonId != 0) {
            builder.setNegativeButton(negativeButtonId, (dialog, which) -> {
                if(task != null) {
                    task.cancel();
                }
                dialog.dismiss();
            });
        }


        builder.setOnDismissListener(d -> {
            // Clears the field only if it still holds this dialog, so a late dismiss of an older
            // dialog does not drop a newer one already stored.
            if (dialog == d) {
                dialog = null;
            }
            // Runs on every close, including after a button click, so a DismissibleCallback can
            // receive both run or cancel and dismiss.
            if (task instanceof DismissibleCallback) {
                ((DismissibleCallback) task).dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        builder.setCancelable(true);
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Acts once per back press, on key-up without repeats; returning false leaves default
            // handling to close the dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && event.getRepeatCount() == 0) {
                if(task instanceof DismissibleCallback) {
                    ((DismissibleCallback) task).cancel();
                }
            }
            return false;
        });

        Window window = dialog.getWindow();
        // The dialog is shown only when it has a window, stretched full width at the screen
        // bottom.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            if(!dialog.isShowing()){
                dialog.show();
            }
        }
    }

        /**
         * A Task3 that also hears when the dialog closes; passing one to showDialog turns on the
         * dismiss notification and the back-key cancel.
         */
        public interface DismissibleCallback extends Task3 {
            /**
             * when dialog is dismissed.
             */
            void dismiss();
    }

}
