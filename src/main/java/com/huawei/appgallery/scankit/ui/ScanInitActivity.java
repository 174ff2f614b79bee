/*
 * Gates the scanner behind the camera permission. onCreate either hands off at once or asks the
 * user, and onRequestPermissionsResult resumes the same path with the answer. Both paths end in
 * startCapture or finish, so the page never sets content of its own.
 */
package com.huawei.appgallery.scankit.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.appgallery.scankit.service.CommonUtil;
import com.huawei.hmf.services.ui.ActivityProtocol;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * The "scanning" page of the ScanService module (ui://ScanService/scanning). It makes sure the app
 * may use the camera, asking the user when needed, then opens the scanner (CaptureActivity) with
 * the extras it was given. Without the camera permission it closes.
 */
@ActivityProtocol(alias = "scanning")
public class ScanInitActivity extends SafeActivity {
    private static final String TAG = "ScanInitActivity";

    /**
     * Matched in onRequestPermissionsResult, so replies to other permission requests of this
     * activity are ignored.
     */
    private static final int REQUEST_CODE_CAMERA = 4384;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtil.hasCameraPermission(this)) {
            startCapture();
        } else {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as a denial and closes
        // the page.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            ScanService.INSTANCE.info(TAG, "camera permission denied");
            finish();
        }
    }

    private void startCapture() {
        Intent intent = new SafeIntent(new Intent(this, CaptureActivity.class));
        // The caller's extras pass on unchanged, so the scanner gets whatever options came with
        // this page.
        Bundle extras = new SafeIntent(getIntent()).getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Finishing after the hand-off keeps this page out of the back stack, so leaving the
        // scanner does not return here.
        finish();
    }
}
