/*
 * Lays out a row of exactly two children, an input view followed by a button, so that the button
 * keeps its full width at the right end. Before each measure pass, it compares the children's
 * natural widths plus their horizontal margins with the width the parent offers. When they don't
 * fit, it narrows the first child to the space that is left; when they do fit, it restores
 * wrap-content.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixedRightLinearLayout extends LinearLayout {
    private static final int MAX_SIZE = 2;

    public FixedRightLinearLayout(Context context) {
        super(context);
    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void resizeChild(int widthMeasureSpec) {
        if (getChildCount() != MAX_SIZE) {
            return;
        }

        View sendButton = getChildAt(1);
        // A hidden or gone button needs no room, so the first child keeps whatever width it
        // already has.
        if (sendButton.getVisibility() != View.VISIBLE) {
            return;
        }

        int index = 0;
        View inputEditor = getChildAt(index);
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // A spec of 0 means UNSPECIFIED with size 0, which yields each child's natural width
        // whatever the current limit is.
        inputEditor.measure(index, index);
        int inputEditorWidth = inputEditor.getMeasuredWidth();
        sendButton.measure(index, index);
        int sendButtonWidth = sendButton.getMeasuredWidth();

        LinearLayout.LayoutParams editLayoutParams = (LinearLayout.LayoutParams) inputEditor.getLayoutParams();
        LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
        // Adds up the left and right margins of both children; if the first child has no params
        // object, a wrap-content one is created so its width can still be set.
        int marginWidth = 0;
        if (editLayoutParams != null) {
            marginWidth += editLayoutParams.leftMargin;
            marginWidth += editLayoutParams.rightMargin;
        } else {
            editLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        }
        if (buttonLayoutParams != null) {
            marginWidth += buttonLayoutParams.leftMargin;
            marginWidth += buttonLayoutParams.rightMargin;
        }

        // For example, with 300 px available, an input of 280, a button of 60 and margins of 10,
        // the total is 350, which is more than 300, so the input becomes 300 - 60 - 10 = 230.
        if (availableWidth < inputEditorWidth + sendButtonWidth + marginWidth) {
            int expectedWidth = availableWidth - sendButtonWidth - marginWidth;
            // setLayoutParams requests a new layout, so skipping it when the width is already
            // right keeps each pass from scheduling another.
            if (expectedWidth == editLayoutParams.width) {
                return;
            }
            editLayoutParams.width = expectedWidth;
        } else {
            editLayoutParams.width = LayoutParams.WRAP_CONTENT;
        }
        inputEditor.setLayoutParams(editLayoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widths are adjusted before the superclass measures, so the pass below already sees the
        // new params.
        resizeChild(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
