/*
 * Shows a single confirm dialog saying a permission is denied and offering to open settings. Each
 * show variant builds the message only while no dialog exists yet. It picks the permission name
 * and a quantity of 1 or 2 for the plural string, then shows the cached dialog under TAG. Later
 * calls reuse that first dialog and its text, whatever arguments they pass. The confirm action is
 * handled by SettingJumpListener.
 */
package com.huawei.onlinecourse.impl.im;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.SettingJumpListener;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.StringRes2;

import java.lang.ref.WeakReference;

public class GoToSettingDialog {
    private static final int STRING_QUANTITY_ONE = 1;
    private static final int STRING_QUANTITY_TWO = 2;
    private static final String TAG = "GoToSettingDialog";
    /**
     * Built lazily by createDialog and never reset to null in this class, so one instance keeps
     * the content from its first show call.
     */
    private HwDialogFragment goToSettingDialog;

    /**
     * The listener holds the activity through a WeakReference, so the dialog callback does not
     * keep a finished activity from being garbage-collected.
     */
    private void createDialog(Activity activity, String content) {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) activity);
        builder.setTitle(activity.getApplicationContext().getString(StringRes2.course_go_to_setting_title));
        builder.setContent(content);
        builder.setConfirmText(activity.getString(StringRes2.course_go_to_setting_button_text));
        builder.setEventListener(new SettingJumpListener(new WeakReference<>(activity)));
        this.goToSettingDialog = builder.build();
    }

    /**
     * A fragment that was never added has no FragmentManager, so the check skips dismiss for a
     * dialog that was built but never shown.
     */
    public void dismiss() {
        HwDialogFragment hwDialogFragment = this.goToSettingDialog;
        if (hwDialogFragment != null && hwDialogFragment.getFragmentManager() != null) {
            this.goToSettingDialog.dismiss();
        }
    }

    /**
     * forbiddenPermission is inserted as given, together with the app name, into the quantity-1
     * form of the message.
     */
    public void show(Activity activity, String forbiddenPermission) {
        if (this.goToSettingDialog == null) {
            Resources resources = activity.getResources();
            String name = CommonUtil2.getAppName(activity);
            createDialog(activity, resources.getQuantityString(StringResIds2.course_go_to_setting_content_new, 1, forbiddenPermission, name));
        }
        this.goToSettingDialog.show(activity.getFragmentManager(), TAG);
    }

    /**
     * When both flags are true, the camera and audio names are joined and quantity 2 is used.
     * Otherwise quantity 1 is used with the camera name if isCamera is set, else the audio name,
     * so false and false still names audio.
     */
    public void show(Activity activity, boolean isCamera, boolean isAudio) {
        String content;
        if (this.goToSettingDialog == null) {
            Resources resources = activity.getResources();
            String name = CommonUtil2.getAppName(activity);
            if (isCamera && isAudio) {
                String camera = activity.getString(StringRes2.course_camera);
                String audio = activity.getString(StringRes2.course_audio);
                String permissionName = resources.getString(StringRes2.course_camera_and_mic, camera, audio);
                content = resources.getQuantityString(StringResIds2.course_go_to_setting_content_new, 2, permissionName, name);
            } else if (isCamera) {
                content = resources.getQuantityString(StringResIds2.course_go_to_setting_content_new, 1, activity.getString(StringRes2.course_camera), name);
            } else {
                content = resources.getQuantityString(StringResIds2.course_go_to_setting_content_new, 1, activity.getString(StringRes2.course_audio), name);
            }
            createDialog(activity, content);
        }
        this.goToSettingDialog.show(activity.getFragmentManager(), TAG);
    }

    /**
     * Checks which permissions are missing now. With neither camera nor storage granted, both
     * names are joined and quantity 2 is used. Otherwise the single name is camera when only
     * camera is missing, and storage in every other case, including when both are granted.
     */
    public void showNeverAskAgain(Activity activity) {
        if (this.goToSettingDialog == null) {
            String name = CommonUtil2.getAppName(activity);
            int permissionNum = 1;
            boolean hasCameraPermission = PermissionsUtil.getInstance().hasPermission(activity, "android.permission.CAMERA");
            boolean hasStoragePermission = PermissionsUtil.getInstance().hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            String permissionName;
            if (!hasCameraPermission && !hasStoragePermission) {
                String strCamera = activity.getString(StringRes2.course_camera);
                String strStorage = activity.getString(StringRes2.course_write_storage);
                permissionName = activity.getString(StringRes2.course_camera_and_mic, strCamera, strStorage);
                permissionNum = 2;
            } else {
                permissionName = activity.getString(!hasCameraPermission ? StringRes2.course_camera : StringRes2.course_write_storage);
            }
            String content = activity.getResources().getQuantityString(StringResIds2.course_go_to_setting_content_new, permissionNum, permissionName, name);
            createDialog(activity, content);
        }
        this.goToSettingDialog.show(activity.getFragmentManager(), TAG);
    }

    public void showNeverAskAgainCamera(Activity activity) {
        if (this.goToSettingDialog == null) {
            String name = CommonUtil2.getAppName(activity);
            String permissionName = null;
            if (!PermissionsUtil.getInstance().hasPermission(activity, "android.permission.CAMERA")) {
                permissionName = activity.getString(StringRes2.course_camera);
            }
            String content = activity.getResources().getQuantityString(StringResIds2.course_go_to_setting_content_new, 1, permissionName, name);
            createDialog(activity, content);
        }
        this.goToSettingDialog.show(activity.getFragmentManager(), TAG);
    }
}
