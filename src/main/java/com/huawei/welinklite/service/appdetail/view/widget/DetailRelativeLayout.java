/*
 * Sets equal outer margins on the first two children of a three-child layout whose third child is
 * a FrameLayout wider than edgeMargin. After the normal measure pass, those margins split the
 * leftover width, with innerMargin on the inner sides of both children. The widths used are
 * cached, so layout params change only when those widths change.
 */
package com.huawei.welinklite.service.appdetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.welinknow.R;

public class DetailRelativeLayout extends RelativeLayout {
    private int edgeMargin;
    private int innerMargin;
    private int lastChild0Width;
    private int lastChild1Width;
    private int lastParentWidth;

    public DetailRelativeLayout(Context context) {
        super(context);
        initMargins();
    }

    public DetailRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMargins();
    }

    public DetailRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMargins();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() != 3) {
            return;
        }
        View child0 = getChildAt(0);
        View child1 = getChildAt(1);
        View child2 = getChildAt(2);
        int width0 = child0.getMeasuredWidth();
        int width1 = child1.getMeasuredWidth();
        int width2 = child2.getMeasuredWidth();
        if (!(child2 instanceof FrameLayout) || width2 <= edgeMargin) {
            return;
        }
        // Margins are recomputed only when the first two widths or the parent width change.
        // setLayoutParams requests another layout, and this check stops that from repeating without end.
        int parentWidth = getMeasuredWidth();
        if (width0 != lastChild0Width || width1 != lastChild1Width || parentWidth != lastParentWidth) {
            lastChild0Width = width0;
            lastChild1Width = width1;
            lastParentWidth = parentWidth;
            try {
                // Worked example: parent 1000, children 300 and 200, edgeMargin 40 and innerMargin
                // 16 give (1000-300-200-40-32)/2 = 214 for each outer margin. A negative result is
                // applied as it is when the children do not fit.
                int horizontalMargin = ((getMeasuredWidth() - width0 - width1 - edgeMargin) - (innerMargin * 2)) / 2;
                LayoutParams params0 = (LayoutParams) child0.getLayoutParams();
                params0.setMarginStart(horizontalMargin);
                params0.setMarginEnd(innerMargin);
                child0.setLayoutParams(params0);
                LayoutParams params1 = (LayoutParams) child1.getLayoutParams();
                params1.setMarginStart(innerMargin);
                params1.setMarginEnd(horizontalMargin);
                child1.setLayoutParams(params1);
            } catch (Exception e) {
                AppLogger2.logException("DetailRelativeLayout", "onMeasure", e);
            }
        }
    }

    /**
     * Dimension resources are rounded to whole pixels once, at construction.
     */
    private void initMargins() {
        edgeMargin = Math.round(getResources().getDimension(R.dimen.bs));
        innerMargin = Math.round(getResources().getDimension(R.dimen.br));
    }
}
