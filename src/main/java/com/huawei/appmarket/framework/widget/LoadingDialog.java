/*
 * Builds the dialog's content in code as one horizontal row: a progress bar followed by a message
 * text, both centred vertically.
 */
package com.huawei.appmarket.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog with a spinning progress bar and a message, shown while a long operation runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Converts 24 dp to pixels and rounds it; at density 2.0 this is 48 px of padding on each
        // side.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        // Only left padding is set, so the text keeps the same gap from the spinner as the row
        // keeps from the dialog's edge.
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
