/*
 * A recycler view for bullet-screen messages that draws a fading edge only at the top. The fade is
 * at full strength while the view's height is within 200 px of the floating bullet-screen height
 * dimension, and absent otherwise.
 */
package com.huawei.appgallery.liveservice.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

public class BulletScreenRecyclerView extends HwRecyclerView {
    public BulletScreenRecyclerView(Context context) {
        this(context, null);
    }

    public BulletScreenRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletScreenRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(200);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        float DANMU_FADING_HEIGHT = getResources().getDimension(DimenIds.liveservice_float_danmu_height);
        float realFadingEdgeHeight = Math.abs(getHeight() - DANMU_FADING_HEIGHT);
        return realFadingEdgeHeight < 200 ? 1.0f : 0.0f;
    }
}
