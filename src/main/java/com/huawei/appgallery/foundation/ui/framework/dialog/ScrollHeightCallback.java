/*
 * Receives the result of the page-height script for a NoticeDialogFragment, stores it as the
 * host's windowHeight, resizes the window and switches the dialog from its loading state to its
 * ready state.
 */
package com.huawei.appgallery.foundation.ui.framework.dialog;

import android.view.View;
import android.webkit.ValueCallback;

import com.huawei.appgallery.quicknotekit.AppLogger2;

class ScrollHeightCallback implements ValueCallback<String> {
    final NoticeDialogFragment host;

    ScrollHeightCallback(final NoticeDialogFragment dialogFragment) {
        host = dialogFragment;
    }

    @Override
    public void onReceiveValue(String height) {
        AppLogger2.warning("NoticeDialogFragment", "initFragment, onReceiveValue value = " + height);
        // The result may be fractional, such as "640.5", or "null"; a non-numeric result keeps the
        // current height.
        try {
            // The cast truncates, so "640.5" becomes 640. The NullPointerException branch covers a
            // null result.
            host.windowHeight = (int) Double.parseDouble(height);
        } catch (NumberFormatException | NullPointerException e) {
            AppLogger2.warning("NoticeDialogFragment", "initFragment, non-numeric height: " + height);
        }
        // The resize runs even when parsing failed. In that case it uses the previous height, and
        // 0 selects the fallback size.
        host.refreshWindowSize(host.windowHeight);
        // Hides the loading view and shows the close button and footer. The close button then
        // takes focus.
        host.loadingView.setVisibility(View.GONE);
        host.closeView.setVisibility(View.VISIBLE);
        host.setFooterVisibility(View.VISIBLE);
        host.closeView.requestFocus();
    }
}
