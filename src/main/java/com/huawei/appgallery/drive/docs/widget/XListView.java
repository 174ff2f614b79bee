package com.huawei.appgallery.drive.docs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshLayout: it tells the layout whether it is scrolled to its top
 * or bottom edge, where pulling starts.
 */
public class XListView extends ListView {
    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when the list is empty or its first item is shown in full at the top.
     */
    public boolean isAtTop() {
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    /**
     * True when the list is empty or its last item is shown in full at the bottom.
     */
    public boolean isAtBottom() {
        if (getCount() == 0) {
            return true;
        }
        View last = getChildAt(getChildCount() - 1);
        return getLastVisiblePosition() == getCount() - 1 && last != null
            && last.getBottom() <= getHeight() - getPaddingBottom();
    }
}
