package com.huawei.welinklite.service.store.awk.card;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appmarket.framework.widget.uxwidget.hwdotspageindicator.HwTopBannerIndicator;
import com.huawei.appmarket.framework.widget.uxwidget.topbanner.TopBanner;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;
import com.huawei.welinklite.service.store.awk.bean.BannerV9CardBean;
import com.huawei.welinklite.service.store.awk.widget.topbanner.BannerV9PagerAdapter;
import com.huawei.welinklite.service.store.awk.widget.topbanner.DotsViewPager;
import com.huawei.welinknow.R;

/**
 * Page change listener for {@code DotsViewPager} that forwards scroll
 * offsets to the {@code TopBanner} views of the affected pages and stamps
 * the layout id onto the bean of a newly selected page.
 */
class BannerPageListener implements HwViewPager.OnPageChangeListener {
    /** Currently selected page position */
    private int currentPosition = 0;

    /** 1 once the scroll direction has been determined for the current drag, else 0 */
    private int directionReady = 0;

    /** Scroll direction: 1 or -1, 0 while undetermined */
    private int scrollDirection = 0;

    // Offset change that flips the scroll direction
    private static final Double SWIPE_THRESHOLD = 0.8;

    // Scroll percentage of the previous offset callback for given position
    private float lastOffset = 0.0f;

    private final Context context;

    private final DotsViewPager pager;

    private final HwTopBannerIndicator indicator;

    private String layoutId;

    /**
     * Creates the listener used to track banner scrolling and selection changes.
     *
     * @param context Context used for layout direction checks
     * @param pager   The pager whose pages this listener animates
     * @param indicator The dots indicator tied to the pager, may be null
     * @param layoutId  Layout identifier applied to selected banner beans
     */
    public BannerPageListener(Context context, DotsViewPager pager, HwTopBannerIndicator indicator, String layoutId) {
        this.context = context;
        this.pager = pager;
        this.indicator = indicator;
        this.layoutId = layoutId;
    }

    /** Derives the scroll direction, re-checking against {@link #SWIPE_THRESHOLD} on later callbacks. */
    private int computeDirection(int offset, float positionOffset) {
        // On the first callback of a drag, the reported page is compared with the selected page. A
        // lower reported position gives 1 and an equal one gives -1. A higher one keeps the
        // direction from the previous drag.
        if (directionReady == 0) {
            if (currentPosition > offset) {
                scrollDirection = 1;
            } else if (currentPosition == offset) {
                scrollDirection = -1;
            }
            // While the indicator's auto-scroll turns the page, the direction is forced to -1,
            // overriding the position comparison.
            if (indicator != null && indicator.isAutoScrolling()) {
                scrollDirection = -1;
            }
            directionReady = 1;
        } else {
            // Later callbacks flip the direction only on a jump larger than 0.8 in a single step.
            // For example, an offset going from 0.95 to 0.05 (delta -0.9) turns 1 into -1, while
            // small deltas never flip it.
            if (scrollDirection == 1 && positionOffset - lastOffset < -SWIPE_THRESHOLD) {
                scrollDirection = -1;
            } else if (scrollDirection == -1 && positionOffset - lastOffset > SWIPE_THRESHOLD) {
                scrollDirection = 1;
            }
        }
        // Stored on every call, including the first, so the next delta is measured from this
        // callback.
        lastOffset = positionOffset;
        return scrollDirection;
    }

    /** Forwards the offset to the proper {@code TopBanner} slot. */
    private void applyOffset(float positionOffset, int direction, boolean isCurrent,
                             BannerV9PagerAdapter.BannerViewHolder holder) {
        TopBanner topBanner = holder.banner;
        if (topBanner == null) {
            return;
        }
        // Direction 1 drives the right-hand slots and any other value drives the left ones. The
        // current page uses slot 1 and its neighbour uses slot 2.
        if (direction == 1) {
            if (isCurrent) {
                topBanner.setRightView1(positionOffset);
            } else {
                topBanner.setRightView2(positionOffset);
            }
            return;
        }
        if (isCurrent) {
            topBanner.setLeftView1(positionOffset);
        } else {
            topBanner.setLeftView2(positionOffset);
        }
    }

    /**
     * Only the child whose R.id.ic tag equals currentItem is refreshed. Children without an
     * Integer tag there are skipped.
     */
    private void refreshBanners(int currentItem) {
        int count = pager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = pager.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            Object positionTag = itemView.getTag(R.id.ic);
            if (!(positionTag instanceof Integer)) {
                continue;
            }
            if (currentItem != ((Integer) positionTag).intValue()) {
                continue;
            }
            Object holderTag = itemView.getTag();
            if (holderTag instanceof BannerV9PagerAdapter.BannerViewHolder) {
                TopBanner topBanner = ((BannerV9PagerAdapter.BannerViewHolder) holderTag).banner;
                if (topBanner != null) {
                    topBanner.resetViews();
                }
            }
        }
    }

    /** Dispatches the scroll to any loaded page whose index is adjacent to {@code position}. */
    private void dispatchScroll(int position, float positionOffset, int offsetPixels, int direction) {
        // Direction 0 means no direction has been determined yet, so nothing is dispatched.
        if (direction != -1 && direction != 1) {
            return;
        }
        int count = pager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = pager.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            applyScrollToChild(position, positionOffset, offsetPixels, direction, itemView);
        }
    }

    /** Applies the scroll to one child page when its index is adjacent to {@code position}. */
    private void applyScrollToChild(int position, float positionOffset, int offsetPixels,
                                    int direction, View itemView) {
        Object positionTag = itemView.getTag(R.id.ic);
        if (!(positionTag instanceof Integer)) {
            return;
        }
        int viewPosition = ((Integer) positionTag).intValue();
        boolean hit = false;
        boolean isCurrent = viewPosition == position;
        // With direction 1, the current page gets the offset, and in RTL also position+1.
        // Otherwise position+1 gets it, and in RTL also the current page.
        if (direction == 1) {
            if (isCurrent) {
                hit = true;
            } else if (isLayoutRtl() && viewPosition == position + 1) {
                hit = true;
            }
        } else if (viewPosition == position + 1) {
            hit = true;
        } else if (isLayoutRtl() && isCurrent) {
            hit = true;
        }
        if (!hit) {
            return;
        }
        Object holderTag = itemView.getTag();
        if (holderTag instanceof BannerV9PagerAdapter.BannerViewHolder) {
            applyOffset(positionOffset, direction, isCurrent,
                   (BannerV9PagerAdapter.BannerViewHolder) holderTag);
        }
    }

    /** Stamps the cached {@code layoutId} onto a banner bean. */
    private void applyLayoutId(BaseCardBean bean) {
        // setLayoutId may replace the value, so the value held when the page is selected is used.
        bean.setLayoutID(layoutId);
    }

    /** Hook for the bean of a newly selected banner; does nothing. */
    private void onBannerBound(BaseCardBean bean) {
    }

    /** True when the layout is mirrored, as reported by {@code LayoutUtils.isLayoutRtl}. */
    private boolean isLayoutRtl() {
        return LayoutUtils.isLayoutRtl(context);
    }

    /**
     * Triggered when a new page is selected: stamps the layout id onto the
     * page's bean, records the new position and calls {@code TopBanner.resetViews()}
     * on the banner of the selected page.
     *
     * @param position The zero-based index of the page that was selected
     */
    private void selectPage(int position) {
        HwPagerAdapter adapter = (HwPagerAdapter) pager.getAdapter();
        if (adapter instanceof BannerV9PagerAdapter) {
            BannerV9CardBean bean = ((BannerV9PagerAdapter) adapter).getItem(position);
            if (bean != null) {
                applyLayoutId(bean);
                onBannerBound(bean);
            }
        }
        // Stored before the refresh so that handleScrollIdle later refreshes this same page.
        currentPosition = position;
        refreshBanners(position);
    }

    /** Resets scroll bookkeeping when the ViewPager settles into the idle state. */
    private void handleScrollIdle(int state) {
        // State 0 ends the drag, so the next non-zero offset recomputes the direction from
        // scratch.
        if (state == 0) {
            directionReady = 0;
            scrollDirection = 0;
            refreshBanners(currentPosition);
        }
    }

    /**
     * Replaces the {@code layoutId} cached on this listener.
     *
     * @param layoutId New layout identifier
     */
    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        handleScrollIdle(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 means the pager rests on a page. Only directionReady is cleared, so the
        // old direction stays as the fallback when neither position rule applies.
        if (positionOffset != 0.0f) {
            int direction = computeDirection(position, positionOffset);
            dispatchScroll(position, positionOffset, positionOffsetPixels, direction);
        } else {
            directionReady = 0;
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }
}
