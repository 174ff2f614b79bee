/*
 * Adds nothing to GridView: each of the three constructors only passes its arguments to the
 * matching GridView constructor, so the grid lays out and scrolls as a plain GridView.
 */
package com.huawei.appgallery.common.media.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the album's pictures.
 */
public class GridViewWithFooter extends GridView {
    public GridViewWithFooter(Context context) {
        super(context);
    }

    public GridViewWithFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
