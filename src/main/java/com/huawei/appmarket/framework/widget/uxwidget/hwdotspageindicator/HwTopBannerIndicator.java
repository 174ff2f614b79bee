package com.huawei.appmarket.framework.widget.uxwidget.hwdotspageindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;

import java.lang.reflect.Field;

/**
 * Dots indicator of the top banner. Its pager loops over a fixed number of pages, so the dots show
 * the real page count given to {@link #bindViewPager}; it turns the pages by itself every few
 * seconds while the banner's page is shown.
 */
public class HwTopBannerIndicator extends HwDotsPageIndicator implements DotsIndicatorController.StateListener {
    private static final String TAG = "HwTopBannerIndicator";

    private static final long AUTO_SCROLL_INTERVAL = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            showNextPage();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (outerListener != null) {
                outerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            invalidate();
            if (outerListener != null) {
                outerListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                autoScrolling = false;
                handler.removeCallbacks(autoScrollTask);
            }
            if (outerListener != null) {
                outerListener.onPageScrollStateChanged(state);
            }
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                autoScrolling = false;
                if (autoScrollOn) {
                    scheduleNextPage();
                }
            }
        }
    };

    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener outerListener;

    private int pageCount;

    private boolean needChangeScrollDuration;

    private boolean recycle;

    private int scrollDuration;

    private boolean fragmentSelected;

    /** True while the auto-scroll is meant to run. */
    private boolean autoScrollOn;

    /** True while a page change started by the auto-scroll is under way. */
    private boolean autoScrolling;

    public HwTopBannerIndicator(Context context) {
        this(context, null);
    }

    public HwTopBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsNeedChangeViewPagerScrollDuration(boolean isNeed) {
        needChangeScrollDuration = isNeed;
    }

    public void setIsRecycle(boolean isRecycle) {
        recycle = isRecycle;
    }

    /**
     * Sets how long a page turn lasts, in milliseconds, when the pager's duration is to be changed.
     *
     * @param duration duration in milliseconds
     */
    public void setScrollDuration(int duration) {
        scrollDuration = duration;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        outerListener = listener;
    }

    public void setmFragmentSelected(boolean isSelected) {
        fragmentSelected = isSelected;
    }

    /**
     * Binds the pager whose pages are shown.
     *
     * @param pager the pager
     * @param count the number of real pages
     */
    public void bindViewPager(ViewPager pager, int count) {
        pageCount = count;
        if (viewPager != pager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(pageListener);
            }
            viewPager = pager;
            if (pager != null) {
                pager.addOnPageChangeListener(pageListener);
                if (needChangeScrollDuration && scrollDuration > 0) {
                    setPagerScrollDuration(pager);
                }
            }
        }
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        requestLayout();
        invalidate();
    }

    /**
     * The first page to show: with recycling, a page in the middle of the looping pager that shows
     * the first real page, so the user can turn pages both ways.
     *
     * @return the pager position to start at
     */
    public int getInitPosition() {
        if (!recycle || pageCount <= 0 || viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        int middle = viewPager.getAdapter().getCount() / 2;
        return middle - middle % pageCount;
    }

    /**
     * True while a page change started by the auto-scroll is under way.
     *
     * @return whether the auto-scroll is turning the page
     */
    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public void startAutoScroll() {
        autoScrollOn = true;
        scheduleNextPage();
    }

    public void stopAutoScroll() {
        autoScrollOn = false;
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onStateChanged(int state) {
        if (state == DotsIndicatorController.STATE_PAUSE) {
            stopAutoScroll();
        } else if (fragmentSelected && isShown()) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DotsIndicatorController.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        DotsIndicatorController.getInstance().removeListener(this);
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected int getPageCount() {
        return pageCount;
    }

    @Override
    protected int getCurrentPage() {
        return viewPager == null || pageCount <= 0 ? 0 : viewPager.getCurrentItem() % pageCount;
    }

    private void scheduleNextPage() {
        handler.removeCallbacks(autoScrollTask);
        if (pageCount > 1 && viewPager != null) {
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    private void showNextPage() {
        if (!autoScrollOn || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        if (next >= viewPager.getAdapter().getCount()) {
            next = getInitPosition();
            viewPager.setCurrentItem(next, false);
            scheduleNextPage();
            return;
        }
        autoScrolling = true;
        viewPager.setCurrentItem(next, true);
    }

    private void setPagerScrollDuration(ViewPager pager) {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(pager, new FixedDurationScroller(getContext(),
                    (Interpolator) interpolatorField.get(null), scrollDuration));
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "cannot change the pager's scroll duration: " + e.getMessage());
        }
    }

    /**
     * A scroller whose page turns all last the same time.
     */
    private static final class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
