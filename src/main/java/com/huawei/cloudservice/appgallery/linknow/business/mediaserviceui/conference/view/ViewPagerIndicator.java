/*
 * Draws a row of page dots for a ViewPager2 inside a text view, sizing itself from the dot count
 * and marking the selected page with a wider rounded bar. bindPager registers pageChangeListener,
 * whose onPageSelected updates currentIndex and forwards the position to the supplied listener.
 * onDraw first calls syncIndexes to pull the adapter's item count and current item, and skips that
 * frame when either changed. setTotalIndex hides the view for two or fewer pages and otherwise
 * requests a layout so onMeasure resizes the row. When ConferenceSession reports auto layout, the
 * first dot is transparent and page 0 highlights the second dot.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.appgallery.quicknotekit.ConfPageAdapter;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.Styleable;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;

public class ViewPagerIndicator extends AppCompatTextView {
    private static final String TAG = "ViewPagerIndicator";

    /**
     * These pixel sizes are set once from dp in the constructor (radius 3dp, spacing 3dp, dot size
     * 8dp), and both measure methods and onDraw derive every offset from them.
     */
    private int dotRadius;

    private int dotSpacing;

    private int dotSize;

    private int selectedColor;

    private int unselectedColor;

    /**
     * Only ever assigned Color.TRANSPARENT; it hides the first dot in auto layout.
     */
    private int tempColor;

    private Paint paint;

    private RectF indicatorRect;

    /**
     * currentIndex is the selected page and totalIndex is the dot count, which stays 0 until
     * setTotalIndex receives a count above 2.
     */
    private int currentIndex;

    private int totalIndex;

    /**
     * Receives every selected position; bindPager must be given a non-null listener because
     * onPageSelected calls it without a check.
     */
    private ConfPageAdapter.OnPageIndexListener pageListener;

    private ViewPager2 viewPager;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        indicatorRect = new RectF();

        // Colors come from the theme-styled attributes, falling back to white for the selected dot
        // and gray for the others.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, Styleable.Indicator, defStyleAttr, 0);
        tempColor = Color.TRANSPARENT;
        selectedColor = array.getColor(Styleable.Indicator_selectedColor, Color.WHITE);
        unselectedColor = array.getColor(Styleable.Indicator_unselectedColor, Color.GRAY);
        array.recycle();

        paint = new Paint();
        dotRadius = DensityUtil.dp2px(context, 3.0F);
        dotSpacing = DensityUtil.dp2px(context, 3.0F);
        dotSize = DensityUtil.dp2px(context, 8.0F);
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // The height fits one dot diameter plus vertical padding; for example, at 2x density a 6px
        // radius with no padding gives 12.
        int result = dotRadius * 2 + getPaddingBottom() + getPaddingTop();

        return resolveSize(mode, size, result);
    }

    private int resolveSize(int mode, int size, int result) {
        // EXACTLY takes the larger of the spec size and the content size, AT_MOST takes the
        // smaller, and UNSPECIFIED keeps the content size. For example, content 12 gives 12 both
        // with EXACTLY 8 and with AT_MOST 100.
        if (mode == MeasureSpec.EXACTLY) {
            result = Math.max(result, size);
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, size);
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // Each dot after the first adds two spacings plus one dot size, and four radii cover the
        // selected bar. At 2x density (spacing 6, size 16, radius 6), four pages need 3 * 28 + 24
        // = 108 px before padding.
        int result =
                (dotSpacing * 2 + dotSize) * (Math.max(0, totalIndex - 1))
                        + dotRadius * 4
                        + getPaddingLeft()
                        + getPaddingRight();
        return resolveSize(mode, size, result);
    }

    private boolean syncIndexes() {
        if (this.viewPager != null) {
            // A missing adapter reads as -1, which setTotalIndex ignores without changing
            // totalIndex.
            int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getItemCount() : -1;

            // The item count changed: take over the new total
            if (totalIndex != count) {
                setTotalIndex(count);
                // Only one change is taken per call; the current item is compared on a later draw,
                // once the count matches.
                return true;
            } else if (viewPager.getCurrentItem() != currentIndex) {
                // The current item changed: take over the new position
                setCurrentIndex(viewPager.getCurrentItem());
                // setCurrentIndex has already called invalidate, so the skipped frame is redrawn
                // with the new position.
                return true;
            }
        }
        return false;
    }

    private boolean isRtl() {
        // Without a bound pager, the layout is treated as left-to-right.
        if (viewPager == null) {
            return false;
        }

        return viewPager.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Removes the page callback but keeps viewPager and pageListener, so isRtl and syncIndexes
     * still consult the old pager.
     */
    public void unbindPager() {
        if (this.viewPager != null && this.pageChangeListener != null) {
            this.viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        }
    }

    public void bindPager(ViewPager2 viewPager, ConfPageAdapter.OnPageIndexListener listener) {
        this.viewPager = viewPager;
        this.pageListener = listener;
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // Starts at the first page; the real count is pulled in later by syncIndexes during
        // onDraw.
        setCurrentIndex(0);
    }

    /**
     * Only onPageSelected adds behavior; the two scroll callbacks just delegate to the base class.
     */
    ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            Logger.i(TAG, "onPageSelected");
            setCurrentIndex(position);
            pageListener.onPageIndex(position);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        if (syncIndexes()) {
            return; // The indexes changed; draw on the next pass
        }

        super.onDraw(canvas);
        Logger.d(TAG,
                "on Draw: total index "
                        + totalIndex
                        + ", selector position "
                        + currentIndex
                        + ", is rtl "
                        + isRtl());
        // oidX is the top edge of the selected bar and midY is the top edge of the smaller dots,
        // each offset from the view's vertical midline.
        int oidX = this.getHeight() / 2 - this.dotRadius;
        int midY = this.getHeight() / 2 - this.dotSpacing;
        paint.setAntiAlias(true);
        paint.setColor(unselectedColor);

        boolean isRtl = isRtl(); // Is there a right - to - left layout
        for (int i = 0; i < totalIndex; i++) {
            int left, top, right, bottom;

            // Dots before the selection sit at multiples of one step (spacing + size), while dots
            // after it are shifted by three radii plus one dot size to make room for the wider
            // bar. At 2x density with 4 pages and page 1 selected (left-to-right), dot 0 spans
            // 0-12, the bar spans 28-52, dot 2 spans 62-74 and dot 3 spans 90-102.
            if (i < currentIndex) {
                left =
                        isRtl
                                ? 0
                                + dotRadius * 3
                                + (totalIndex - i - 2) * (dotSpacing + dotSize)
                                + dotSize
                                : (dotSpacing + dotSize) * i;
                right = left + dotSpacing * 2;
                top = midY;
                bottom = midY + dotSpacing * 2;
            } else if (i == currentIndex) {
                paint.setColor(selectedColor);
                left = isRtl ? (totalIndex - i - 1) * (dotSpacing + dotSize) : (dotSpacing + dotSize) * i;
                right = left + dotRadius * 4;
                // In auto layout, a selected first dot is only two radii wide.
                if (ConferenceSession.getInstance().isAutoLayout()) {
                    if (i == 0) {
                        right = left + dotRadius * 2;
                    }
                }
                top = oidX;
                bottom = oidX + dotRadius * 2;
            } else {
                left = isRtl ? (totalIndex - i - 1) * (dotSpacing + dotSize) : dotRadius * 3 + (i - 1) * (dotSpacing + dotSize) + dotSize;
                right = left + dotSpacing * 2;
                top = midY;
                bottom = midY + dotSpacing * 2;
            }
            // In auto layout the first dot is transparent and, on the first page, the second dot is drawn as selected
            if (ConferenceSession.getInstance().isAutoLayout()) {
                if (i == 0) {
                    tempColor = Color.TRANSPARENT;
                    paint.setColor(tempColor);
                }
                // On page 0, the second dot is moved and sized like the selected bar, so in auto
                // layout the visible highlight sits on dot 1.
                if (currentIndex == 0 && 1 == i) {
                    paint.setColor(selectedColor);
                    left =
                            isRtl ? (totalIndex - i - 1) * (dotSpacing + dotSize) : (dotSpacing + dotSize) * i;
                    right = left + dotRadius * 4;

                    top = oidX;
                    bottom = oidX + dotRadius * 2;
                }
                indicatorRect.set(left, top, right, bottom);
                // The bars (the current dot and, on page 0, dot 1) are drawn as rounded
                // rectangles, and all other dots as ovals.
                if (i != currentIndex && !(currentIndex == 0 && 1 == i)) {
                    canvas.drawOval(indicatorRect, paint);
                } else {
                    canvas.drawRoundRect(indicatorRect, dotRadius, dotRadius, paint);
                }
            } else {
                indicatorRect.set(left, top, right, bottom);
                if (i == currentIndex) {
                    canvas.drawRoundRect(indicatorRect, dotRadius, dotRadius, paint);
                } else {
                    canvas.drawOval(indicatorRect, paint);
                }
            }

            // Resets the color so the next dot starts unselected, whichever branch changed it.
            if (paint.getColor() != unselectedColor) {
                paint.setColor(unselectedColor);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but its dimensions are replaced by the dot-based size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setCurrentIndex(int currentIndex) {
        // The stored value is capped at totalIndex, and invalidate schedules onDraw, where
        // syncIndexes may replace it with the pager's current item.
        this.currentIndex = Math.max(0, currentIndex);
        this.currentIndex = Math.min(totalIndex, currentIndex);
        invalidate();
    }

    public void setTotalIndex(int totalIndex) {
        Logger.i(TAG, "set Total Index:" + totalIndex);
        int tempTotalIndex = this.totalIndex;
        // Two or fewer pages hide the indicator without storing the count, so totalIndex keeps its
        // old value.
        if (totalIndex <= 2 && totalIndex >= 0) {
            this.setVisibility(GONE);
        } else if (totalIndex < 0) {
            return;
        } else {
            if (getVisibility() == GONE) {
                this.setVisibility(VISIBLE);
            }
            // When the page count shrinks and the selection sat at the new count, it moves to the
            // last dot; for example, going from 5 to 4 pages with index 4 selected gives index 3.
            if (totalIndex < tempTotalIndex) {
                if (this.currentIndex == totalIndex) {
                    this.currentIndex = totalIndex - 1;
                }
            } else if (totalIndex == tempTotalIndex) {
                return;
            }
            this.totalIndex = totalIndex;
            // The width depends on totalIndex, so the relayout reruns measureWidth.
            requestLayout();
        }
    }
}
