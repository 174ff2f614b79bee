/*
 * Group header row that inflates either a text-only layout or a text-plus-arrow layout, chosen by
 * the styled show mode. It keeps an expanded flag that only animateArrow flips, and each flip
 * rotates the arrow 180 degrees along a bezier curve. setExpand and state restore call
 * animateArrow only when the requested state differs, while expandableButtonAnim always toggles.
 * Before each measure pass, the title's maximum width and its top and bottom margins are
 * recomputed from the text, which is why setTitle requests a layout. The flag survives
 * configuration changes through SavedState, written as an int after the super state.
 */
package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.huawei.uikit.hwexpandablerecyclerview.R;
import com.huawei.uikit.hwresources.utils.HwWidgetCompat;
import com.huawei.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * a style of expandablerecyclerview's headertitle.
 *
 */

public class HwHeaderTitle extends LinearLayout {
    /**
     * Show mode of the header title.
     */
    public enum ShowMode {
        /**
         * With expand button image.
         */
        WITH_IMAGE(0x00),

        /**
         * Only contains text.
         */
        ONLY_TEXT(0X01);

        /**
         * Value read from the hwHeaderShowMode attribute. The constructor uses it as an index into
         * values(), so each id must equal its constant's ordinal, and any stored value other than
         * 0 or 1 throws.
         */
        private final int id;

        ShowMode(int id) {
            this.id = id;
        }

        /**
         * Retrieve the integer ID.
         *
         * @return Integer value matching this show mode.
         */
        public int getId() {
            return id;
        }
    }

    private static final String TAG = "HwHeaderTitle";

    private static final int DEFAULT_TYPE = 9;

    private static final long DURATION_EXPAND = 250L;

    private static final long DURATION_COLLAPSE = 200L;

    /**
     * Rotation amounts in degrees. animateArrow negates them for right-to-left layouts, so the
     * arrow turns the mirrored way.
     */
    private static final float EXPAND_ROTATION = 180f;

    private static final float COLLAPSE_ROTATION = 180f;

    private static final String PROPERTY_ROTATION = "rotation";

    private static final float BEZIER_X1 = 0.2f;

    private static final float BEZIER_X2 = 0.2f;

    /**
     * Multiplier for the arrow's width in adjustTitleMargins, so the title loses that width twice.
     */
    private static final int DEFAULT_CONST_TWO = 2;

    private TextView titleView;

    private ImageView expandButton;

    private ShowMode showMode;

    /**
     * Starts false and changes only in animateArrow. A view built with hwHeaderExpand set to true
     * therefore runs one expand rotation during construction.
     */
    private boolean expanded = false;

    /**
     * Most recent rotation. If it is still running, it is ended before the next one starts.
     */
    private ObjectAnimator rotateAnimator;

    private Interpolator interpolator;

    /**
     * Margin applied to both the top and bottom of the title when the text fits within its maximum
     * width.
     */
    private int bigBottomMargin;

    /**
     * Margin applied to both edges of the title when the text is wider than that maximum.
     */
    private int bottomMargin;

    /**
     * Theme-wrapped context from the constructor, used for inflation and dimension lookups.
     */
    private Context context;

    /**
     * Constructor.
     *
     * @param context A context to create this view.
     */
    public HwHeaderTitle(Context context) {
        this(context, null);
    }

    /**
     * Constructor.
     *
     * @param context A context to create this view.
     * @param attrs   A collection of attributes.
     */
    public HwHeaderTitle(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwHeaderTitleStyle);
    }

    /**
     * Constructor.
     *
     * @param context      A context to create this view.
     * @param attrs        Styleable attribute collection.
     * @param defStyleAttr The default style, when not provided from attrs.
     */
    public HwHeaderTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        // The header theme is applied before super, so the view's context, the styled attributes
        // read below and the inflated layouts all resolve through it.
        super(wrapWithHeaderTheme(context, defStyleAttr), attrs, defStyleAttr);
        Context headerContext = super.getContext();
        this.context = headerContext;
        TypedArray headerTypedArray = headerContext.obtainStyledAttributes(attrs, R.styleable.HwHeaderTitle,
            defStyleAttr, R.style.Widget_Emui_HwHeaderTitle);
        int showModeId = headerTypedArray.getInt(R.styleable.HwHeaderTitle_hwHeaderShowMode, ShowMode.WITH_IMAGE
            .getId());
        showMode = ShowMode.values()[showModeId];
        boolean headerExpand = headerTypedArray.getBoolean(R.styleable.HwHeaderTitle_hwHeaderExpand, false);
        headerTypedArray.recycle();
        // Needs showMode and context set first, because it picks the layout from showMode and then
        // applies the initial expanded state.
        initView(headerExpand);
    }

    private static Context wrapWithHeaderTheme(Context context, int attrs) {
        return HwWidgetCompat.wrapContext(context, attrs, R.style.Theme_Emui_HwHeaderTitle);
    }

    /**
     * Width a visible child takes in this row. A fixed layout width is used as is, while
     * MATCH_PARENT or WRAP_CONTENT (negative values) triggers an unconstrained measure; the start
     * and end margins are then added. Example: a 24px arrow with 8px margins on each side gives
     * 40. A view that is missing, GONE or has no layout params counts as 0.
     */
    private int getViewWidthWithMargins(View targetView) {
        if (isVisible(targetView)) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            if (layoutParams == null) {
                return 0;
            }
            int measuredWidth = layoutParams.width;
            if (measuredWidth < 0) {
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                targetView.measure(widthMeasureSpec, heightMeasureSpec);
                measuredWidth = targetView.getMeasuredWidth();
            }
            return measuredWidth + getHorizontalMargins(targetView);
        }
        return 0;
    }

    private int getHorizontalMargins(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            return marginLayoutParams.getMarginStart() + marginLayoutParams.getMarginEnd();
        }
        return 0;
    }

    /**
     * GONE is the only state that counts as not visible; an INVISIBLE view still takes space.
     */
    private boolean isVisible(View view) {
        return view != null && view.getVisibility() != GONE;
    }

    /**
     * Flips the expanded flag while animating between 0 and plus or minus 180 degrees. It returns
     * before flipping when the arrow is absent or GONE, so in that case setExpand and state
     * restore leave the flag unchanged.
     */
    private void animateArrow() {
        if (!isVisible(expandButton)) {
            return;
        }
        // Ending a running rotation jumps it to its end value, so two animators never drive the
        // arrow's rotation at once.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
        int rtlDirection = View.LAYOUT_DIRECTION_LTR;
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            rtlDirection = View.LAYOUT_DIRECTION_RTL;
        }
        float startValue = 0f;
        float endValue = 0f;
        long period = 0;
        // When expanded, this collapses: the arrow turns from 180 (or -180 in RTL) back to 0 over
        // 200 ms. Otherwise it expands from 0 to 180 (or -180) over 250 ms.
        if (expanded) {
            startValue = -COLLAPSE_ROTATION;
            if (rtlDirection == View.LAYOUT_DIRECTION_LTR) {
                startValue = COLLAPSE_ROTATION;
            }
            endValue = 0f;
            period = DURATION_COLLAPSE;
        } else {
            startValue = 0f;
            endValue = -EXPAND_ROTATION;
            if (rtlDirection == View.LAYOUT_DIRECTION_LTR) {
                endValue = EXPAND_ROTATION;
            }
            period = DURATION_EXPAND;
        }
        rotateAnimator = ObjectAnimator.ofFloat(expandButton, PROPERTY_ROTATION, startValue, endValue);
        rotateAnimator.setDuration(period);
        rotateAnimator.setInterpolator(interpolator);
        rotateAnimator.start();
        // The flag flips when the animation starts, not when it ends. A second call mid-turn snaps
        // the first rotation to its end and then turns back.
        expanded = !expanded;
    }

    private void initView(boolean headerExpand) {
        if (showMode == ShowMode.ONLY_TEXT) {
            LayoutInflater.from(context).inflate(R.layout.hwexpandablerecyclerview_header_view_only_text, this);
        } else if (showMode == ShowMode.WITH_IMAGE) {
            LayoutInflater.from(context).inflate(R.layout.hwexpandablerecyclerview_header_view_with_image, this);
        } else {
            Log.w(TAG, "Invalid mode");
        }
        interpolator = new HwCubicBezierInterpolator(BEZIER_X1, 0, BEZIER_X2, 1f);
        titleView = (TextView) findViewById(R.id.hwexpandablerecyclerview_header_title);
        // A layout without this id leaves expandButton null, which isVisible treats as not
        // visible.
        expandButton = (ImageView) findViewById(R.id.hwexpandablerecyclerview_header_expandable_button);
        bigBottomMargin = context.getResources().getDimensionPixelSize(R.dimen
            .hwexpandablerecyclerview_headertitle_margin_big_bottom);
        bottomMargin = context.getResources().getDimensionPixelSize(R.dimen
            .hwexpandablerecyclerview_headertitle_margin_bottom);
        // Runs after the views are looked up, because a true value rotates expandButton.
        setExpand(headerExpand);
    }

    /**
     * Called from onMeasure before super.onMeasure, so the margins written here take effect in the
     * same pass.
     */
    private void adjustTitleMargins(int widthMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (showMode == ShowMode.WITH_IMAGE) {
            // With the arrow, the title may use the available width minus twice the arrow's width
            // with margins. For example, 400px available and a 40px arrow leave 320px. In
            // ONLY_TEXT mode the full spec size is kept.
            maxWidth -= getViewWidthWithMargins(expandButton) * DEFAULT_CONST_TWO;
            // Changed only when different, because setMaxWidth requests a new layout from inside
            // this measure pass.
            if (titleView.getMaxWidth() != maxWidth) {
                titleView.setMaxWidth(maxWidth);
            }
        }
        int currentBottomMargin;
        // A copy of the title paint measures the text as one unwrapped line.
        TextPaint headerPaint = new TextPaint(titleView.getPaint());
        float titleWidth = headerPaint.measureText(titleView.getText().toString());
        // Text wider than maxWidth on one line gets bottomMargin on both edges; text that fits
        // gets bigBottomMargin.
        if (titleWidth > maxWidth) {
            currentBottomMargin = bottomMargin;
        } else {
            currentBottomMargin = bigBottomMargin;
        }
        setTitleMargins(currentBottomMargin, currentBottomMargin);
    }

    /**
     * Parameters arrive as bottom, then top. The params are edited in place without a layout
     * request, and nothing happens when they are not MarginLayoutParams.
     */
    private void setTitleMargins(int bottomMargin, int topMargin) {
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            marginLayoutParams.bottomMargin = bottomMargin;
            marginLayoutParams.topMargin = topMargin;
        }
    }

    /**
     * Creates the default {@link HwHeaderTitle} object from the context.
     *
     * @param context The context to instantiate the widget.
     * @return The created {@link HwHeaderTitle} object.
     */
    public static HwHeaderTitle instantiate(Context context) {
        // Resolves a view type and a class name for this context through HwWidgetInstantiator,
        // then instantiates that class.
        int viewType = HwWidgetInstantiator.getCurrentType(context, DEFAULT_TYPE, 1);
        String deviceClassName = HwWidgetInstantiator.getDeviceClassName(context, HwHeaderTitle.class, viewType);
        Object object = HwWidgetInstantiator.instantiate(context, deviceClassName, HwHeaderTitle.class);
        // A null result, or an object of another type, yields null, so callers must check.
        if (object instanceof HwHeaderTitle) {
            return (HwHeaderTitle) object;
        }
        return null;
    }

    /**
     * Animate the header view's extension button with a rotation.
     */
    public void expandableButtonAnim() {
        // Toggles unconditionally, unlike setExpand, which first compares against the current
        // state.
        animateArrow();
    }

    /**
     * Retrieve header view's show mode.
     *
     * @return The show mode.
     * @see ShowMode
     */
    public ShowMode getShowMode() {
        return showMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The title's max width and margins must be set before the superclass measures the
        // children.
        adjustTitleMargins(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of any other type goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Animates the arrow only if the restored flag differs from the current one.
        setExpand(savedState.expanded);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState, expanded);
        return savedState;
    }

    /**
     * Set the state of the expand button. And perform animation once the value was changed.
     *
     * @param expanded True if the expand button should be "expanded", otherwise false.
     */
    public void setExpand(boolean expanded) {
        // Equal state is a no-op. Otherwise animateArrow both rotates the arrow and flips the
        // flag.
        if (this.expanded == expanded) {
            return;
        }
        animateArrow();
    }

    @Override
    public void setPressed(boolean pressed) {
        // Mirrors the pressed state onto the arrow, so it shows pressed along with the row.
        if (isVisible(expandButton)) {
            expandButton.setPressed(pressed);
        }
        super.setPressed(pressed);
    }

    /**
     * Set the title text.
     *
     * @param text The title text.
     */
    public void setTitle(CharSequence text) {
        titleView.setText(text);
        // New text can change the single-line width test, so onMeasure must run again to pick the
        // margins.
        requestLayout();
    }

    static class SavedState extends BaseSavedState {
        /**
         * Creator the framework uses to rebuild this state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new HeaderTitleStateCreator();

        private boolean expanded;

        SavedState(Parcel source) {
            super(source);
            // Reads in the same order writeToParcel writes: super state first, then the flag as an
            // int, with nonzero meaning expanded.
            expanded = source.readInt() != 0;
        }

        private SavedState(Parcelable superState, boolean expanded) {
            super(superState);
            this.expanded = expanded;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null Parcel gets nothing written, neither the super state nor the flag.
            if (dest != null) {
                super.writeToParcel(dest, flags);
                dest.writeInt(expanded ? 1 : 0);
            }
        }
    }
}
