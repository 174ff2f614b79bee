package com.huawei.sns.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs bound to a ViewPager: one tab per page, titled with the page title. The current
 * tab has the selected text colour and an indicator line under it; each tab can carry an unread
 * badge.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final float INDICATOR_HEIGHT_DP = 2.0f;

    private static final float BADGE_SIZE_DP = 16.0f;

    private static final float DOT_SIZE_DP = 8.0f;

    private final LinearLayout tabsContainer;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;

    private OnTabSelectListener tabSelectListener;

    private int currentTab;

    private int textSelectColor = 0xFF000000;

    private int textUnselectColor = 0x99000000;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from then on.
     */
    public void setViewPager(ViewPager pager) {
        if (pager == null || pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentTab = pager.getCurrentItem();
        buildTabs(pager.getAdapter());
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    /**
     * Shows the count on the tab's badge; an index without a tab is ignored.
     */
    public void showUnreadCount(int index, int count) {
        MsgView badge = getBadge(index);
        if (badge != null) {
            setBadgeSize(badge, BADGE_SIZE_DP, LayoutParams.WRAP_CONTENT);
            MsgViewHelper.show(badge, count);
        }
    }

    public void showDot(int index) {
        MsgView badge = getBadge(index);
        if (badge != null) {
            setBadgeSize(badge, DOT_SIZE_DP, dpToPx(DOT_SIZE_DP));
            MsgViewHelper.showDot(badge);
        }
    }

    public void hideUnreadCount(int index) {
        MsgView badge = getBadge(index);
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }

    private void buildTabs(PagerAdapter adapter) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            CharSequence pageTitle = adapter.getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            MsgView badge = new MsgView(getContext());
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setVisibility(View.GONE);
            tab.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(BADGE_SIZE_DP),
                    Gravity.TOP | Gravity.END));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClicked(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabStyles();
    }

    private void onTabClicked(int position) {
        if (viewPager.getCurrentItem() == position) {
            if (tabSelectListener != null) {
                tabSelectListener.onTabReselect(position);
            }
            return;
        }
        viewPager.setCurrentItem(position);
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelect(position);
        }
    }

    private MsgView getBadge(int index) {
        if (index < 0 || index >= tabsContainer.getChildCount()) {
            return null;
        }
        return (MsgView) ((FrameLayout) tabsContainer.getChildAt(index)).getChildAt(1);
    }

    private void setBadgeSize(MsgView badge, float heightDp, int width) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
        params.height = dpToPx(heightDp);
        params.width = width;
        badge.setMinWidth(dpToPx(heightDp));
        badge.setLayoutParams(params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((FrameLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int height = getHeight();
        canvas.drawRect(tab.getLeft(), height - dpToPx(INDICATOR_HEIGHT_DP), tab.getRight(), height, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
