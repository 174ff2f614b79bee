/*
 * Ties the countdown to the dialog. Once the buttons exist it starts a main-thread
 * CountdownHandler. Any confirm, clicked or fired by the countdown, stops pending ticks and
 * continues the activity's normal start.
 */
package com.huawei.welinklite;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.uikit.hwtextview.widget.HwTextView;

class ConfirmDialogListener extends DialogListener {

    final FaRouteActivity activity;
    Handler handler;

    ConfirmDialogListener(FaRouteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onButtonsInited(HwTextView confirmButton, HwTextView cancelButton) {
        super.onButtonsInited(confirmButton, cancelButton);
        // The cancel button shows the countdown text. The confirm button only supplies the
        // Resources.
        handler = new CountdownHandler(this, Looper.getMainLooper(), cancelButton, confirmButton);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onConfirmClicked(HwDialogFragment dialog) {
        super.onConfirmClicked(dialog);
        if (handler != null){
            // Clearing queued ticks after a manual click stops a later tick from confirming, and
            // starting, a second time.
            handler.removeCallbacksAndMessages(null);
        }
        activity.startMainFrameIfReady();
    }
}
