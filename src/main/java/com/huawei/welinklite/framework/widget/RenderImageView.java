/*
 * Image view that can paint a fade over its bottom edge, going from an opaque color to
 * transparent. onSizeChanged works out the fade height from renderScale. onDraw paints the fade
 * only after setRenderColor has been called. CSS render callbacks are handed to an optional
 * RenderCallback, the same way RenderFrameLayout does.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.appgallery.foundation.ui.css.CSSDeclaration;
import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.quicknotekit.AppLogger2;

public class RenderImageView extends ImageView implements RenderListener {
    private RenderCallback listener;
    /**
     * Height in pixels of the bottom fade, set to renderScale times the view height at each size
     * change.
     */
    private float renderHeight = 0.0f;
    /**
     * Fraction of the view height covered by the fade.
     */
    private float renderScale = 0.2f;
    /**
     * Fade color; onDraw skips the gradient until a color has been set.
     */
    private int renderColor = -1;
    private boolean renderColorSet = false;
    private float viewHeight = 0.0f;
    private float viewWidth = 0.0f;

    public interface RenderCallback {
        boolean onRender(CSSDeclaration declaration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug("RenderImageView", "onDraw renderColor=" + this.renderColor);
        }
        if (!this.renderColorSet) {
            return;
        }
        // The gradient runs from renderColor at the bottom edge to the same RGB with alpha 0 at
        // the top of the fade band. The rectangle below covers the full width of that band only.
        LinearGradient linearGradient = new LinearGradient(0.0f, this.viewHeight, 0.0f, this.viewHeight - this.renderHeight, this.renderColor, Color.argb(0, Color.red(this.renderColor), Color.green(this.renderColor), Color.blue(this.renderColor)), Shader.TileMode.MIRROR);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(linearGradient);
        canvas.drawRect(0.0f, this.viewHeight - this.renderHeight, this.viewWidth, this.viewHeight, paint);
    }

    public RenderImageView(Context context) {
        super(context);
    }

    public RenderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the fade on. The new color shows at the next draw.
     */
    public void setRenderColor(int renderColor) {
        this.renderColor = renderColor;
        this.renderColorSet = true;
    }

    /**
     * Only applied at the next onSizeChanged, because renderHeight is computed there.
     */
    public void setRenderScale(float renderScale) {
        this.renderScale = renderScale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 500px-tall view with scale 0.2 gets a 100px fade, from y=400 to y=500.
        this.renderHeight = this.renderScale * ((float) h);
        this.viewHeight = (float) h;
        this.viewWidth = (float) w;
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.debug("RenderImageView", "onSizeChanged viewHeight=" + this.viewHeight + ",viewWidth=" + this.viewWidth + ",renderHeight=" + this.renderHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy cssViewProxy) {
        CSSRule rule = cssViewProxy.getRule();
        if (rule.getStyleDeclaration() == null) {
            return false;
        }
        CSSDeclaration declaration = rule.getStyleDeclaration();
        if (declaration == null) {
            return false;
        }
        if (this.listener != null) {
            return this.listener.onRender(declaration);
        }
        return true;
    }

    public void setListener(RenderCallback listener) {
        this.listener = listener;
    }
}
