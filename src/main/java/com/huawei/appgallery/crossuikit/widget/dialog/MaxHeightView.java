/*
 * Frame layout that limits its own measured height to a cap. Each onMeasure first recomputes the
 * cap in updateMaxHeight: the usable screen height from computeAvailableHeight times a ratio,
 * clamped by a pixel height from XML attributes when one was given. The height measure spec is
 * then tightened to that cap before the normal frame measurement runs. setmOtherLayoutHeight lets
 * a caller reserve room for sibling content, which is subtracted from the usable height.
 */
package com.huawei.appgallery.crossuikit.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.StyleableIds;

public class MaxHeightView extends FrameLayout {
    /**
     * Cap in pixels used by onMeasure; it is overwritten on every measure, so the attribute value
     * is kept separately in baseHeightDimen.
     */
    private float heightDimen;
    /**
     * Pixel cap from XML; zero or less means there is no attribute cap.
     */
    private float baseHeightDimen;
    /**
     * Fraction of the usable height; 0.8 and 0.9 are treated as defaults and picked by
     * orientation.
     */
    private float heightRatio;
    private int otherLayoutHeight;

    /**
     * This constructor reads no attributes, so the ratio stays 0.8 and there is no fixed cap.
     */
    public MaxHeightView(Context context) {
        super(context);
        this.heightRatio = 0.8f;
        this.heightDimen = 0.0f;
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.heightRatio = 0.8f;
        this.heightDimen = 0.0f;
        readAttributes(context, attrs);
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.heightRatio = 0.8f;
        this.heightDimen = 0.0f;
        readAttributes(context, attrs);
    }

    private int computeAvailableHeight(Context context) {
        // Example: a display height of 2340, a status bar of 96, a navigation bar of 126 and
        // another layout of 208 give 2340 - 96 - 126 - 208 = 1910 px. Each system dimension counts
        // as 0 when its resource id is not found.
        WindowManager windowmanager = (WindowManager) context.getSystemService("window");
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int navigationHeightId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = 0;
        int statusBarHeight = statusBarHeightId > 0 ? getResources().getDimensionPixelSize(statusBarHeightId) : 0;
        if (navigationHeightId > 0) {
            navigationBarHeight = getResources().getDimensionPixelSize(navigationHeightId);
        }
        int screenOri = getResources().getConfiguration().orientation;
        int availableHeight = windowmanager.getDefaultDisplay().getHeight() - statusBarHeight;
        // Orientation 2 is landscape; there the navigation bar height is not subtracted.
        if (screenOri != 2) {
            availableHeight -= navigationBarHeight;
        }
        return availableHeight - this.otherLayoutHeight;
    }

    private void updateMaxHeight() {
        float min;
        Configuration configuration = getResources().getConfiguration();
        float ratio = this.heightRatio;
        // Only the two default ratios are replaced, with 0.9 in landscape and 0.8 in any other
        // orientation; a custom ratio such as 0.7 is used as given.
        if (Float.compare(ratio, 0.8f) == 0 || Float.compare(this.heightRatio, 0.9f) == 0) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ratio = 0.9f;
            } else {
                ratio = 0.8f;
            }
        }
        // The result is stored into heightDimen; each measure takes the minimum with the cap read
        // from attributes, if any. For example, 1910 * 0.8 = 1528 px.
        if (this.baseHeightDimen <= 0.0f) {
            min = ((float) computeAvailableHeight(getContext())) * ratio;
        } else {
            min = Math.min(this.baseHeightDimen, ((float) computeAvailableHeight(getContext())) * ratio);
        }
        this.heightDimen = min;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.MaxHeightView);
        // Only attributes actually set in XML are visited, so unset ones keep the constructor
        // defaults.
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = attributes.getIndex(i);
            if (attr == StyleableIds.MaxHeightView_crossui_HeightRatio) {
                this.heightRatio = attributes.getFloat(attr, 0.8f);
            } else if (attr == StyleableIds.MaxHeightView_crossui_HeightDimen) {
                this.heightDimen = attributes.getDimension(attr, 0.0f);
                this.baseHeightDimen = this.heightDimen;
            }
        }
        // The TypedArray must be recycled once its values are read.
        attributes.recycle();
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cap is recomputed here so that it follows the current orientation and
        // otherLayoutHeight.
        updateMaxHeight();
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // A size above
        // the cap is cut to the cap; UNSPECIFIED becomes AT_MOST the cap, other modes are kept.
        if (heightMode == View.MeasureSpec.EXACTLY && ((float) heightSize) > this.heightDimen) {
            // The cast truncates: a cap of 1528.6 becomes 1528.
            heightSize = (int) this.heightDimen;
        }
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightSize = (int) this.heightDimen;
            heightMode = View.MeasureSpec.AT_MOST;
        }
        if (heightMode == View.MeasureSpec.AT_MOST && ((float) heightSize) > this.heightDimen) {
            heightSize = (int) this.heightDimen;
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }

    public void setmOtherLayoutHeight(int mOtherLayoutHeight) {
        // Takes effect at the next measure pass; no relayout is requested here.
        this.otherLayoutHeight = mOtherLayoutHeight;
    }
}
