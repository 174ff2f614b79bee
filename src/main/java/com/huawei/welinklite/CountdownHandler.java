/*
 * Counts down on the given looper, writing a localized plural seconds label into one text view.
 * After the last step it calls the listener's confirm handler with the activity's dialog.
 */
package com.huawei.welinklite;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinknow.R;

// Shows the remaining seconds once per second, then confirms the dialog.
class CountdownHandler extends Handler {

    /**
     * Each tick shows i and then decrements it, so 5, 4, 3, 2, 1 appear a second apart. The tick
     * that finds 0, about five seconds after the first, confirms.
     */
    int i = 5;
    final ConfirmDialogListener listener;
    final HwTextView textView;
    final HwTextView resourceView;

    CountdownHandler(ConfirmDialogListener listener,Looper looper, HwTextView view,HwTextView resourceView){
        super(looper);
        this.listener = listener;
        this.textView = view;
        this.resourceView = resourceView;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (i == 0) {
            // No new message is posted here, and onConfirmClicked also removes any queued ones.
            listener.onConfirmClicked(listener.activity.dialog);
            return;
        }
        TextView view = textView;
        Resources resources = resourceView.getResources();
        String second = resources.getQuantityString(R.plurals.b7, i, i);
        view.setText(second);
        i--;
        sendEmptyMessageDelayed(0, 1000);
    }
}
