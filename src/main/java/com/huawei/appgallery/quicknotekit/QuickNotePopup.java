/*
 * Owns a focusable TimeZonePopupWindow built from the given context, listener and padding, and
 * passes show and dismiss calls through to it. It registers itself as the window's dismiss
 * listener, so each dismissal writes a flag value to IsFlagStore.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class QuickNotePopup implements PopupWindow.OnDismissListener {

    private TimeZonePopupWindow popupWindow;

    public QuickNotePopup(Context context, TimeZonePopupWindow.OnTimeZoneChangeListener listener, int paddingDp) {
        popupWindow = new TimeZonePopupWindow(context, listener, paddingDp);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
    }

    public TimeZonePopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAt(View anchorView) {
        popupWindow.show(anchorView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal, whether it comes from dismiss() or from the window closing
        // itself, so the CHANGE_LAUGUE_IF flag is reset to NO_CHANGE_DEFAULT however the popup
        // closed.
        IsFlagStore.getInstance().putString("CHANGE_LAUGUE_IF", "NO_CHANGE_DEFAULT");
    }
}
