package com.huawei.sns.ui.widget.tablayout;

import android.view.View;

/**
 * Fills an unread badge: a count, a plain dot, or nothing.
 */
public final class MsgViewHelper {
    /**
     * Counts above this show as "99+".
     */
    private static final int MAX_SHOWN_COUNT = 99;

    private MsgViewHelper() {
    }

    /**
     * A count of zero or less hides the badge; a larger one shows it, capped at "99+".
     */
    public static void show(MsgView msgView, int count) {
        if (msgView == null) {
            return;
        }
        if (count <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        msgView.setText(count > MAX_SHOWN_COUNT ? MAX_SHOWN_COUNT + "+" : String.valueOf(count));
        msgView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the badge as a dot without text.
     */
    public static void showDot(MsgView msgView) {
        if (msgView == null) {
            return;
        }
        msgView.setText("");
        msgView.setVisibility(View.VISIBLE);
    }
}
