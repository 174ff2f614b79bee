/*
 * Draws a CharSequence as a StaticLayout that is exactly as wide as the text's desired single-line
 * width. The constructor reads text size, typeface index, style and colors from the theme's text
 * appearance. The text, size and typeface setters rebuild the layout and its bounds when the value
 * actually changes. Those bounds give the intrinsic size that host views read. Text color follows
 * the ColorStateList through onStateChange.
 */
package com.huawei.welinklite.service.appdetail.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextDrawable extends Drawable {
    private static final int[] TEXT_APPEARANCE_ATTRS = {16842804};
    private static final int[] TEXT_ATTRS = {16842901, 16842902, 16842903, 16842904};
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private Rect textBounds;
    private ColorStateList colorStateList;
    private Path path;
    private Resources resources;
    private CharSequence text = "";
    private StaticLayout textLayout;
    private TextPaint textPaint;

    public TextDrawable(Context context) {
        int typefaceIdx;
        ColorStateList textColors;
        // Default size in pixels, used when no text appearance is found or it has no size entry.
        int textSize = 15;
        int style = -1;
        this.resources = context.getResources();
        this.textBounds = new Rect();
        this.textPaint = new TextPaint(1);
        this.textPaint.density = this.resources.getDisplayMetrics().density;
        this.textPaint.setDither(true);
        TypedArray value = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        // Resource id of the text appearance taken from the theme, or -1 when the theme has none.
        int ap = value.getResourceId(0, -1);
        value.recycle();
        TypedArray appearance = null;
        if (ap != -1) {
            appearance = context.obtainStyledAttributes(ap, TEXT_ATTRS);
        }
        if (appearance != null) {
            int parsedTypeface = -1;
            textColors = null;
            style = -1;
            // Only entries present in the appearance are visited. An entry's index is its position
            // in TEXT_ATTRS and is read as size, typeface index, style or colors in that order.
            for (int i = 0; i < appearance.getIndexCount(); i++) {
                int attr = appearance.getIndex(i);
                if (attr == 0) {
                    textSize = appearance.getDimensionPixelSize(attr, textSize);
                } else if (attr == 1) {
                    parsedTypeface = appearance.getInt(attr, parsedTypeface);
                } else if (attr == 2) {
                    style = appearance.getInt(attr, style);
                } else if (attr == 3) {
                    textColors = appearance.getColorStateList(attr);
                }
            }
            appearance.recycle();
            typefaceIdx = parsedTypeface;
        } else {
            typefaceIdx = -1;
            textColors = null;
            style = -1;
        }
        if (textColors == null) {
            // The fallback single-color list means colorStateList is never null, which
            // updateColorForState and isStateful depend on.
            textColors = ColorStateList.valueOf(-1);
        }
        setTextColorList(textColors);
        setTextSizeInternal((float) textSize);
        // Typeface index 1 maps to SANS_SERIF, 2 to SERIF and 3 to MONOSPACE. Any other value
        // gives null, the default face.
        applyStyle(typefaceIdx != 1 ? typefaceIdx != 2 ? typefaceIdx != 3 ? null : Typeface.MONOSPACE : Typeface.SERIF : Typeface.SANS_SERIF, style);
    }

    private void setTextSizeInternal(float size) {
        // A difference of 0.1px or less is treated as no change. For example, 15 against 15.05
        // skips the rebuild.
        if (Math.abs(size - this.textPaint.getTextSize()) > 0.1f) {
            this.textPaint.setTextSize(size);
            rebuildLayout();
        }
    }

    private void applyStyle(Typeface typeface, int style) {
        // style uses the Typeface bits, 1 for bold and 2 for italic, so any positive style
        // resolves a styled typeface first.
        if (style > 0) {
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(typeface, style);
            }
            setTypeface(typeface);
            // Styles the typeface cannot provide are faked on the paint.
            int i = (~(typeface != null ? typeface.getStyle() : 0)) & style;
            // Example: style 3 with a typeface whose own style is 1 gives 2, so bold comes from
            // the font and only italic is faked through the -0.25 skew.
            this.textPaint.setFakeBoldText((i & 1) != 0);
            this.textPaint.setTextSkewX((i & 2) != 0 ? -0.25f : 0.0f);
            return;
        }
        // A non-positive style clears any faked bold or skew left by an earlier call.
        this.textPaint.setFakeBoldText(false);
        this.textPaint.setTextSkewX(0.0f);
        setTypeface(typeface);
    }

    private boolean updateColorForState(int[] state) {
        // Returns true only when the color really changed; onStateChange passes this result on so
        // the drawable redraws only when needed.
        int color = this.colorStateList.getColorForState(state, -16777216);
        if (this.textPaint.getColor() == color) {
            return false;
        }
        this.textPaint.setColor(color);
        return true;
    }

    private void rebuildLayout() {
        if (this.path != null) {
            this.textLayout = null;
            this.textBounds.setEmpty();
        } else {
            // Using the ceiling of the desired single-line width means the text is never wrapped
            // by width, only at explicit line breaks. The bounds then match the layout size.
            double width = Math.ceil((double) Layout.getDesiredWidth(this.text, this.textPaint));
            this.textLayout = new StaticLayout(this.text, this.textPaint, (int) width, this.alignment, 1.0f, 0.0f, false);
            this.textBounds.set(0, 0, this.textLayout.getWidth(), this.textLayout.getHeight());
        }
        invalidateSelf();
    }

    public int getAscentOffset() {
        Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
        this.textPaint.getFontMetricsInt(metrics);
        // The gap between the font's top and ascent, measured with the paint's current size and
        // typeface.
        return Math.abs(metrics.top - metrics.ascent);
    }

    public void setTextColor(int textColor) {
        setTextColorList(ColorStateList.valueOf(textColor));
    }

    public void setTextSize(int unit, float textSize) {
        // unit is a TypedValue unit; the size is converted to pixels with the display metrics
        // before the change check.
        setTextSizeInternal(TypedValue.applyDimension(unit, textSize, this.resources.getDisplayMetrics()));
    }

    public void setTextColorList(ColorStateList textColor) {
        this.colorStateList = textColor;
        // The new list is applied at once for the drawable's current state.
        updateColorForState(getState());
    }

    public void setTypeface(Typeface typeface) {
        // Compares by reference, so only a different Typeface object causes a rebuild.
        if (this.textPaint.getTypeface() != typeface) {
            this.textPaint.setTypeface(typeface);
            rebuildLayout();
        }
    }

    public void setText(CharSequence text) {
        if (text == null) {
            // Null is stored as empty text, so draw and the layout never see null.
            text = "";
        }
        this.text = text;
        rebuildLayout();
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Drawing is shifted to the bounds' top-left corner; save and restoreToCount keep that
        // shift off the caller's canvas.
        int restoreTo = canvas.save();
        canvas.translate((float) bounds.left, (float) bounds.top);
        if (this.path == null) {
            StaticLayout staticLayout = this.textLayout;
            if (staticLayout != null) {
                staticLayout.draw(canvas);
            }
        } else {
            canvas.drawTextOnPath(this.text.toString(), this.path, 0.0f, 0.0f, this.textPaint);
        }
        canvas.restoreToCount(restoreTo);
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size. For example, empty text gives a zero-width layout, so both
        // the width and the height return -1.
        if (this.textBounds.isEmpty()) {
            return -1;
        }
        Rect rect = this.textBounds;
        return rect.right - rect.left;
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        if (this.textBounds.isEmpty()) {
            return -1;
        }
        Rect rect = this.textBounds;
        return rect.bottom - rect.top;
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // Reported as translucent because the pixels around the glyphs are transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public boolean isStateful() {
        // The drawable is stateful exactly when its color list varies by state, which lets the
        // host deliver the state changes handled in onStateChange.
        return this.colorStateList.isStateful();
    }

    @Override // android.graphics.drawable.Drawable
    protected void onBoundsChange(Rect bounds) {
        bounds.set(bounds);
    }

    @Override // android.graphics.drawable.Drawable
    protected boolean onStateChange(int[] state) {
        return updateColorForState(state);
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        if (this.textPaint.getAlpha() != alpha) {
            this.textPaint.setAlpha(alpha);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter cf) {
        if (this.textPaint.getColorFilter() != cf) {
            this.textPaint.setColorFilter(cf);
        }
    }
}
