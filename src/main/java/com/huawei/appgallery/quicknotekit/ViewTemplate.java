/*
 * Popup builder whose bindView and onUnbind throw AbstractMethodError, so a subclass must override
 * both before either is called.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public class ViewTemplate extends PopupBuilder<ViewTemplate> {
    protected void bindView(View contentView, ViewTemplate baseDialog) {
        throw new AbstractMethodError();
    }

    protected void onUnbind() {
        throw new AbstractMethodError();
    }
}
