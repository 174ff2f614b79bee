/*
 * Shows a confirmation dialog over a transparent, full-window layout so it can appear from outside
 * the live screens. dialogType 201 shows the exception dialog, whose confirm releases the session
 * and stops the float service with false. Any other value shows the exit dialog, whose confirm
 * stops link-mic media, ends the live cast and releases the session. Each handler defined here
 * finishes the activity.
 */
package com.huawei.appgallery.liveservice.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.WindowUtils;
import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.secure.android.common.activity.SafeActivity;

public class FloatDialogActivity extends SafeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setTranslucentStatusBar(getWindow());
        WindowUtil.setWindowFlags(this.getWindow(), 0);
        RelativeLayout rl = new RelativeLayout(this);
        // The transparent root lets whatever is behind show around the dialog.
        rl.setBackgroundColor(Color.TRANSPARENT);
        rl.setFitsSystemWindows(true);
        this.setContentView(rl);
        // A missing extra defaults to 0, which shows the exit dialog.
        int dialogType = this.getIntent().getIntExtra("dialogType", 0);
        if (dialogType == 201) {
            LiveExitDialog dialog = new LiveExitDialog();
            dialog.showExceptionDialog(this, new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    // The session is released before the float service is stopped.
                    LiveCastSessionManager.getInstance().release();
                    LiveCastUIHelper.stopFloatLiveService(false);
                    hwDialogFragment.dismissAllowingStateLoss();
                    FloatDialogActivity.this.finish();

                }
            });
        } else {
            LiveExitDialog dialog = new LiveExitDialog();
            dialog.showExitDialogWithListener(this, new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    // Link-mic media and the live cast are stopped before the session is released.
                    LiveCastSessionManager.getInstance().stopLinkMicMedia();
                    LiveCastSessionManager.getInstance().endLive();
                    LiveCastSessionManager.getInstance().release();
                    hwDialogFragment.dismissAllowingStateLoss();
                    FloatDialogActivity.this.finish();

                }

                @Override
                public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                    // Cancel only closes this activity; the live cast keeps running.
                    FloatDialogActivity.this.finish();

                }
            });

        }
    }

}
