/*
 * Container for XListView's pull header, whose visible height is the layout-param height of an
 * inflated content layout, starting at 0. XListView reads and sets that height as the user drags
 * and as its Scroller animates. Bottom gravity keeps the content anchored to the bottom edge while
 * the container grows. The inner header content is measured once, unconstrained, and its height is
 * pinned, so it keeps a fixed size while only part of it shows. setState only records the value.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ViewIds11;

/**
 * XListViewHeader is a header of XListView.
 */
public class XListViewHeader extends LinearLayout {
    /**
     * XListView sets these as the pull crosses the content height and as refreshes start and
     * finish.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_REFRESH_FINISHED = 3;
    private LinearLayout contentView;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // content view starts collapsed
        LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(
                FragmentLayouts.docskit_doc_xlistview_header, null);
        addView(contentView, rootLayoutParams);
        setGravity(Gravity.BOTTOM);

        // Measuring with UNSPECIFIED gives the content's natural height, which XListView later
        // reads as the refresh threshold.
        View headerLayout = findViewById(ViewIds11.xlistview_header_content);
        headerLayout.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
        layoutParams.height = headerLayout.getMeasuredHeight();
        headerLayout.setLayoutParams(layoutParams);
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
    }

    /**
     * Returns the requested layout-param height, which can differ from the laid-out height until
     * the next layout pass.
     */
    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.height;
    }

    public void setVisibleHeight(int height) {
        // Negative heights from upward drags or scroll overshoot are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }
}
