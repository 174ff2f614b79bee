/*
 * Turns the three background style attributes into drawables and places each in its own layer of
 * the view's background. createValue converts raw attribute input into a Value, defaulting to 0
 * for backgroundColor and to an empty string for background and backgroundImage. bindValue picks
 * the matching create method by attribute name and falls back to a color-0 drawable when that
 * gives null. It then passes the drawable to applyBackground. applyBackground gives the view a
 * background from createLayers when it has none, and sets a layer only when that background is a
 * LayerDrawable.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.huawei.quickcard.framework.background.BackgroundDrawableFactory;
import com.huawei.quickcard.framework.background.BackgroundParser;
import com.huawei.quickcard.framework.background.BitmapBorderDrawable;
import com.huawei.quickcard.framework.background.BorderBackground;
import com.huawei.quickcard.framework.background.ColorBorderDrawable;
import com.huawei.quickcard.framework.border.BorderParams;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardPropertyUtils;

/**
 * BackgroundStyleHandler
 * <p>
 * Applies the background, backgroundColor and backgroundImage styles to a view.
 */
public class BackgroundStyleHandler<T extends View> implements ViewBinder<T> {
    /**
     * Gives null unless the value is a string and not Value.EMPTY; otherwise
     * BackgroundParser.parse builds the drawable for the "background" layer from that string.
     */
    private Drawable createLinearDrawable(T view, Value value) {
        Drawable drawable = null;
        if (value != null && (value.isStringType() && !Value.EMPTY.equals(value))) {
            drawable = BackgroundParser.parse(view.getContext(), value.getString());
        }
        return drawable;
    }

    private ColorBorderDrawable createColorDrawable(T view, Value value) {

        int color = 0;
        // A missing, empty or non-numeric value falls back to color 0.
        if (value != null &&  !Value.EMPTY.equals(value) && value.isNumberType()) {
            color = value.getNumber().intValue();
        }
        return BackgroundDrawableFactory.createColor(view, color);
    }

    /**
     * Gives null for null, Value.EMPTY or non-string input, which bindValue then replaces with a
     * color-0 drawable.
     */
    private BitmapBorderDrawable createImageDrawable(T view, Value value) {
        BitmapBorderDrawable drawable = null;
        if (value != null && !Value.EMPTY.equals(value) && value.isStringType()) {
            drawable = BackgroundDrawableFactory.createImage(view, value.getString());
        }

        return drawable;
    }

    @Override
    public Value createValue(String name, Object value) {
        Value valueRet;
        switch (name) {
            case "backgroundColor":
                valueRet = AttributeValueParser.create(value, 0);
                break;
            case "backgroundImage":
            case "background":
                valueRet = AttributeValueParser.create(value, "");
                break;
            default:
                valueRet = Value.EMPTY;
                break;
        }

        return valueRet;
    }

    protected void applyBackground(T view, Drawable bkDraw, String name) {
        Drawable background = view.getBackground();
        if (null == background) {
            background = BackgroundDrawableFactory.createLayers(view.getContext());
            view.setBackground(background);
        }

        // The view's current border parameters are copied onto the new drawable, but only when it
        // is a BorderBackground, so that layer draws with the same border as the view.
        BorderParams border = CardPropertyUtils.getProperties(view).getBorder();
        if (bkDraw instanceof BorderBackground) {
            ((BorderBackground) bkDraw).setBorder(border);
        }
        if (background instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) background;

            // Each attribute owns one layer id, so binding one attribute swaps only its own layer
            // and leaves the other two in place.
            switch (name) {
                case "background":
                    layerDrawable.setDrawableByLayerId(ResourceIds22.quick_card_background_linear,
                        bkDraw);
                    break;
                case "backgroundColor":
                    layerDrawable.setDrawableByLayerId(ResourceIds22.quick_card_background_color,
                        bkDraw);
                    break;
                case "backgroundImage":
                    layerDrawable.setDrawableByLayerId(ResourceIds22.quick_card_background_image,
                        bkDraw);
                    break;
                default:
                    QuickCardLog.error("BackgroundStyle", "[setBackground] error attr undefine");
                    break;
            }
            // Marks the layered drawable for redraw so the swapped layer shows up.
            layerDrawable.invalidateSelf();
        }

    }

    @Override
    public void bindValue(T view, String name, Value value) {
        Drawable drawable = null;

        switch (name) {
            case "background":
                drawable = createLinearDrawable(view, value);
                break;
            case "backgroundColor":
                drawable = createColorDrawable(view, value);
                break;
            case "backgroundImage":
                drawable = createImageDrawable(view, value);
                break;
            default:
                break;
        }

        // A null here comes from an invalid value or an unknown name; the color-0 drawable still
        // replaces the layer, so the old content of that layer is cleared rather than kept.
        if (null == drawable) {
            drawable = new ColorBorderDrawable(view.getContext(), 0);
        }

        applyBackground(view, drawable, name);
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
