/*
 * Pairs a fixed header or footer view with the view type it is created under.
 */
package com.huawei.appgallery.applistfragment.ui.widget.recycleview;

import android.view.View;

public class FixedViewInfo {
    public View view;
    public int viewType;

    public FixedViewInfo() {
    }
}
