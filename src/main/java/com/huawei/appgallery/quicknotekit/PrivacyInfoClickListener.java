/*
 * Opens the global privacy page when the dialog's info icon is tapped, using the joiner and
 * activity that GlobalDialogCallback holds.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.appmarket.support.widget.SingleClickListener;

class PrivacyInfoClickListener extends SingleClickListener {
    final GlobalDialogCallback callback;

    PrivacyInfoClickListener(GlobalDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSingleClick(View view) {
        callback.joiner.openGlobalPrivacyPage(callback.activity);
    }
}
