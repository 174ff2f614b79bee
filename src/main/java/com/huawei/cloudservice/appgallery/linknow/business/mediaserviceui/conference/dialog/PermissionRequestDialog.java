/*
 * Builds a bottom dialog that tells the user a permission was refused and offers to open settings.
 * The constructor picks the title and description from the first entry of the denied list.
 * showDialog then formats them into the message and reports the user's choice to a
 * PermissionDialogListener set with setListener. The dialog cannot be cancelled, so one of its two
 * buttons must close it.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;

import java.util.List;

public class PermissionRequestDialog {

    private final Activity activity;

    /**
     * Permission name placed into the message. It is empty when the list is empty or the
     * permission is not one of the five handled.
     */
    private String title;

    /**
     * Optional description; when it is empty, showDialog uses the message form without a hint.
     */
    private String content;

    private HwDialog mPermissionDialog;

    private PermissionDialogListener listener;

    /**
     * constructor
     *
     * @param activity       activity
     * @param deniedPrevious 未授予的权限
     */
    public PermissionRequestDialog(Activity activity, List<String> deniedPrevious) {
        this.activity = activity;
        // The list must not be null; an empty list leaves both texts empty.
        if (deniedPrevious.isEmpty()) {
            title = "";
            content = "";
            return;
        }
        // Only the first denied permission decides the texts. For [CAMERA, RECORD_AUDIO] the type
        // is 0, so the camera title and video description are used.
        String permission = deniedPrevious.get(0);
        int type;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                type = 1;
                break;
            case Manifest.permission.CAMERA:
                type = 0;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                type = 2;
                break;
            case Manifest.permission.READ_CALENDAR:
                type = 3;
                break;
            case Manifest.permission.WRITE_CALENDAR:
                type = 4;
                break;
            default:
                type = -1;
        }

        // READ_CALENDAR and WRITE_CALENDAR share the calendar texts, and WRITE_EXTERNAL_STORAGE
        // gets a title but no description.
        switch (type) {
            case 0:
                title = activity.getResources().getString(ConfStringResources.conf_request_permission_name_camera);
                content = activity.getResources().getString(ConfStringResources.conf_request_permission_name_video_des);
                break;
            case 1:
                title = activity.getResources().getString(ConfStringResources.conf_microphone);
                content = activity.getResources().getString(ConfStringResources.conf_request_permission_name_audio_des);
                break;
            case 2:
                title = activity.getResources().getString(ConfStringResources.conf_request_permission_name_write);
                content = "";
                break;
            case 3:
            case 4:
                title = activity.getResources().getString(ConfStringResources.conf_calendar);
                content = activity.getResources().getString(
                    ConfStringResources.conf_request_permission_name_calendar_des);
                break;
            default:
                title = "";
                content = "";
                break;
        }
    }

    public void dismissDialog() {
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
        }
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new dialog and closes the previous one first.
     */
    public void showDialog() {
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
        }
        HwDialog.Builder builder = new HwDialog.Builder(activity)
            .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
            .setWidth(View.NO_ID)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setPositiveButton(ConfStringResources.conf_go_to_set, (dialog, which) -> {
                // Here dialog is the interface passed to the click callback, not the
                // mPermissionDialog field.
                dialog.dismiss();
                if (listener != null) {
                    listener.onGoToSettings();
                }
            })
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            })
            .setCancelable(false);

        // For WRITE_EXTERNAL_STORAGE the content is empty, so the formatted title line is shown
        // alone. For an unknown permission the title placed into the string is empty as well.
        if (!TextUtils.isEmpty(content)) {
            builder.setMessageWithHint(
                activity.getResources().getString(ConfStringResources.conf_request_permission_content_setting, title), content);
        } else {
            builder.setMessageWithoutTitle(
                activity.getResources().getString(ConfStringResources.conf_request_permission_content_setting, title));
        }

        mPermissionDialog = builder.create();
        mPermissionDialog.show();
    }

    /**
     * 权限弹窗的监听器
     */
    public interface PermissionDialogListener {
        void onGoToSettings();

        void onCancel();
    }

}
