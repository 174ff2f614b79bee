/*
 * Grid that gives each cell in a row the height of that row's tallest cell and reports its full
 * content height, so it can sit inside a scrolling parent. onLayout calls equalizeRowHeights,
 * which stores each row's height in rowHeights. The next onMeasure sums those heights plus
 * vertical spacing and uses the total in place of the base height. Measurement therefore depends
 * on an earlier layout pass.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;

import com.huawei.appgallery.quicknotekit.DimenRes;

/**
 * SNSNormalGroupMemGridView
 * 
 */
public class SNSNormalGroupMemGridView extends GridView
{
    /**
     * Keyed by the index of each row's first child; each value is that row's tallest height.
     */
    private SparseIntArray rowHeights = new SparseIntArray();

    /**
     * constructor
     * 
     * @param context
     *            context
     */
    public SNSNormalGroupMemGridView(Context context)
    {
        super(context);
    }

    /**
     * constructor
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public SNSNormalGroupMemGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * constructor
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     * @param defStyle
     *            defStyle
     */
    public SNSNormalGroupMemGridView(Context context, AttributeSet attrs,
        int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private int sumRowHeights()
    {
        int sumHeight = 0;
        for (int i = 0; i < rowHeights.size(); i++)
        {
            sumHeight += rowHeights.get(rowHeights.keyAt(i));
        }
        return sumHeight;
    }

    private void equalizeRowHeights()
    {
        if (getAdapter() != null)
        {
            int child = 0;
            // Walks the laid-out children one row of getNumColumns() at a time; in a short last
            // row, indexes past the end return null and are skipped.
            while (child < getChildCount())
            {
                int maxHeight = 0, i;
                for (i = child; i < child + getNumColumns(); i++)
                {
                    View childInRow = getChildAt(i);
                    if (childInRow != null)
                    {
                        if (childInRow.getHeight() > maxHeight)
                        {
                            maxHeight = childInRow.getHeight();
                        }
                    }
                }

                if (maxHeight > 0)
                {
                    for (i = child; i < child + getNumColumns(); i++)
                    {
                        View childInRow = getChildAt(i);
                        if (childInRow != null)
                        {
                            if (childInRow.getHeight() != maxHeight)
                            {
                                // Raising the minimum height takes effect on a later measure, not
                                // in this layout pass.
                                childInRow.setMinimumHeight(maxHeight);
                            }
                        }
                    }
                }
                rowHeights.put(child, maxHeight);
                child += getNumColumns();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        equalizeRowHeights();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Integer.MAX_VALUE >> 2 fits in the spec's size bits, and the AT_MOST spec lets the grid
        // measure every row instead of fitting a bounded parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

        int columns = getNumColumns();

        if (columns == 0)
        {
            return;
        }

        int needRowNumber = 0;
        // Rows are rounded up: 7 children in 3 columns need 3 rows.
        if (getChildCount() % columns == 0)
        {
            needRowNumber = getChildCount() / columns;
        }
        else
        {
            needRowNumber = getChildCount() / columns + 1;
        }

        // The height is replaced only when rowHeights has one entry per row. Heights 100, 120 and
        // 80 with spacing 10 give 300 + 2 * 10 = 320 px; otherwise the base measurement stands.
        if (rowHeights.size() == needRowNumber)
        {
            int verticalSpace = getResources().getDimensionPixelSize(
                DimenRes.sns_normal_group_vertical_spacing);
            int requiredHeight = sumRowHeights() + verticalSpace
                * (needRowNumber - 1);
            setMeasuredDimension(getMeasuredWidth(), requiredHeight);
        }
    }
}
