/*
 * Lays out children inside a rounded, colored card surrounded by a soft drop shadow. Attributes
 * are read once at construction into the corner radius, shadow width (shadowLimit), shadow color
 * and card color. shadowLimit also becomes the padding on every side, so children sit inside the
 * shadow band. Each size change renders the shadow into a quarter-size bitmap that becomes the
 * view background, and each draw paints the card as a rounded shape inset by the same width.
 */
package com.huawei.appgallery.aguikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.StyleableResources;

import java.util.Arrays;

public class AppGalleryShadowFrameLayout extends FrameLayout {

    private Paint shadowPaint;
    private Paint backgroundPaint;
    /**
     * Starts from the XML attribute; updateShadowColor may replace it with a translucent version,
     * which only shows in the next bitmap built by onSizeChanged.
     */
    private int shadowColor;
    private int backgroundColor;
    private float shadowCornerRadius;
    private float shadowLimit;

    public AppGalleryShadowFrameLayout(Context context) {
        this(context, null);
    }

    public AppGalleryShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppGalleryShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(attrs);
    }

    /**
     * shadowLeft and shadowTop receive the view's width and height, and everything is drawn at
     * quarter scale. For a 400 x 200 view with radius 24 and limit 8, the bitmap is 100 x 50 and
     * the rect spans (2, 2) to (98, 48), with corner radius 6 and shadow blur 2. The
     * BitmapDrawable background stretches it back to the view's size.
     */
    private Bitmap createShadowBitmap(int shadowLeft, int shadowTop) {
        int viewWidth = shadowLeft / 4;
        int viewHeight = shadowTop / 4;
        float curRadius = shadowCornerRadius / 4;
        float curLimit = shadowLimit / 4;

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        Canvas bitmapCanvas = new Canvas(bitmap);
        RectF shadowRect = new RectF(curLimit,
                curLimit,
                (float) viewWidth - curLimit,
                (float) viewHeight - curLimit);
        // The fill is transparent so only the blurred shadow layer shows; the layout editor
        // preview gets no shadow layer at all.
        shadowPaint.setColor(Color.TRANSPARENT);
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(curLimit, 0, 0, shadowColor);
        }
        bitmapCanvas.drawRoundRect(shadowRect, curRadius, curRadius, shadowPaint);
        return bitmap;
    }

    private void drawShadowBackground(Canvas canvas, int shadowLeft, float backgroundRadius) {
        float[] radii = new float[8];
        //统一8个值
        Arrays.fill(radii, backgroundRadius);
        // Only the card color is taken from backgroundPaint, and the bounds are inset by
        // shadowLeft on each side to match the padding set in initPaints.
        RoundRectShape cricleRectPath = new RoundRectShape(radii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(cricleRectPath);
        Paint p = drawable.getPaint();
        p.setColor(backgroundPaint.getColor());
        drawable.setBounds(shadowLeft,
                shadowLeft,
                getWidth() - shadowLeft,
                getHeight() - shadowLeft);
        drawable.draw(canvas);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableResources.AppGalleryShadowFrameLayout);
        if (attributes == null) {
            return;
        }

        try {
            shadowCornerRadius =
                    attributes.getDimension(StyleableResources.AppGalleryShadowFrameLayout_shadowCornerRadius,
                            getResources().getDimension(DimenResources.appgallery_shadow_layout_default_corner_radius));
            shadowLimit = attributes.getDimension(StyleableResources.AppGalleryShadowFrameLayout_shadowLimit,
                    getResources().getDimension(DimenResources.appgallery_shadow_layout_default_limit_width));
            shadowColor = attributes.getColor(StyleableResources.AppGalleryShadowFrameLayout_shadowColor,
                    ContextCompat.getColor(getContext(), ColorResources.appgallery_shadow_layout_default_color));
            backgroundColor =
                    attributes.getColor(StyleableResources.AppGalleryShadowFrameLayout_shadowBackGroundColor,
                            ContextCompat.getColor(getContext(), ColorResources.transparent));
        } finally {
            attributes.recycle();
        }
    }

    private void initPaints(AttributeSet attr) {
        // Must run first, because the paint color and the padding below read fields it sets.
        readAttributes(attr);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        //增加padding阴影宽度
        int shadowWidth = (int) shadowLimit;
        setPadding(shadowWidth, shadowWidth, shadowWidth, shadowWidth);
    }

    /**
     * Only a fully opaque color is changed: its RGB is kept and its alpha becomes 0x2a, with each
     * channel padded to two hex digits so that 0xFF330599 becomes #2a330599 rather than #2a33599.
     * Any other color leaves shadowColor as it was, so the repeated calls from onSizeChanged keep
     * it stable.
     */
    public void updateShadowColor(int color) {
        if (Color.alpha(color) == 255) {
            String r = Integer.toHexString(Color.red(color));
            String g = Integer.toHexString(Color.green(color));
            String b = Integer.toHexString(Color.blue(color));
            if (r.length() == 1) {
                r = '0' + r;
            }
            if (g.length() == 1) {
                g = '0' + g;
            }
            if (b.length() == 1) {
                b = '0' + b;
            }

            String alphaColor = "#2a" + r + g + b;
            shadowColor = Color.parseColor(alphaColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is capped at half the inner shorter side and at shadowCornerRadius, and never
        // drops below 0. For a 100 x 60 view with limit 8 and corner 24: 30 - 8 = 22, and min(24,
        // 22) = 22, which is half of the 44 px inner height.
        float backgroundRadius = Math.min(getHeight(), getWidth()) / 2f - shadowLimit;
        backgroundRadius = Math.min(shadowCornerRadius, backgroundRadius);
        backgroundRadius = backgroundRadius < 0 ? 0 : backgroundRadius;
        drawShadowBackground(canvas, (int) shadowLimit, backgroundRadius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view under 4 px on either side gets no new shadow bitmap and keeps its old background.
        if (w >= 4 && h >= 4) {
            // Runs before the bitmap is built so an opaque color is made translucent first. The 4
            // px floor keeps the quarter-size bitmap at least 1 x 1, since Bitmap.createBitmap
            // rejects zero sizes.
            updateShadowColor(shadowColor);
            Bitmap bitmap = createShadowBitmap(w, h);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            setBackground(drawable);
        }
    }
}
