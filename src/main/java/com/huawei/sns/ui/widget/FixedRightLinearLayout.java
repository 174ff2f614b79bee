/*
 * A LinearLayout that keeps its second child at full natural width by shrinking the first when
 * both don't fit. Before each measure pass it measures both children unconstrained and compares
 * their widths plus margins with the width offered. It then rewrites the first child's layout
 * width before the normal LinearLayout measure runs.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixedRightLinearLayout extends LinearLayout {

    public FixedRightLinearLayout(Context context) {
        super(context);
    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据剩余的可用空间，调整子控件的实际宽度.
     * 
     * @param widthMeasureSpec 该线性布局的宽度的测量规范
     */
    private void adjustChildWidths(int widthMeasureSpec) {
        // 仅在恰好有两个子View时调整
        if (getChildCount() != 2) {
            return;
        }

        final View rightView = getChildAt(1);
        if (rightView.getVisibility() != View.VISIBLE) {
            return;
        }

        final View lefView = getChildAt(0);

        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        // measure(0, 0) passes UNSPECIFIED specs, giving each child's natural width regardless of
        // the space available.
        lefView.measure(0, 0);
        final int lefViewWidth = lefView.getMeasuredWidth();

        rightView.measure(0, 0);
        final int rightViewWidth = rightView.getMeasuredWidth();

        LayoutParams lefLp = (LayoutParams) lefView.getLayoutParams();
        LayoutParams rightLp = (LayoutParams) rightView.getLayoutParams();
        int margin = 0;

        // 首先得到两个子View的水平排列的时候的layout_margin，以便在接下来的限制显示正常计算
        if (null != lefLp) {
            margin += lefLp.leftMargin;
            margin += lefLp.rightMargin;
        } else {
            lefLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        if (null != rightLp) {
            margin += rightLp.leftMargin;
            margin += rightLp.rightMargin;
        }

        // 按照默认的宽度进行测量，会显示不完整，才进行宽度上的调整
        if (availableWidth < lefViewWidth + rightViewWidth + margin) {
            // Example: 300 available, left 250, right 80 and margins 20 give 350 > 300, so the
            // left child is set to 300 - 80 - 20 = 200.
            int newWidth = availableWidth - rightViewWidth - margin;
            // 宽度没有改变，无需重新设置
            if (newWidth == lefLp.width) {
                return;
            }
            lefLp.width = newWidth;
        } else {
            // 空间足够，恢复为WRAP_CONTENT
            lefLp.width = LayoutParams.WRAP_CONTENT;
        }
        // setLayoutParams requests a new layout; the early return above skips it when the width is
        // already right.
        lefView.setLayoutParams(lefLp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adjusting first lets super.onMeasure measure the first child with its new width in the
        // same pass.
        adjustChildWidths(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
