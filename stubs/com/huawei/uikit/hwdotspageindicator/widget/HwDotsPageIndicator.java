// Stand-in for the UI kit widget com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator
// (not served): a row of dots, one per page of the bound pager, the current page's dot highlighted.
package com.huawei.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HwDotsPageIndicator extends View {
    private static final int DOT_COLOR = 0x33000000;

    private static final int DOT_FOCUS_COLOR = 0xFF007DFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float dotRadius;

    private final float dotGap;

    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public HwDotsPageIndicator(Context context) {
        this(context, null);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotGap = 8 * density;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
        }
        requestLayout();
        invalidate();
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }

    /** Number of dots: the pager's page count. */
    protected int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Index of the highlighted dot: the pager's current item. */
    protected int getCurrentPage() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        int width = (int) (count * 2 * dotRadius + Math.max(0, count - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * dotRadius + (count - 1) * dotGap;
        float x = (getWidth() - rowWidth) / 2 + dotRadius;
        float y = getHeight() / 2f;
        int current = getCurrentPage();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? DOT_FOCUS_COLOR : DOT_COLOR);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotGap;
        }
    }
}
