/*
 * Reads a text appearance style into fields and applies it to TextPaint objects. The constructor
 * reads size, colors, style, typeface mode, font family and shadow, plus letter spacing on API 21
 * and later. Typeface resolution is shared mutable state: updateTypeface builds a fallback from
 * the family name or typeface mode, loadTypeface loads the font resource synchronously, and
 * loadFontAsync starts a callback-based load, with fontResolved marking when no further loading is
 * needed. applyTypeface and applyDrawState choose the synchronous or asynchronous path through
 * TextAppearanceConfig and copy the result onto the paint.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;

public class TextAppearance {
    private static final String TAG = "TextAppearance";

    /**
     * 0 means the style names no font resource, which loadFontAsync treats as already resolved.
     */
    private final int fontId;
    /**
     * Cached result of whichever resolution step ran last; updateTypeface keeps it whenever it is
     * already non-null.
     */
    private Typeface typeface;
    /**
     * Once true, loadTypeface returns the cached typeface without loading again.
     */
    private boolean fontResolved = false;

    public final float letterSpacing;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final String fontFamily;
    /**
     * Unlike the other style values this field is not final and can change after construction;
     * applyTypefaceToPaint reads its current value.
     */
    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int typefaceMode;
    public final boolean hasLetterSpacing;
    public TextAppearance(Context context, int resId) {
        TypedArray textAppearanceAttrs = context.obtainStyledAttributes(resId,
                ShapeAppearanceAttrs.TextAppearance);
        this.textSize = textAppearanceAttrs.getDimension(ShapeAppearanceAttrs.TextAppearance_android_textSize, 0);

        this.textColor =
                ResourceUtils2.getColorStateListAttr(
                        context,
                        textAppearanceAttrs,
                        ShapeAppearanceAttrs.TextAppearance_android_textColor);
        ResourceUtils2.getColorStateListAttr(
                context,
                textAppearanceAttrs,
                ShapeAppearanceAttrs.TextAppearance_android_textColorHint);
        ResourceUtils2.getColorStateListAttr(
                context,
                textAppearanceAttrs,
                ShapeAppearanceAttrs.TextAppearance_android_textColorLink);

        this.textStyle = textAppearanceAttrs.getInt(ShapeAppearanceAttrs.TextAppearance_android_textStyle, Typeface.NORMAL);
        // Defaults to 1, which updateTypeface maps to sans serif.
        this.typefaceMode = textAppearanceAttrs.getInt(ShapeAppearanceAttrs.TextAppearance_android_typeface, 1);
        int fontFamilyId =
                ResourceUtils2.getAttrIfPresent(
                        textAppearanceAttrs,
                        ShapeAppearanceAttrs.TextAppearance_fontFamily,
                        ShapeAppearanceAttrs.TextAppearance_android_fontFamily);
        // The same index gives both the font resource id, 0 when the attribute isn't a resource,
        // and the family string used as a fallback name.
        this.fontId = textAppearanceAttrs.getResourceId(fontFamilyId, 0);
        this.fontFamily = textAppearanceAttrs.getString(fontFamilyId);

        textAppearanceAttrs.getBoolean(ShapeAppearanceAttrs.TextAppearance_textAllCaps, false);

        this.shadowColor =
                ResourceUtils2.getColorStateListAttr(
                        context,
                        textAppearanceAttrs,
                        ShapeAppearanceAttrs.TextAppearance_android_shadowColor);
        this.shadowDx = textAppearanceAttrs.getFloat(ShapeAppearanceAttrs.TextAppearance_android_shadowDx, 0);
        this.shadowDy = textAppearanceAttrs.getFloat(ShapeAppearanceAttrs.TextAppearance_android_shadowDy, 0);
        this.shadowRadius = textAppearanceAttrs.getFloat(ShapeAppearanceAttrs.TextAppearance_android_shadowRadius, 0);
        // Recycled before the second TypedArray is obtained.
        textAppearanceAttrs.recycle();

        // Below API 21 letter spacing is left unset and applyTypefaceToPaint never applies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray textAppearanceLetterSpacingAttrs =
                    context.obtainStyledAttributes(resId, ShapeAppearanceAttrs.MaterialTextAppearance);
            this.hasLetterSpacing =
                    textAppearanceLetterSpacingAttrs.hasValue(ShapeAppearanceAttrs.MaterialTextAppearance_android_letterSpacing);
            this.letterSpacing =
                    textAppearanceLetterSpacingAttrs.getFloat(ShapeAppearanceAttrs.MaterialTextAppearance_android_letterSpacing,
                            0);
            textAppearanceLetterSpacingAttrs.recycle();
        } else {
            this.hasLetterSpacing = false;
            this.letterSpacing = 0;
        }
    }

    private void updateTypeface() {
        // Precedence: a typeface already set, then one created from the family name, then the
        // generic family chosen by typefaceMode.
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            switch (typefaceMode) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
            }
            // The generic family is re-created with textStyle so bold or italic requests carry
            // over.
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * The context argument is ignored; only TextAppearanceConfig decides.
     */
    private boolean isFontApiAvailable(Context context) {
        return com.google.android.material.resources.TextAppearanceConfig.shouldLoadFontSynchronously();
    }

    /**
     * Returns only the fallback typeface; it never loads the font resource.
     */
    public Typeface getTypeface() {
        updateTypeface();
        return typeface;
    }

    public Typeface loadTypeface(Context context) {
        // Once resolved, the first result is returned on every later call, even for a different
        // context.
        if (fontResolved) {
            return typeface;
        }
        // Restricted contexts skip loading and go straight to the fallback.
        if (!context.isRestricted()) {
            // Missing or unsupported fonts fall through silently and other errors are logged; in
            // every case updateTypeface then supplies a fallback if typeface is still null.
            try {
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, fontId);
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            } catch (Exception e) {
                Log.d(TAG, "Error loading font " + fontFamily, e);
            }
        }
        updateTypeface();
        // Marked resolved even when loading failed, so later calls don't retry.
        fontResolved = true;
        return typeface;
    }

    /**
     * The paint gets the fallback typeface at once and is updated again when loadFontAsync reports
     * a font; failures are only forwarded, leaving the fallback on the paint.
     */
    public void applyFont(Context context, TextPaint paint, FontCallback callback) {
        applyTypefaceToPaint(paint, getTypeface());
        loadFontAsync(context, new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface newTypeface, boolean fontResolvedSynchronously) {
                applyTypefaceToPaint(paint, newTypeface);
                callback.onFontRetrieved(newTypeface, fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int errorResultCode) {
                callback.onFontRetrievalFailed(errorResultCode);
            }
        });
    }

    public void loadFontAsync(Context context, FontCallback callback) {
        // The synchronous path may resolve the font right here; otherwise only the fallback is
        // prepared.
        if (isFontApiAvailable(context)) {
            loadTypeface(context);
        } else {
            updateTypeface();
        }

        // With no font resource there is nothing to fetch.
        if (fontId == 0) {
            fontResolved = true;
        }

        if (fontResolved) {
            // true tells the caller the typeface was available without waiting.
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            // Each outcome sets fontResolved, so a failed load is not retried; on success the font
            // is re-created with textStyle and reported with false because it arrived later.
            androidx.core.content.res.ResourcesCompat.getFont(context, fontId, new androidx.core.content.res.ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface newTypeface) {
                    typeface = Typeface.create(newTypeface, textStyle);
                    fontResolved = true;
                    callback.onFontRetrieved(typeface, false);
                }
            }, null);
        } catch (Resources.NotFoundException e) {
            // A missing resource and any other failure report different codes to the callback, and
            // both stop further attempts.
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d(TAG, "Error loading font " + fontFamily, e);
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public void applyTypefaceToPaint(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
        // Style bits the typeface lacks are faked: textStyle BOLD_ITALIC (3) with a bold typeface
        // (1) gives 3 & ~1 = 2, so no fake bold but a -0.25 skew for italic.
        int fakeStyle = textStyle & ~typeface.getStyle();
        paint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        paint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        paint.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Letter spacing is set only when the style defined it, leaving the paint's own value
            // otherwise.
            if (hasLetterSpacing) {
                paint.setLetterSpacing(letterSpacing);
            }
        }
    }

    public void applyDrawState(Context context, TextPaint drawState, FontCallback callback) {
        applyTypeface(context, drawState, callback);
        // Color and shadow follow the paint's drawableState, falling back to each list's default
        // color, or to black text and a transparent shadow when the style defined no list.
        drawState.setColor(
                textColor != null
                        ? textColor.getColorForState(drawState.drawableState, textColor.getDefaultColor())
                        : Color.BLACK);
        drawState.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(drawState.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT);
    }

    public void applyTypeface(Context context, TextPaint textPaint, FontCallback callback) {
        // When the config says fonts load synchronously the paint is set once; otherwise applyFont
        // sets a fallback now and updates the paint later through the callback.
        if (isFontApiAvailable(context)) {
            applyTypefaceToPaint(textPaint, loadTypeface(context));
        } else {
            applyFont(context, textPaint, callback);
        }
    }
}
