/*
 * Pager that keeps touch gestures from its parent unless a move turns clearly vertical. On pads,
 * for indicator types other than 1, it caps its width at 70% of the smaller screen dimension and
 * sets its height to width times factor. The caps are computed in the constructor and again on
 * each configuration change, before the superclass handles the change.
 */
package com.huawei.welinklite.service.store.awk.widget.topbanner;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.linknow.LinkNowAttrs;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

/**
 * DotsViewpager
 *
 */
public class DotsViewPager extends HwViewPager {

    private static final String TAG = "DotsViewPager";
    private int lastDownRawX = 0;
    private int lastDownRawY = 0;
    /**
     * Read from the PointIndicator styled attributes; the value 1 turns off the width cap and the
     * forced height.
     */
    private int indicatorType;
    /**
     * Height-to-width ratio used in onMeasure; the default 1.0 gives a square pager.
     */
    private float factor = 1.0f;
    private int landMaxWidth;
    private int portMaxWidth;

    /**
     * Constructor
     *
     * @param context Context
     */
    public DotsViewPager(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public DotsViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr int
     */
    public DotsViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr goes only to obtainStyledAttributes, not to the superclass constructor.
        super(context, attrs);
        
        TypedArray array = context.obtainStyledAttributes(
                attrs, LinkNowAttrs.PointIndicator, defStyleAttr, 0);
        // Read before updateMaxWidths runs, since that method depends on it.
        indicatorType = array.getInt(10, 0);
        array.recycle();
        updateMaxWidths();
    }

    private void updateMaxWidths() {
        // Skipped for type 1 or in phone mode, which leaves the caps at their previous values, 0
        // until first computed.
        if (indicatorType != 1 && !UiHelper.isPhoneMode(getContext())) {
            int width = ScreenUiHelper.getAvailableWidth(getContext());
            int height = UiHelper.getScreenHeight(getContext());
            // Both caps are 70% of the smaller of available width and screen height; for example,
            // width 1600 and height 2560 give 1120 for both orientations.
            landMaxWidth = Math.min(width, height) * 7 / 10;
            portMaxWidth = Math.min(width, height) * 7 / 10;
            AppStoreLogger.error(TAG, "landMaxWidth = " +  landMaxWidth + " , portMaxWidth = " + portMaxWidth);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownRawX = (int) event.getRawX();
                lastDownRawY = (int) event.getRawY();
                // Blocks parent interception from the first down, so the pager owns horizontal
                // swipes.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();
                // 如果垂直滑动距离大于水平滑动距离，且大于控件高度的1/10，则允许父布局拦截事件
                if (Math.abs(currentX - lastDownRawX) < Math.abs(currentY - lastDownRawY)
                        && Math.abs(currentY - lastDownRawY) > getMeasuredHeight() / 10) {
                    // Example: with a measured height of 400 the threshold is 40. A move of 10 px
                    // sideways and 50 px down releases the parent, while 30 px down would not.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // The gesture is reclaimed on each qualifying move, so a parent released
                    // earlier is blocked again if the swipe turns horizontal.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Every event still reaches the superclass, so paging itself is unchanged.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The caps are recomputed before the superclass handles the change, so the next measure
        // sees the new screen sizes.
        updateMaxWidths();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Raw screen X of the latest down event.
     */
    public int getLastDownRawX() {
        return lastDownRawX;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lays out children with the view's current bounds as soon as it is attached.
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec width is capped by the current orientation's max, and height is width times
        // factor. For example, 1200 capped to 1120 with factor 0.5 gives 560. Both specs are then
        // made EXACTLY.
        if (indicatorType != 1) {
            if (WorkKeyManager2.getInstance().isPad()) {
                // pad上轮播图自适应宽度
                int width = MeasureSpec.getSize(widthMeasureSpec);

                int max = ScreenUiHelper.isLandscape(getContext()) ? landMaxWidth : portMaxWidth;
                if (width > max) {
                    width = max;
                }

                AppStoreLogger.error(TAG, "width = " + width);
                // Adding 0.5f before the int cast rounds positive values half up.
                int height = (int) (width * factor + 0.5f);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * setFactor
     *
     * @param value value
     */
    public void setFactor(float value) {
        // Takes effect at the next measure, since setting the factor does not request a layout
        // itself.
        factor = value;
    }
}
