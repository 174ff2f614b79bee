package com.huawei.sns.ui.common.illustration;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sns.util.AppUtils;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.StyleableRes;
import com.huawei.sns.ui.util.UiUtil;

/**
 * IllustrationLayout
 *
 */
public class IllustrationLayout extends RelativeLayout {
    /**
     * The fields below are assigned in inflateLayout, which runs inside the constructor;
     * subclasses must assign all four.
     */
    protected RelativeLayout rootLayout;

    protected LinearLayout parentLayout;

    protected ImageView iconView;

    protected Context context;
    protected TextView textView;

    /**
     * IllustrationLayout
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public IllustrationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        // Assigned only after inflateLayout returns, so an override of inflateLayout must use its
        // parameter and not this field.
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.IllustrationLayout);
        // -1 is the default when the attribute is absent, so only a real resource id passes the
        // check below.
        int iconResId = typedArray.getResourceId(StyleableRes.IllustrationLayout_image_src, -1);
        if (iconResId > 0) {
            Drawable imageDrawable = context.getResources().getDrawable(iconResId, null);
            iconView.setImageDrawable(imageDrawable);
        }
        String text = typedArray.getString(StyleableRes.IllustrationLayout_illustrationLayout_text);
        if (text != null) {
            textView.setText(text);
        }
        typedArray.recycle();
    }

    /**
     * IllustrationLayout
     *
     * @param context Context
     */
    public IllustrationLayout(Context context) {
        super(context);
        inflateLayout(context);
        this.context = context;
    }

    // Moves the illustration so that its centre sits at the given ratio of the usable screen height.
    private void adjustTopMargin(int[] location, Point screenSize, int height, double scrollRatio) {
        int tempResult = (int) ((screenSize.y - getTopOffset(context)) * scrollRatio - height / 2.0);
        int margin = tempResult - location[1];
        RelativeLayout.LayoutParams parentLayoutParams =
                (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        parentLayoutParams.topMargin = margin;
        // Centring must be dropped, or it would override the top margin; horizontal centring is
        // kept.
        parentLayoutParams.removeRule(CENTER_IN_PARENT);
        parentLayoutParams.addRule(CENTER_HORIZONTAL);
        parentLayout.setLayoutParams(parentLayoutParams);
    }

    /**
     * Gets the top offset of the given activity.
     *
     * @param context Activity context
     * @return top offset, 0 if the context is no activity
     */
    protected int getTopOffset(Context context) {
        // Contexts that are not activities get no offset.
        int topOffset = 0;
        if (context instanceof Activity) {
            topOffset = UiUtil.hasNotch((Activity) context) ? UiUtil.getStatusBarHeight(context) : 0;
        }
        return topOffset;
    }

    /**
     * updateLayoutPosition
     */
    public void updateLayoutPosition() {
        int[] location = new int[2];
        getLocationInWindow(location);
        Point point = new Point();
        UiUtil.getScreenRealSize(context, point);
        int height = iconView.getHeight();
        // Views starting at or below a quarter of the real screen height are centred with new
        // WRAP_CONTENT params, which also drops any earlier top margin.
        if (!(location[1] < point.y * 0.25)) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            parentLayout.setLayoutParams(layoutParams);
            return;
        }

        // Tablets centre the icon at half of the usable height, other devices at 40%.
        double scrollRatio = (AppUtils.isPadDevice(context) ? 0.5 : 0.4);
        adjustTopMargin(location, point, height, scrollRatio);
    }

    /**
     * inflateLayout
     *
     * @param context Context
     */
    protected void inflateLayout(Context context) {
        this.rootLayout = (RelativeLayout) RelativeLayout
                .inflate(context, SnsLayoutRes.sns_illustration_layout, this);
        this.parentLayout = rootLayout.findViewById(ResourceIds27.illustration_parent);
        this.iconView = rootLayout.findViewById(ResourceIds27.imageIcon);
        this.textView = rootLayout.findViewById(ResourceIds27.text_view);
    }

    /**
     * Runs after each layout pass that moved or resized this view, so the position follows size
     * and screen changes. Moving the illustration itself lays this view out again unchanged, which
     * ends there instead of requesting layout on every frame.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            updateLayoutPosition();
        }
    }
}
