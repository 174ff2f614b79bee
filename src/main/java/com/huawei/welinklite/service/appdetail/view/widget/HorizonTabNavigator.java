/*
 * Shows a scrollable row of tabs, one per page of an HwViewPager, with an indicator that slides
 * between tabs as the pager scrolls. setViewPager installs a page-change listener and builds the
 * tabs. onPageScrolled stores the page position and fraction, which getTabRect blends into the
 * indicator rectangle used for both scrolling and drawing. draw paints the indicator, then
 * repaints nearby tab texts in the selected color, clipped to it, so text under the indicator
 * changes color as it moves. Clicking a tab moves the pager.
 */
package com.huawei.welinklite.service.appdetail.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;
import com.huawei.welinknow.R;

public class HorizonTabNavigator extends HorizontalScrollView {
    /**
     * One listener instance is reused; it reads and writes this view's fields through the outer
     * instance.
     */
    private final TabPageChangeListener pageChangeListener = new TabPageChangeListener();
    private Drawable indicatorDrawable;
    private Rect indicatorRect;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams tabLayoutParams;
    private LinearLayout tabContainer;
    private OnPageSelectListener pageSelectListener;
    private HwViewPager viewPager;
    private TextDrawable[] tabDrawables;
    /**
     * Both selectedPosition and positionOffset are written only by onPageScrolled, and are read by
     * getTabRect and draw.
     */
    private int selectedPosition = 0;
    private float positionOffset = 0f;
    /**
     * Given in dp here and converted to pixels once in init, e.g. 10 dp becomes 30 px at density
     * 3.
     */
    private int edgePadding = 10;
    // Previous scroll target
    private int lastScrollTarget = 0;
    private int selectedColor = 0;
    private int tabCount;

    public HorizonTabNavigator(Context context) {
        super(context);
        init(context);
    }

    public HorizonTabNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Scrolls only when the indicator comes within edgePadding of either visible edge, and only as
     * far as needed. No scroll is made when the target equals the current scroll position.
     */
    private void scrollToSelected(int position, int xpxOffset) {
        if (tabCount == 0) {
            return;
        }
        // Works from the indicator rectangle, which already reflects selectedPosition and
        // positionOffset.
        getTabRect(indicatorRect);
        int scrollTarget = getScrollX();
        if (indicatorRect.left < getScrollX() + edgePadding) {
            scrollTarget = indicatorRect.left - edgePadding;
        } else if (indicatorRect.right > getScrollX() + getWidth() - edgePadding) {
            scrollTarget = indicatorRect.right - getWidth() + edgePadding;
        }
        if (scrollTarget != getScrollX()) {
            lastScrollTarget = scrollTarget;
            scrollTo(scrollTarget, 0);
        }
    }

    private void addTab(final int position, String title) {
        View tabView = inflater.inflate(R.layout.ce, this, false);
        TextView textView = tabView.findViewById(R.id.mo);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                int position0 = viewPager.getCurrentItem();
                // The pager animates only when the jump is two pages or fewer, so a click from
                // page 0 to page 5 switches without smooth scrolling.
                viewPager.setCurrentItem(position, Math.abs(position0 - position) <= 2);
            }
        });
        tabContainer.addView(tabView, position, tabLayoutParams);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        tabDrawables = new TextDrawable[3];
        for (int i = 0; i < tabDrawables.length; i++) {
            tabDrawables[i] = new TextDrawable(getContext());
        }
        setFillViewport(true);
        setWillNotDraw(false);
        indicatorRect = new Rect();
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);
        int horizontalPadding;
        if (WorkKeyManager2.getInstance().isPad()) {
            horizontalPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.bk6);
        } else {
            horizontalPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.bk0);
        }
        int verticalPadding = getPaddingTop();
        if (ScreenUiHelper.isLandscape(getContext())) {
            // In landscape the side padding centers a band of UiHelper.getMinScreenSize width,
            // e.g. available width 2000 and size 1080 give (2000 - 1080) / 2 = 460 plus
            // horizontalPadding on each side.
            int padding = (ScreenUiHelper.getAvailableWidth(getContext()) - UiHelper.getMinScreenSize(context)) / 2 + horizontalPadding;
            setPadding(padding, verticalPadding, padding, verticalPadding);
        } else {
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
        addView(tabContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        edgePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgePadding, dm);
        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.dpToPx(getContext(), 28));
        tabLayoutParams.weight = 1;
        tabLayoutParams.leftMargin = tabLayoutParams.rightMargin = UiHelper.dpToPx(getContext(), 4);
        selectedColor = getResources().getColor(R.color.emui_white);
        indicatorDrawable = getResources().getDrawable(R.drawable.kw);
    }

    /**
     * Writes the indicator bounds into rect in this view's content coordinates. The bounds are the
     * selected tab's text bounds, blended linearly toward the next tab's text by positionOffset,
     * e.g. text lefts 100 and 220 with offset 0.25 give 100 * 0.75 + 220 * 0.25 = 130.
     */
    private void getTabRect(Rect rect) {
        View tabView = tabContainer.getChildAt(selectedPosition);
        // With no child at selectedPosition, rect keeps its previous bounds.
        if (tabView == null) {
            return;
        }
        TextView textView = tabView.findViewById(R.id.mo);
        
        float left = tabView.getLeft() + textView.getLeft();
        float right = left + textView.getWidth();
        // No blending happens on the last real tab, so the invisible placeholder child is never
        // used as a target.
        if (positionOffset > 0 && selectedPosition < tabCount - 1) {
            View nextTabView = tabContainer.getChildAt(selectedPosition + 1);
            TextView textView1 = nextTabView.findViewById(R.id.mo);
            float left1 = nextTabView.getLeft() + textView1.getLeft();
            left = left * (1 - positionOffset) + left1 * positionOffset;
            right = right * (1 - positionOffset) + (left1 + textView1.getWidth()) * positionOffset;
        }
        rect.set((int)left + getPaddingLeft(),
                tabView.getTop() + getPaddingTop() + textView.getTop(),
                (int)right + getPaddingLeft(),
                tabView.getTop() + getPaddingTop() + textView.getTop() + textView.getHeight());
    }

    /**
     * Largest horizontal scroll is the container width minus the view's inner width, never below
     * 0, e.g. a 1200 container, a 500 view and 20 + 20 padding give 740.
     */
    private int getScrollRange() {
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() -
                getWidth() + getPaddingLeft() + getPaddingRight()) : 0;
    }

    /**
     * Rebuilds the tabs from the pager adapter.
     */
    public void refreshTabs() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            AppLogger.warn("HorizonTabNavigator", "notifyDataSetChanged null data");
            return;
        }
        // Old tabs are cleared first so repeated calls do not stack duplicates; a null page title
        // shows as an empty tab.
        tabContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // Invisible placeholder after the last tab
        TextView textView = new TextView(getContext());
        textView.setVisibility(INVISIBLE);
        textView.setMinWidth(0);
        tabContainer.addView(textView);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        getTabRect(indicatorRect);
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(indicatorRect);
            indicatorDrawable.draw(canvas);
        }
        
    
        // Draw the texts next to the selected tab in the selected color, clipped to the indicator
        for (int i = 0; i < tabContainer.getChildCount(); i ++) {
            // Tabs outside selectedPosition plus or minus one are skipped, which keeps i -
            // selectedPosition + 1 within the three tabDrawables slots.
            if (i < selectedPosition - 1 || i > selectedPosition + 1) {
                continue;
            }
            View tabView = tabContainer.getChildAt(i);
            TextView textView = tabView.findViewById(R.id.mo);
            if (textView == null) {
                continue;
            }
            TextDrawable tabDrawable = tabDrawables[i - selectedPosition + 1];
            int count = canvas.save();
            getTabRect(indicatorRect);
            // Clipping to the indicator means only the part of the text under it shows in the
            // selected color, while the rest keeps the normal text.
            canvas.clipRect(indicatorRect);
            tabDrawable.setText(textView.getText());
            tabDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
            tabDrawable.setTextColor(selectedColor);
            
            // Centers the drawable over the original text view in the same padded coordinates as
            // getTabRect, e.g. a 120 px text view with an 80 px drawable adds 20.
            int left = tabView.getLeft() + textView.getLeft() +
                    (textView.getWidth() - tabDrawable.getIntrinsicWidth()) / 2 + getPaddingLeft();
            int top = tabView.getTop() + textView.getTop() +
                    (textView.getHeight() - tabDrawable.getIntrinsicHeight()) / 2 +
                    getPaddingTop() + tabDrawable.getAscentOffset() / 2;
            tabDrawable.setBounds(left, top, left + tabDrawable.getIntrinsicWidth(),
                    top + tabDrawable.getIntrinsicHeight());
            tabDrawable.draw(canvas);
            canvas.restoreToCount(count);
        }
        
        int count = canvas.save();
        canvas.translate(getScrollX(), 0);
        canvas.restoreToCount(count);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        pageSelectListener = listener;
    }

    public void setViewPager(HwViewPager viewPager) {
        this.viewPager = viewPager;
        // An adapter is required because refreshTabs reads the page count and titles from it.
        if (this.viewPager.getAdapter() == null) {
            throw new IllegalStateException("HwViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(pageChangeListener);
        refreshTabs();
    }

    private class TabPageChangeListener implements com.huawei.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0: the pager is idle
            if (state != 0) {
                return;
            }
            // Once scrolling stops, the first page snaps the row fully left and the last page
            // fully right, so edge tabs are not left partly hidden; other pages scroll only as far
            // as needed.
            if (viewPager.getCurrentItem() == 0) {
                scrollTo(0, 0);
                return;
            }
            if (viewPager.getCurrentItem() == tabCount - 1) {
                scrollTo(getScrollRange(), 0);
                return;
            }
            scrollToSelected(viewPager.getCurrentItem(), 0);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the visible area and positionOffset its fraction
            // toward position + 1, which getTabRect uses to slide the indicator.
            HorizonTabNavigator.this.selectedPosition = position;
            HorizonTabNavigator.this.positionOffset = positionOffset;
            scrollToSelected(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
            // invalidate is needed because the indicator and colored texts are painted in draw
            // from these fields.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (pageSelectListener != null) {
                pageSelectListener.onPageSelected(position);
            }
        }
    }

    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }
}
