package com.huawei.cloudservice.mediasdk.capability.screenshare.huawei;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareCallback;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Huawei Cast Public API Class.
 */
public class HuaweiShare {
    /**
     * Set only when the user grants capture. startLocalDesk passes whatever is stored here.
     */
    private Intent captureIntent;

    private Context context;

    private MediaChannel mediaChannel;

    private ScreenShareCallback shareCallback;

    /**
     * Filled lazily by ScreenCaptureAssistantActivity and reused on later requests.
     */
    public MediaProjectionManager projectionManager;

    public HuaweiShare(Context context) {
        this.context = context;
        Logger.d("HuaweiShare", "HuaweiShare(Context context)");
    }

    /**
     * Huawei share first call, then start share.
     */
    public void initModules() {
        Logger.d("HuaweiShare", "initModules()");
    }

    /**
     * Huawei share last call, then share finish.
     */
    public void deInitModules() {
        Logger.d("HuaweiShare", "deInitModules()");
    }

    /**
     * Set meeting call object for Huawei share.
     *
     * @param mediaChannel meeting call object.
     */
    public void setMediaChannel(MediaChannel mediaChannel) {
        Logger.d("HuaweiShare", "setMediaChannel");
        this.mediaChannel = mediaChannel;
    }

    /**
     * Callback method for share.
     *
     * @param shareCallback Callback for share events.
     */
    public void setShareCallback(ScreenShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Token refresh is not supported here.
     *
     * @param token Token.
     * @return always false.
     */
    public boolean refreshToken(String token) {
        Logger.d("HuaweiShare", "refreshToken()");
        return false;
    }

    /**
     * Start projection.
     */
    public void startCapture() {
        Logger.d("HuaweiShare", "startCapture()");
        // The pending share is stored before the activity starts, because its onCreate reads it.
        // NEW_TASK is required when starting an activity from a non-activity context.
        Intent intent = new Intent(context, ScreenCaptureAssistantActivity.class);
        intent.putExtra("not_check", true);
        ScreenCaptureAssistantActivity.setPendingShare(this);
        Logger.d("HuaweiShare", "mHuaweiShare = this;");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // On failure the pending share stays set and no callback is sent.
            Logger.e("HuaweiShare", "ActivityNotFoundException");
        }
    }

    private void onCaptureIntent(Intent captureIntent) {
        Logger.d("HuaweiShare", "onCaptureIntent(Intent intent)");
        this.captureIntent = captureIntent;
        // shareCallback must be set before a result arrives; it is not null-checked.
        shareCallback.onShareRequest();
    }

    public void onCaptureCancel() {
        Logger.d("HuaweiShare", "onCaptureCancel()");
        shareCallback.onShareCancel();
    }

    /**
     * Start local share.
     */
    public int startLocalDesk() {
        Logger.d("HuaweiShare", "startLocalDesk()");
        // mediaChannel must be set first. Returns the share operator's result, with 0 meaning
        // started in HuaweiShareService.
        return mediaChannel.getShareOperator().resolveIntentCode(captureIntent);
    }

    /**
     * Stop share.
     */
    public void stopCapture() {
        Logger.d("HuaweiShare", "stopCapture()");
        if (mediaChannel != null) {
            mediaChannel.getShareOperator().getVideoWidth();
        }
    }

    /**
     * Activity that requests the screen capture permission.
     */
    public static class ScreenCaptureAssistantActivity extends FragmentActivity {

        /**
         * A single static slot, so only one request is pending at a time; a second startCapture
         * replaces the first.
         */
        private static volatile HuaweiShare pendingShare;

        /**
         * Set shared instance.
         *
         * @param huaweiShare Share object.
         */
        public static void setPendingShare(HuaweiShare huaweiShare) {
            pendingShare = huaweiShare;
        }

        public boolean resultReceived;

        /**
         * requestCode is not checked. Any result other than RESULT_OK counts as a cancel. The slot
         * is cleared afterwards so each request gets only one callback.
         */
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            resultReceived = true;
            if (pendingShare != null && resultCode == RESULT_OK) {
                pendingShare.onCaptureIntent(data);
            } else if (pendingShare != null) {
                pendingShare.onCaptureCancel();
            }
            setPendingShare(null);
            Logger.d("HuaweiShare", "mHuaweiShare = null");
            finish();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With no pending share, no permission request is made.
            if (pendingShare != null) {
                if (pendingShare.projectionManager == null) {
                    pendingShare.projectionManager = (MediaProjectionManager) this.getSystemService(MEDIA_PROJECTION_SERVICE);
                }
                startActivityForResult(pendingShare.projectionManager.createScreenCaptureIntent(), 1001);
            }
        }

        @Override protected void onDestroy() {
            super.onDestroy();
            setPendingShare(null); // If pendingShare is still not empty, clean up.
        }

        /**
         * When the activity stops before any result, the request is dropped with neither
         * onShareRequest nor onShareCancel.
         */
        @Override protected void onStop() {
            Logger.d("HuaweiShare", "onStop");
            super.onStop();
            if (resultReceived) {
                Logger.d("HuaweiShare", "onActivityResult ron");
            } else {
                // If pendingShare is still not empty, clean up.
                setPendingShare(null);
                finish();
            }
        }
    }
}
