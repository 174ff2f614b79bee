/*
 * Clips its children, and optionally its own background, to a rounded rectangle inset by the
 * padding, with a radius per corner and an optional stroke along the edge. Radii, stroke and the
 * background flag come from XML attributes or from the radius setters, and onSizeChanged and those
 * setters rebuild clipPath from the stored radii. dispatchDraw renders the children into an
 * offscreen layer, draws the stroke, then erases everything outside clipPath. draw adds a plain
 * clip when clipBackground is set.
 */
package com.huawei.onlinecourse.impl.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AttrStyleables;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DimenResources;

/**
 * 自定义圆角化容器
 * 通过它包含需要圆角化的View
 */
public class RoundCornerLayout extends RelativeLayout {

    /**
     * Rounded rectangle inset by the padding, rebuilt in onSizeChanged and when the radii change.
     * It is used for the stroke, for the content mask and, when clipBackground is set, for the
     * background clip.
     */
    private Path clipPath;

    private Paint paint;

    /**
     * Full view rectangle, set in onSizeChanged and empty before the first size change. It bounds
     * the offscreen layer and the area erased outside the rounded shape.
     */
    private RectF bounds;

    public boolean clipBackground;

    // 圆角半径信息
    private float[] radii = new float[8];

    // 描边色
    private int strokeColor;

    // 描边宽
    private int strokeWidth;

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * 初始化圆角属性
     *
     * @param context {@link Context}
     * @param attrs   圆角化属性集合
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Without attrs nothing is read. Radii stay 0, strokeWidth stays 0 so no stroke is drawn,
        // and clipBackground stays false.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleables.RoundCornerLayout);
            try {
                strokeWidth = typedArray.getDimensionPixelSize(AttrStyleables.RoundCornerLayout_stroke_width,
                        getResources().getDimensionPixelSize(DimenResources.appgallery_card_stroke_width));
                int radius = typedArray.getDimensionPixelSize(AttrStyleables.RoundCornerLayout_round_corner, 0);
                strokeColor =
                        typedArray.getColor(AttrStyleables.RoundCornerLayout_stroke_color, getResources().getColor(ColorResources6.appgallery_color_card_stroke_normal));
                // Each corner falls back to round_corner, which falls back to 0. With round_corner
                // at 8px and only round_corner_top_left set to 0, radii becomes 0,0,8,8,8,8,8,8.
                int radiusTopLeft =
                        typedArray.getDimensionPixelSize(AttrStyleables.RoundCornerLayout_round_corner_top_left, radius);
                int radiusTopRight =
                        typedArray.getDimensionPixelSize(AttrStyleables.RoundCornerLayout_round_corner_top_right, radius);
                int radiusBottmLeft =
                        typedArray.getDimensionPixelSize(AttrStyleables.RoundCornerLayout_round_corner_bottom_left, radius);
                int radiusBottomRight =
                        typedArray.getDimensionPixelSize(AttrStyleables.RoundCornerLayout_round_corner_bottom_right, radius);
                clipBackground = typedArray.getBoolean(AttrStyleables.RoundCornerLayout_clip_background, false);
                // Radii are written only after every attribute read succeeds, so a
                // RuntimeException above leaves all corners square while fields read earlier keep
                // their values.
                radii[0] = radii[1] = radiusTopLeft;
                radii[2] = radii[3] = radiusTopRight;
                radii[4] = radii[5] = radiusBottomRight;
                radii[6] = radii[7] = radiusBottmLeft;
            } catch (RuntimeException exception) {
                AppLogger2.debug("RoundCornerLayout", "RoundCornerLayout initAttrs() ");
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        clipPath = new Path();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        bounds = new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer keeps the xfermode passes below from touching pixels already on the
        // parent canvas. The restore at the end composites the masked layer back.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        //绘制描边线
        if(strokeWidth > 0) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            //设置描边属性
            paint.setStyle(Paint.Style.STROKE);
            //绘制描边线
            canvas.drawPath(clipPath, paint);
        }

        // 按圆角路径裁掉圆角外的内容：低版本用DST_IN保留路径内部，高版本用DST_OUT擦除路径外部
        Path path;
        // The same Paint still holds the stroke settings, so color and style are reset to an
        // opaque fill for the mask.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            path = clipPath;
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            path = new Path();
            // The rectangle spans the whole layer, so subtracting clipPath leaves exactly the area
            // outside the rounded shape for DST_OUT to erase.
            path.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            path.op(clipPath, Path.Op.DIFFERENCE);
        }

        canvas.drawPath(path, paint);
        //Restore canvas
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // This clip covers the background, the children and anything else View.draw paints. save
        // and restore keep the clip from reaching later drawing on the canvas.
        if (clipBackground) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);

        final RectF localRectF = new RectF();

        // Inset by padding: a 200x100 view with 10px padding on every side gets the rect
        // 10,10,190,90.
        localRectF.left = getPaddingLeft();
        localRectF.top = getPaddingTop();
        localRectF.right = w - getPaddingRight();
        localRectF.bottom = h - getPaddingBottom();

        clipPath.reset();
        clipPath.addRoundRect(localRectF, radii, Path.Direction.CW);
    }

    /**
     * 设置四个角都是弧形
     *
     * @param radius 弧形半径
     */
    public void setRadius(int radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        rebuildClipPath();
        invalidate();
    }

    /**
     * 左边
     *
     * @param radius 弧形半径
     */
    public void setLeftRadius(int radius) {
        // Rounds only the top-left and bottom-left corners and squares the right-hand ones.
        // setRightRadius does the mirror image.
        radii[0] = radii[1] = radius;
        radii[2] = radii[3] = 0;
        radii[4] = radii[5] = 0;
        radii[6] = radii[7] = radius;
        rebuildClipPath();
        invalidate();
    }

    /**
     * 右边
     *
     * @param radius 弧形半径
     */
    public void setRightRadius(int radius) {
        radii[0] = radii[1] = 0;
        radii[2] = radii[3] = radius;
        radii[4] = radii[5] = radius;
        radii[6] = radii[7] = 0;
        rebuildClipPath();
        invalidate();
    }

    /**
     * Before the first layout, width and height are 0 and the path is built from that size.
     * onSizeChanged rebuilds it from the stored radii once the real size is known.
     */
    private void rebuildClipPath() {
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
    }

}
