/*
 * A horizontal tab strip whose titles share the width equally, kept in step with a ViewPager. A
 * full-width background line and an accent indicator one tab wide are drawn under the titles, and
 * the indicator slides with the page scroll. Tapping a title moves the pager, and onPageSelected
 * recolors the titles; both map positions through a mirror under right-to-left layout. Tabs should
 * be added and colors set before linkViewPager, because linking recolors the titles at once and
 * the indicator width depends on the tab count.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.List;

public class SubTabWithWeight extends LinearLayout {
    private ViewPager viewPager;

    /**
     * Index of the page at the left edge of the current scroll, as reported by the ViewPager.
     */
    private int currPos;

    /**
     * Pixels the indicator is shifted past currPos's segment during a scroll.
     */
    private int offset;

    private Paint paint;

    private Paint bgPaint;

    private int indicatorStroke;

    /**
     * Half the difference between the two strokes, which centers the thinner background line on
     * the indicator's band. Example: indicator 4 px, background 2 px gives 1, so both lines are
     * centered at height minus 2.
     */
    private float dividerOffset;

    private int dividerBgStoke;

    private int bgColor;

    private int selectColor;

    private int unSelectColor;

    public SubTabWithWeight(Context context) {
        this(context, null);
    }

    public SubTabWithWeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubTabWithWeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // Needed so the framework calls draw for this ViewGroup; otherwise the two lines would not
        // be painted.
        setWillNotDraw(false);
        Resources resources = context.getResources();
        indicatorStroke = resources.getDimensionPixelSize(CourseDimenRes.course_tab_divider_height);
        dividerBgStoke = resources.getDimensionPixelSize(CourseDimenRes.course_divider_bg_height);
        dividerOffset = ((float) indicatorStroke - dividerBgStoke) / 2;
        // Bottom padding reserves the indicator's height, so the lines are drawn below the titles
        // rather than over them.
        setPadding(0, 0, 0, indicatorStroke);
        paint = new Paint();
        paint.setColor(resources.getColor(CourseColorRes.appgallery_color_accent));
        paint.setStrokeWidth(indicatorStroke);
        bgPaint = new Paint();
        // bgColor still holds its field default here; setBgColor supplies the real color.
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(dividerBgStoke);
    }

    public void addTab(String tabTitle) {
        TextView textView = new TextView(getContext());
        // Captures this tab's child index at add time; it shadows the currPos field.
        int currPos = getChildCount();
        textView.setOnClickListener(v -> {
            if (viewPager != null) {
                int pos = currPos;
                // Mirror the tab index for right-to-left layouts
                if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
                    // Mirrors the index, for example with 3 tabs, tab 0 selects page 2.
                    pos = getChildCount() - currPos - 1;
                }
                viewPager.setCurrentItem(pos);
            }
        });

        Resources resources = getResources();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                CourseDimenRes.appgallery_text_size_body2_fixed));
        Typeface typeface = Typeface.create(
                resources.getString(CourseStringRes.appgallery_text_font_family_regular),
                Typeface.NORMAL);
        textView.setTypeface(typeface);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tabTitle);
        // Zero width with weight 1 gives every tab an equal share of the strip.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1F);
        addView(textView, params);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Each tab's segment is width divided by tab count, so 300 px with 3 tabs gives 100; with
        // no tabs the whole width is used.
        float segmentWidth = width;
        if (getChildCount() != 0) {
            segmentWidth = segmentWidth / getChildCount();
        }

        // Example: currPos 1 with an offset of 50 px gives leftX 150, the middle of the way from
        // tab 1 to tab 2.
        int leftX = (int) (currPos * segmentWidth) + offset;
        canvas.drawLine(0, height - dividerBgStoke / 2f - dividerOffset,
                getMeasuredWidth(), height - dividerBgStoke / 2f - dividerOffset, bgPaint);
        canvas.drawLine(leftX, height - indicatorStroke / 2f,
                leftX + segmentWidth, height - indicatorStroke / 2f, paint);
    }


    public int getCurrPos() {
        return currPos;
    }

    public void initSubTab(int position) {
        int childCount = getChildCount();
        int newPosition = position;
        if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
            newPosition = childCount - position - 1;
        }
        for (int i = 0; i < childCount; i++) {
            ((TextView) getChildAt(i)).setTextColor(i == newPosition ? selectColor : unSelectColor);
        }
    }

    public void linkViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Starts from the pager's current item, so the indicator and colors are right before any
        // scroll event.
        currPos = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
                SubTabWithWeight.this.currPos = position;
                int width = SubTabWithWeight.this.getMeasuredWidth();
                // positionOffset is the fraction scrolled toward the next page, so 0.5 on a 300 px
                // strip with 3 tabs gives 50 px.
                SubTabWithWeight.this.offset =
                        (int) (positionOffset * ((float) width / SubTabWithWeight.this.getChildCount()));
                SubTabWithWeight.this.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                SubTabWithWeight.this.initSubTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initSubTab(currPos);
    }

    public void setBgColor(int color) {
        bgColor = color;
        // Invalidates so the background line is repainted with the new color.
        bgPaint.setColor(bgColor);
        invalidate();
    }

    /**
     * Does not recolor existing titles; the colors apply on the next initSubTab call.
     */
    public void setTextColor(int select, int unSelect) {
        selectColor = select;
        unSelectColor = unSelect;
    }

    public void updateTabText(List<String> tabs) {
        if (tabs == null) {
            return;
        }
        int childCount = getChildCount();
        // A list whose size differs from the tab count is ignored entirely, with no partial
        // update.
        if (tabs.size() != childCount) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(tabs.get(i));
            }
        }
    }
}
