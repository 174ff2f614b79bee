/*
 * Shows a dialog explaining that camera or microphone permissions were refused, and checks whether
 * permissions are held. showApplyDialog turns the denied list into a label and a plural count,
 * then showPermissionDialog builds the dialog. Confirming opens this app's system settings page,
 * cancelling shows a toast, and dismissal finishes the activity unless it is already finishing.
 * checkPermissionsGranted treats releases before Marshmallow as always granted.
 */
package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.welinknow.R;

import java.util.List;

public class PermissionDialogHelper {

  private static HwDialogFragment showPermissionDialog(Activity activity, String buildPermissionTips, int permissionCount) {
    HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
    // The title and the content both pick their plural form from permissionCount, which is 1 or 2;
    // the title also embeds the permission label.
    builder.setTitle(activity.getResources().getQuantityString(R.plurals.liveservice_no_authorize_dialog_title,
        permissionCount, buildPermissionTips));
    builder.setContent(activity.getResources().getQuantityString(R.plurals.liveservice_no_authorize_dialog_content, permissionCount));
    builder.setConfirmText(activity.getString(R.string.liveservice_no_authorize_dialog_setting));
    builder.setEventListener(new DialogListener() {
      @Override
      public void onCancelClicked(HwDialogFragment fragment) {
        ToastUtils.showToast2(activity.getString(R.string.liveservice_no_authorize_tip), Toast.LENGTH_SHORT);
        fragment.dismissAllowingStateLoss();
      }

      @Override
      public void onConfirmClicked(HwDialogFragment fragment) {
        try {
          // Any exception while opening settings is logged, and the dialog is dismissed
          // regardless.
          Intent safeIntent = new SafeIntent(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS"));
          safeIntent.setData(Uri.fromParts("package", ApplicationWrapper.getInstance()
              .getContext()
              .getPackageName(), null));
          IntentUtils.safeStartActivity(activity, safeIntent);
        } catch (Exception e) {
          LiveServiceLogger.INSTANCE.error("PermissionTipsDialog",
              "startActivity MANAGE_APP_PERMISSIONS failed! e = " + e.getMessage());
        }
        fragment.dismissAllowingStateLoss();
      }

      @Override
      public void onDismissListener(DialogInterface dialog) {
        super.onDismissListener(dialog);
        if (activity != null && !activity.isFinishing()) {
          activity.finish();
        } else {
          LiveServiceLogger.INSTANCE.error("PermissionHelper", "onDismissListener activity is finish or null");
        }
      }
    });
    HwDialogFragment dialog = builder.build();
    dialog.show(activity.getFragmentManager(), "");
    return dialog;
  }

  public static HwDialogFragment showApplyDialog(Activity liveActivity, List<String> deniedPermissions) {
    // Returns null without showing anything when the activity is missing or finishing, or the
    // denied list is empty.
    if (liveActivity == null || liveActivity.isFinishing() || ListUtils.isListEmpty(deniedPermissions)) {
      LiveServiceLogger.INSTANCE.error("PermissionHelper", "showApplyDialog activity is finish or permissionData is null");
      return null;
    }
    int permissionCount = 1;
    String buildPermissionTips;
    // Any list with two or more entries gets the combined camera-and-microphone label and count 2,
    // whatever the entries are; for example, [CAMERA, CAMERA] still does.
    if (deniedPermissions.size() > 1) {
      buildPermissionTips = liveActivity.getString(R.string.liveservice_camera_and_mic,
          liveActivity.getString(R.string.liveservice_camera),
          liveActivity.getString(R.string.liveservice_audio));
      permissionCount = 2;
    } else {
      // A single entry shows the camera label only for CAMERA; any other permission, such as
      // RECORD_AUDIO, shows the audio label.
      buildPermissionTips = liveActivity.getString(deniedPermissions.contains(Manifest.permission.CAMERA) ?
          R.string.liveservice_camera : R.string.liveservice_audio);
    }
    return showPermissionDialog(liveActivity, buildPermissionTips, permissionCount);
  }

  public static boolean checkPermissionsGranted(Context context, String... pers) {
    // On Marshmallow and later, an empty list gives false, and the first permission not granted
    // ends the check with false; for example, CAMERA granted and RECORD_AUDIO denied gives false.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (pers.length == 0) {
        return false;
      }
      for (String per : pers) {
        // 0 means the permission is granted
        if (androidx.core.content.PermissionChecker.checkSelfPermission(context, per) != 0) {
          return false;
        }
      }
    }
    return true;
  }
}
