package com.huawei.sns.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;

/**
 * The steps around fitting a text into a dialog's text view by shrinking its size.
 */
public final class DialogUtils {
    private static final String TAG = "DialogUtils";

    private DialogUtils() {
    }

    /**
     * The size to start the fit from: the view's current text size (in pixels) in dp.
     */
    public static int computeTextFitSize(Context context, float textSizePx) {
        return DensityConverter.pxToDp(context, textSizePx);
    }

    /**
     * Puts the fitted text in place after the size steps: an edit field gets it as its hint, any
     * other view as its text. What still does not fit at the smallest size ends with an ellipsis.
     * nextSize is the size the steps stopped before.
     */
    public static void applyTextFit(Context context, TextView textView, CharSequence text, int nextSize) {
        if (textView == null) {
            return;
        }
        if (textView instanceof EditText) {
            textView.setHint(text);
        } else {
            textView.setText(text);
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        HwsnsLogger.debug(TAG, "text fitted, next size " + nextSize);
    }
}
