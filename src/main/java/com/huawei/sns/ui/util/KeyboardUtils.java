/*
 * Closes the soft keyboard for an activity by asking the input method service to hide input for
 * the window of the currently focused view.
 */
package com.huawei.sns.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View curView = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (imm != null && curView != null) {
            imm.hideSoftInputFromWindow(curView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
