package com.huawei.appgallery.foundation.ui.framework.dialog;

import android.view.View;
import android.webkit.ValueCallback;

import com.huawei.appgallery.quicknotekit.AppLogger2;

/**
 * Receives the page scroll height from evaluateJavascript, resizes the dialog and reveals the
 * close button and footer.
 */
class ScrollHeightCallback implements ValueCallback<String> {
    final NoticeDialogFragment host;

    ScrollHeightCallback(final NoticeDialogFragment dialogFragment) {
        host = dialogFragment;
    }

    @Override
    public void onReceiveValue(String height) {
        AppLogger2.warning("NoticeDialogFragment", "initFragment, onReceiveValue value = " + height);
        // Integer.valueOf throws NumberFormatException for a non-integer result such as "null" or
        // "640.5".
        host.windowHeight = Integer.valueOf(height);
        host.refreshWindowSize(host.windowHeight);
        host.loadingView.setVisibility(View.GONE);
        host.closeView.setVisibility(View.VISIBLE);
        host.setFooterVisibility(View.VISIBLE);
        host.closeView.requestFocus();
    }
}
