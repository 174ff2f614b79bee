/*
 * A LinearLayoutManager that always reports horizontal scrolling as possible, whatever orientation
 * is passed to its constructor.
 */
package com.huawei.appgallery.quicknotekit.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Customized Linear Layout Manager
 */
public class TemplateLinearLayoutManager extends LinearLayoutManager {

    public TemplateLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }
}
