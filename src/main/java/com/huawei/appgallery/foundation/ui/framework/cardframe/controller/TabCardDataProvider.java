/*
 * CardDataProvider subtype for tab-navigated list pages; it adds no behavior, and clearCards only
 * delegates to the parent.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;

/**
 * 带有tab导航的列表页面的CardDataProvider.
 *
 */

public class TabCardDataProvider extends CardDataProvider {

    public TabCardDataProvider(Context context) {
        super(context);
    }

    @Override
    public void clearCards() {
        super.clearCards();
    }
}
