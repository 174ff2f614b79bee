/*
 * A GridView that adds no behaviour of its own: each constructor passes its arguments straight to
 * the matching GridView constructor, so the grid lays out and scrolls like a plain GridView.
 */
package com.huawei.sns.ui.chat.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the pictures offered by the chat's picture browser.
 */
public class GridViewWithFooter extends GridView {
    public GridViewWithFooter(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so the grid can be declared in XML.
     */
    public GridViewWithFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
