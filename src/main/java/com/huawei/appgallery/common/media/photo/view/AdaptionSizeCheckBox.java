/*
 * Shrinks the checkbox label one pixel per layout pass until it fits on one line or is no longer
 * above 9dp. The global-layout listener registered in the constructor changes the size, which
 * triggers another layout and another callback. Once there is nothing left to do, the listener
 * removes itself.
 */
package com.huawei.appgallery.common.media.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DensityUtil;

/**
 * 文字超过一行时逐步缩小字号,且限制能缩放到的最小字号的CheckBox
 */
public class AdaptionSizeCheckBox extends CheckBox implements ViewTreeObserver.OnGlobalLayoutListener {

    public AdaptionSizeCheckBox(Context context) {
        this(context, null);
    }

    public AdaptionSizeCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptionSizeCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        float textSize = this.getTextSize();
        // The floor is 9dp in pixels. At density 3 that is 27px, so a 48px label takes at most 21
        // one-pixel steps.
        if (this.getLineCount() > 1 && textSize > DensityUtil.dp2px(AppContext2.getAppContext(), 9)) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize - 1));
            // 修改TextSize后会再次触发onGlobalLayout
        } else {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
