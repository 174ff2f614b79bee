/*
 * Obtains the user's consent for screen capture and hands the resulting MediaProjection to
 * HRTCScreenShareManager. onCreate opens the system capture dialog. onActivityResult then either
 * builds the projection directly or, on Android 10 and later with a matching target SDK, forwards
 * the result code and intent to HRTCScreenShareService. Every failure path, including destruction
 * before any result arrives, passes null to setMediaProjection so the manager can report the error
 * and leave its sharing state.
 */
package com.huawei.allplatform.screencapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class HRTCScreenShareAssistantActivity extends Activity {

    private static final String TAG = "ScreenShareActivity";
    // 自定义请求码
    private static final int PERMISSION_CODE = 0x64;

    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Set once a permission result has been handled, so that onDestroy does not report a second,
     * null projection after finish().
     */
    private volatile boolean mHasResult;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_CODE) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // Android 10 and later expect a foreground service to be running when a
                    // projection is created, so the raw result is forwarded and the service calls
                    // getMediaProjection itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && this.getApplicationContext().getApplicationInfo().targetSdkVersion
                            >= Build.VERSION_CODES.Q) {
                        Log.i(TAG, "onActivityResult: satrt HRTCScreenShareService");
                        Intent service = new Intent(this.getApplicationContext(), HRTCScreenShareService.class);
                        service.putExtra("code", resultCode);
                        service.putExtra("data", data);
                        this.startForegroundService(service);
                    } else {
                        Log.i(TAG, "setMediaProjection: get data");
                        HRTCScreenShareManager.getInstance().setMediaProjection(
                            mMediaProjectionManager.getMediaProjection(resultCode, data));
                    }
                } else {
                    Log.i(TAG, "setMediaProjection: null");
                    HRTCScreenShareManager.getInstance().setMediaProjection(null);
                }
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult: " + e.toString());
                Log.i(TAG, "setMediaProjection: null");
                HRTCScreenShareManager.getInstance().setMediaProjection(null);
            }
            // Flagged before finish(), because the onDestroy that follows would otherwise pass
            // null.
            mHasResult = true;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHasResult = false;
        mMediaProjectionManager = (MediaProjectionManager) this.getApplicationContext().getSystemService(
            Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
        try {
            // The answer arrives in onActivityResult under PERMISSION_CODE; if the dialog cannot
            // be started, the activity reports null and closes at once.
            startActivityForResult(captureIntent, PERMISSION_CODE);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: " + e.toString());
            Log.i(TAG, "setMediaProjection: null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: " + mHasResult);
        if (!mHasResult) {
            Log.i(TAG, "setMediaProjection: null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
        }
        super.onDestroy();
    }
}
