package com.huawei.appgallery.quicknotekit;

import android.view.View;

/**
 * item click listener
 */
public interface ItemClickListener {
    /**
     * item click event
     *
     * @param v
     *            child view
     * @param position
     *            child position
     */
    void onItemClick(View v, long position);
}
