/*
 * A RelativeLayout whose height is forced to one third of the screen height and whose width is
 * capped at the width offered by its parent.
 */
package com.huawei.welinklite.service.settings.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.UiHelper;

public class IntroduceRelativeLayout extends RelativeLayout {

    private Context context;

    public IntroduceRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public IntroduceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public IntroduceRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measure sets width to the spec size for EXACTLY or AT_MOST and to 0 for
        // UNSPECIFIED. That width caps the spec size, and the height becomes screen height / 3,
        // e.g. 2340 px gives 780 px, both passed on as EXACTLY.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int screeHeight = UiHelper.getScreenHeight(this.context);
        int width = getMeasuredWidth();
        if (screenWidth >= width) {
            screenWidth = width;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screeHeight / 3, MeasureSpec.EXACTLY));
    }
}
