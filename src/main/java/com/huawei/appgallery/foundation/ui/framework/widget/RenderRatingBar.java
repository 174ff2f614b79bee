/*
 * Restyles the rating bar from a CSS rule: when the rule's fontColor is a single color, one star
 * drawable is tinted twice, turned into bitmaps and stacked into a three-layer progress drawable.
 * onRenderReady builds the bitmaps, and createProgressDrawable layers them in background,
 * secondary progress, progress order with matching ids, so the bar's levels reveal the right
 * amount of each tinted row.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.appgallery.quicknotekit.DrawableUtils;
import com.huawei.appgallery.quicknotekit.FloatOps;
import com.huawei.uikit.phone.hwratingbar.widget.HwRatingBar;
import com.huawei.welinknow.R;

/**
 * A rating bar.
 * RatingBar继承自HwRatingBar
 */
public class RenderRatingBar extends HwRatingBar implements RenderListener {

    public RenderRatingBar(Context paramContext) {
        super(paramContext);
    }

    public RenderRatingBar(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public RenderRatingBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * 最小值处理、二级最小值处理，当前值处理
     */
    private Drawable createProgressDrawable(Bitmap[] bitmap) {
        // Index 0 is drawn whole as the background, while indices 1 and 2 are clipped so the bar's
        // level reveals only part of them. The orientation argument 8 - 7 is 1, which is
        // ClipDrawable.HORIZONTAL, so clipping runs across the width from the left edge.
        int lastOne = 8;
        int[] arrayOfInt1 = {android.R.id.background, android.R.id.secondaryProgress,
                android.R.id.progress};
        float floatNum = 5f;
        // Eight radii of 5 px give all four corners the same rounding.
        float[] arrayOfFloat = {floatNum, floatNum, floatNum, floatNum, floatNum, floatNum,
                floatNum, floatNum};
         Drawable[] drawable = new Drawable[3];
        int scale = 0;
        ShapeDrawable shapeDrawable;
        BitmapShader localBitmapShader;
        ClipDrawable clipDrawable;
        LayerDrawable layerDrawable;
        while (scale < 3) {
            //用形状元素添加圆角的矩形
            shapeDrawable = new ShapeDrawable(new RoundRectShape(arrayOfFloat, null, null));
            //圆图片做底图
            localBitmapShader = new BitmapShader(bitmap[scale], Shader.TileMode.REPEAT,
                    Shader.TileMode.CLAMP);
            // REPEAT tiles one star bitmap across the width; CLAMP repeats the edge pixels if the
            // layer is taller than the bitmap.
            shapeDrawable.getPaint().setShader(localBitmapShader);
            //剪切一部分图像
            clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, lastOne - 7);
            //设置第一层 显示最下层背景
            if (scale == 0) {
                // The background layer is never clipped, so the full row of stars stays visible
                // behind the progress.
                drawable[scale] = shapeDrawable;
            } else {
                //绘制第二层、第三层
                drawable[scale] = clipDrawable;
            }
            scale++;
        }
        //将这3层按顺序叠在一起
        layerDrawable = new LayerDrawable(drawable);
        // The ids let the progress bar find the background, secondary and progress layers when it
        // sets their levels.
        for (scale = 0; scale < 3; scale++) {
            layerDrawable.setId(scale, arrayOfInt1[scale]);
        }
        return layerDrawable;
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap of the same size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int i = drawable.getIntrinsicWidth();
        int j = drawable.getIntrinsicHeight();
        Object localObject;
        // Opaque drawables use RGB_565, and anything with alpha uses
        // ARGB_8888.
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            localObject = Bitmap.Config.ARGB_8888;
        }else {
            localObject = Bitmap.Config.RGB_565;
        }

        Bitmap bitmap = Bitmap.createBitmap(i, j, (Bitmap.Config) localObject);
        localObject = new Canvas(bitmap);
        // Bounds must cover the bitmap before draw, or the drawable paints into whatever bounds it
        // had before.
        drawable.setBounds(0, 0, i, j);
        drawable.draw((Canvas) localObject);
        return bitmap;
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cssViewProxy) {
        CSSRule localCSSRule = cssViewProxy.getRule();
        if (localCSSRule.getStyleDeclaration() == null) {
            return false;
        }
        CSSValue localCSSValue = localCSSRule.getStyleDeclaration().getPropertyValue("fontColor");
        if (null == localCSSValue) {
            return false;
        }
        if ((localCSSValue instanceof CSSMonoColor)) {
            int i = ((CSSMonoColor) localCSSValue).getColor();
            Drawable localDrawable1 = DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.bfk),
                    i);
            Drawable localDrawable2 = DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.bfk),
                    FloatOps.scale(i, 0.3F));
            // Array order must match the layer order in createProgressDrawable: background,
            // secondary progress, progress.
            Bitmap[] arrayOfBitmap = new Bitmap[3];
            /*
             * drawableToBitmap将Drawable转换为Bitmap
             * 背景层和二级进度层使用调整后的颜色，进度层使用原颜色
             */
            arrayOfBitmap[0] = drawableToBitmap(localDrawable2);
            arrayOfBitmap[1] = drawableToBitmap(localDrawable2);
            arrayOfBitmap[2] = drawableToBitmap(localDrawable1);
            setProgressDrawable(createProgressDrawable(arrayOfBitmap));
        }
        return false;
    }
}
