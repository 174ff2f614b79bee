/*
 * Pairs a header or footer view with the view type that the wrapping adapter reports for it.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.recyclerview;

import android.view.View;

public class FixedViewInfo {
    private View view;
    /**
     * BaseRecyclerView gives footers 20000 and upward.
     */
    private int viewType;

    public View getView() {
        return this.view;
    }

    public void setViewType(int i) {
        this.viewType = i;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getViewType() {
        return this.viewType;
    }
}
