/*
 * Image view whose measured height follows the width on phones and is a fixed value on pads.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.sns.util.AppUtils;

import java.math.BigDecimal;

public class FastAppImageView extends ImageView {
    private final int defaultHeight = DensityUtil.dp2px(AppContext2.getAppContext(), 168.0F);
    /**
     * 3/4 computed with BigDecimal, giving exactly 0.75.
     */
    private static final float aspectRatio =
            BigDecimal.valueOf(3.0).divide(BigDecimal.valueOf(4L)).floatValue();

    public FastAppImageView(Context paramContext) {
        super(paramContext);
    }

    public FastAppImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public FastAppImageView(Context paramContext, AttributeSet paramAttributeSet,
                            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        if (!AppUtils.isPadDevice(getContext())) {
            // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED,
            // where the height then also becomes 0. A width of 1080 px gives a height of 810 px,
            // and both are then forced to EXACTLY.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            int width = getMeasuredWidth();
            height = (int) (width * aspectRatio);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            // On pads the 168 dp height is forced and the width spec from the parent passes
            // through unchanged.
            height = this.defaultHeight;
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
