/*
 * Builds a permission prompt dialog once in the constructor, with the given title and content and
 * fixed cancel and confirm texts, then shows it on demand through an Activity's fragment manager.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;

import java.lang.ref.WeakReference;

/**
 * 权限提示框辅助类.
 */
public class PermissionTipsDialogHelper {

    private HwDialogFragment dialog;

    /**
     * 构造函数
     *
     * @param activity：打开dialog的activity
     * @param title：标题
     * @param content：内容
     */
    public PermissionTipsDialogHelper(Activity activity, String title, String content) {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) activity);
        builder.setTitle(title);
        builder.setContent(content);
        builder.setCancelText(activity.getString(StringRes2.course_permission_deviceid_cancel));
        builder.setConfirmText(activity.getString(StringRes2.course_webview_open_permission_dialog_confirm));
        // The listener holds the activity only through a WeakReference, so this reference alone
        // does not keep the activity from being collected.
        builder.setEventListener(new PermissionTipsDialogListener(new WeakReference<>(activity)));
        dialog = builder.build();
    }

    /**
     * 展示对话框
     *
     * @param activity：打开dialog的activity
     */
    public void showDialog(Activity activity) {
        if (dialog == null) {
            return;
        }
        dialog.show(activity.getFragmentManager(), "PermissionTipsDialog");
    }
}
