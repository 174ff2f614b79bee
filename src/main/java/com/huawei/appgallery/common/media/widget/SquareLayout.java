/*
 * A RelativeLayout that makes itself square while being measured, choosing the side length from a
 * mode read from XML attributes. It first takes the default size from the incoming specs and
 * clamps each side to its spec size. It then sets width and height equal according to the mode,
 * and measures the children again with both sides as exact specs.
 */
package com.huawei.appgallery.common.media.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.StyleableIds;

public class SquareLayout extends RelativeLayout {
    /**
     * The mode comes from the square attribute: 0 uses the height, 1 the width, 2 the larger side
     * and 3 the smaller side. Any other value leaves the clamped sizes unequal. The context-only
     * constructor never reads attributes, so the field stays 0 and the height wins; with
     * attributes present but the value absent, getInteger falls back to 1.
     */
    private int squareMode;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.SquareLayout);
                // If reading fails, the mode keeps its current value (0) and only a warning is
                // logged; the finally block recycles the typed array on both paths.
                squareMode = typedArray.getInteger(StyleableIds.SquareLayout_square_attr, 1);
            } catch (Exception e2) {
                LogHelper.LOG.warn("SquareLayout", "init error");
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured dimension is set first so that getMeasuredWidth and getMeasuredHeight below
        // return the default sizes for these specs.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Clamp to the spec size. Example: a default width of 800 under a spec size of 600 becomes
        // 600.
        if (maxWidth < width) {
            width = maxWidth;
        }
        if (maxHeight < height) {
            height = maxHeight;
        }

        // 0: 以高为边长, 1: 以宽为边长, 2: 取较大边, 3: 取较小边
        switch (squareMode) {
            case 0:
                width = height;
                break;
            case 1:
                height = width;
                break;
            case 2:
                if (width <= height) {
                    width = height;
                } else {
                    height = width;
                }
                break;
            case 3:
                if (width < height) {
                    height = width;
                } else {
                    width = height;
                }
                break;
            default:
                break;
        }
        // Example: mode 3 with width 600 and height 400 gives 400 for both, so the children are
        // measured as an exact 400x400 box.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
