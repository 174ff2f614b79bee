/*
 * On KitKat and later, construction creates a RenderScript context and a blur intrinsic for
 * four-channel 8-bit pixels, then sets radius 4 and down-sample factor 6. The RenderScript context
 * is destroyed when the view leaves its window. On earlier versions the constructor returns first,
 * leaving context and both script fields null. Drawing is left to the base View, and refreshBlur
 * only requests a redraw on supported versions.
 */
package com.huawei.sns.ui.chat.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.VersionInfo;

/**
 * 模糊类，可以给控件添加
 */
public class BlurView extends View {
    private static final String TAG = "BlurView";

    private ScriptIntrinsicBlur blurScript;

    private RenderScript renderScript;

    private Context context;

    private int downSampleFactor;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!VersionInfo.isKitKat()) {
            return;
        }

        this.context = context;
        initRenderScript(this.context);
        setBlurRadius(4.0f);
        setDownSampleFactor(6);
    }

    private void initRenderScript(Context context) {
        this.renderScript = RenderScript.create(context);
        // Element.U8_4 matches bitmaps with four 8-bit channels per pixel, such as ARGB_8888.
        this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
    }

    public void refreshBlur(int mRadius) {
        if (!VersionInfo.isKitKat()) {
            return;
        }

        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.renderScript != null) {
            // Releases the RenderScript resources; nothing in this class recreates them if the
            // view is attached again.
            this.renderScript.destroy();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setBlurRadius(float radius) {
        // Requires the KitKat constructor path, since blurScript stays null otherwise.
        this.blurScript.setRadius(radius);
    }

    public void setBlurredView(View v) {
    }

    /**
     * 设置降采样因子，必须大于0
     *
     * @param factor 因子
     */
    public void setDownSampleFactor(int factor) {
        // Zero or negative factors are logged and ignored, keeping the previous value, which
        // starts at 0.
        if (factor <= 0) {
            HwsnsLogger.warn(TAG, "Downsample factor must be greater than 0.");
            return;
        }

        if (this.downSampleFactor != factor) {
            this.downSampleFactor = factor;
        }
    }

}
