/*
 * Asks for camera and microphone permission before opening the live room screen. onCreate drops
 * whichever of the two is already granted, shows a tip dialog and starts the request. The result
 * handler opens the live activity when all requested permissions are granted, shows a settings
 * dialog when any denial cannot be asked again, and otherwise shows a toast and finishes. finish
 * is overridden to dismiss the tip dialog.
 */
package com.huawei.appgallery.liveservice.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.PermissionDialogHelper;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 直播所需权限申请。
 *
 */
public class PermissionActivity extends SafeActivity {
    /**
     * Matched in onRequestPermissionsResult to recognise this request.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1024;

    private void enterLiveMainUi() {
        try {
            SafeIntent intent = new SafeIntent(new Intent(PermissionActivity.this, LiveCastUIHelper.getLiveActivityClass()));
            // CLEAR_TOP with SINGLE_TOP reuses an instance already on the stack instead of
            // stacking another; the group and livecast ids are forwarded from this activity's
            // intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("GROUP_ID", getIntent().getStringExtra("GROUP_ID"));
            intent.putExtra("livecastId", getIntent().getStringExtra("livecastId"));
            IntentUtils.safeStartActivity(PermissionActivity.this, intent);
        } catch (ActivityNotFoundException e) {
            LiveServiceLogger.INSTANCE.error("PermissionActivity","enterLiveMainUi > activity not found");
        } catch (Exception e) {
            LiveServiceLogger.INSTANCE.error("PermissionActivity","enterLiveMainUi > jump activity fail");
        }
        // Runs whether or not the start succeeded, so a failed start still closes this screen.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Dismisses the tip shown in onCreate on every exit path.
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 摄像头和录音权限 */
        String[] permissions = {
            Manifest.permission.CAMERA, /* 前/后置摄像头。 */
            Manifest.permission.RECORD_AUDIO, /* 发送语音消息。 */
        };
        // For example, with camera granted only RECORD_AUDIO is requested; with only audio
        // granted, only CAMERA; with neither, both.
        if (PermissionDialogHelper.checkPermissionsGranted(this, Manifest.permission.CAMERA)) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            if (PermissionDialogHelper.checkPermissionsGranted(this, Manifest.permission.RECORD_AUDIO)) {
                permissions = new String[]{Manifest.permission.CAMERA};
            }
        }

        PermissionTipDialogUtil.getInstance().showPermissionTips(this, getFragmentManager(), permissions);
        ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as for an interrupted request, is ignored and leaves the activity
        // open.
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length > 0) {
            List<String> noPermission = null;
            boolean needToSetting = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A denial with no rationale to show means only settings can grant it, so the
                    // settings dialog path is taken.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        needToSetting = true;
                    }
                    if (noPermission == null) {
                        noPermission = new ArrayList<>();
                    }
                    noPermission.add(permissions[i]);
                }
            }
            // This path returns without finishing, leaving the activity under the dialog.
            if (needToSetting) { // 用户总是拒绝授权
                PermissionDialogHelper.showApplyDialog(this, noPermission);
                return;
            } else {
                if (noPermission == null) { // 用户授权完成
                    enterLiveMainUi();
                } else { // 部分权限被拒绝
                    ToastHelper.createToast(getString(ResString.liveservice_no_authorize_tip), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }
}
