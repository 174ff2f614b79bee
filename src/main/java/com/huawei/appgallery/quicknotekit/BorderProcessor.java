/*
 * Turns card border attributes (widths, styles, radii and colors, per side or for all sides) into
 * parsed values and draws them on a view. createValue parses the raw attribute object for a key.
 * bindValue maps the key to a side index, 0 to 3 for a single side or corner and 4 for all, and
 * calls the matching apply method. Each apply method resolves the value, writes that one side into
 * the BorderParams held in the view's card properties, and then rebuilds the border layer of the
 * view's background. Because the BorderParams stays with the view, earlier keys keep their
 * settings and each later key changes only its own side.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.framework.background.BorderDrawable;
import com.huawei.quickcard.framework.background.BackgroundDrawableFactory;
import com.huawei.quickcard.framework.background.BorderBackground;
import com.huawei.quickcard.framework.border.BorderColors;
import com.huawei.quickcard.framework.border.BorderParams;
import com.huawei.quickcard.framework.border.BorderRadius;
import com.huawei.quickcard.framework.border.BorderStyle;
import com.huawei.quickcard.framework.border.BorderWidths;
import com.huawei.quickcard.framework.border.RadiusValue;
import com.huawei.quickcard.framework.border.RadiusUnit;

/**
 * T is the view type this binder works on. The class keeps no fields, so all border state lives in
 * the view's properties and its background.
 */
public class BorderProcessor<T extends View> implements ViewBinder<T> {

    /**
     * The combined condition reduces to "value is null or not a dp value": in that case the width
     * is 0. Otherwise value.getDp() is scaled for the view with CardViewUtils.scaleForView.
     */
    private float resolveWidth(com.huawei.quickcard.framework.value.Value value, T view) {
        float f = 0f;
        if ((value == null || com.huawei.quickcard.framework.value.Value.EMPTY.equals(value) || !value.isDpType())
                && (value == null || !value.isDpType())) {
            return f;
        } else {
            // For example, a dp value of 2 is passed to CardViewUtils.scaleForView as 2, and the
            // result scaled for this view becomes the stored width.
            return com.huawei.quickcard.utils.CardViewUtils.scaleForView(view, value.getDp());
        }
    }

    /**
     * Maps a style string to a border style. Exactly "dotted" gives DOTTED and exactly "dashed"
     * gives DASHED, matched case-sensitively. "solid", any other string, an empty string and any
     * non-string value all give SOLID.
     */
    private BorderStyle.Style resolveStyle(com.huawei.quickcard.framework.value.Value value) {
        BorderStyle.Style retStyle = BorderStyle.Style.SOLID;
        // Null, the shared empty value, or a value that is not a string gives SOLID.
        if ((value == null || com.huawei.quickcard.framework.value.Value.EMPTY.equals(value) || !value.isStringType())
                || !value.isStringType()) {
            return retStyle;
        }

        String strValue = "";
        if (value.isStringType()) {
            strValue = value.getString();
        }

        if (TextUtils.isEmpty(strValue)) {
            return BorderStyle.Style.SOLID;
        }

        // c stays 65535 when no case matches, and the second switch sends that to SOLID. The first
        // switch narrows by hash code and each case confirms the exact text with equals, so a
        // different string with the same hash code still ends as SOLID.
        char c = 65535;
        switch (strValue.hashCode()) {
            case -1338941519:
                if (strValue.equals("dashed")) {
                    c = 1;
                    break;
                }
                break;
            case -1325970902:
                if (strValue.equals("dotted")) {
                    c = 0;
                    break;
                }
                break;

        }
        switch (c) {
            case 0:
                return BorderStyle.Style.DOTTED;
            case 1:
                return BorderStyle.Style.DASHED;
            default:
                return BorderStyle.Style.SOLID;
        }
    }

    /**
     * Returns the BorderParams kept in the view's card properties. Every apply method writes into
     * this object, which is how separate keys add up on one view.
     */
    private BorderParams getOrCreateBorder(T view) {
        return com.huawei.quickcard.utils.CardPropertyUtils.getProperties(view).getBorder();
    }

    /**
     * Reuses the colors already on param, so colors set earlier for other sides survive. A new
     * BorderColors is created and attached to param only when none exists.
     */
    private BorderColors getOrCreateBorderColor(
            BorderParams param) {
        BorderColors borderColors = null;
        if (param.getColor() != null) {
            borderColors = param.getColor();
        } else {
            borderColors = new BorderColors();
            param.setColor(borderColors);
        }
        return borderColors;
    }

    /**
     * A string value is used as the color as it stands. Null or any non-string value falls back to
     * the current all-sides color from getAll(), so a non-string borderTopColor copies the
     * all-sides color onto the top side.
     */
    private String resolveColor(BorderColors borderColors,
            com.huawei.quickcard.framework.value.Value value) {
        String defColor = borderColors.getAll();
        if ((value == null || com.huawei.quickcard.framework.value.Value.EMPTY.equals(value) || !value.isStringType())) {
            defColor = borderColors.getAll();
        }

        if (value != null && value.isStringType()) {
            defColor = value.getString();
        }
        return defColor;
    }

    /**
     * setSideColor has no create step of its own, so the colors object is fetched or created here
     * first. The same object is passed to resolveColor for its fallback.
     */
    private void applyBorderColor(T view, com.huawei.quickcard.framework.value.Value value, int side) {
        BorderParams param = getOrCreateBorder(view);
        BorderColors borderColors = getOrCreateBorderColor(param);
        setSideColor(param, side, borderColors, resolveColor(borderColors, value));
        applyBorderDrawable(view, param);
    }

    // side: 0 left, 1 top, 2 right, 3 bottom, 4 all sides
    private void setSideWidth(BorderParams param, int side, float width) {
        // A missing BorderWidths is created here and attached at the end by setWidth. A side
        // outside 0 to 4 changes no width but still attaches the object.
        BorderWidths borderWidths = param.getWidth();
        if (borderWidths == null) {
            borderWidths = new BorderWidths();
        }

        switch (side) {
            case 0:
                borderWidths.setLeft(width);
                break;
            case 1:
                borderWidths.setTop(width);
                break;
            case 2:
                borderWidths.setRight(width);
                break;
            case 3:
                borderWidths.setBottom(width);
                break;
            case 4:
                borderWidths.setAll(width);
                break;
        }

        param.setWidth(borderWidths);
    }

    private void setSideStyle(BorderParams param, int side, BorderStyle.Style style) {
        // Follows the same pattern as setSideWidth: create the BorderStyle when param has none,
        // set one side or all sides, then store it back on param.
        BorderStyle borderStyle = param.getStyle();
        if (borderStyle == null) {
            borderStyle = new BorderStyle();
        }
        switch (side) {
            case 0:
                borderStyle.setLeft(style);
                break;
            case 1:
                borderStyle.setTop(style);
                break;
            case 2:
                borderStyle.setRight(style);
                break;
            case 3:
                borderStyle.setBottom(style);
                break;
            case 4:
                borderStyle.setAll(style);
                break;
        }

        param.setStyle(borderStyle);
    }

    private void setSideColor(BorderParams param, int side,
            BorderColors colors, String color) {
        // colors comes from getOrCreateBorderColor and is already attached to param; setColor
        // stores it again after the chosen side is written.
        switch (side) {
            case 0:
                colors.setLeft(color);
                break;
            case 1:
                colors.setTop(color);
                break;
            case 2:
                colors.setRight(color);
                break;
            case 3:
                colors.setBottom(color);
                break;
            case 4:
                colors.setAll(color);
                break;
        }
        param.setColor(colors);
    }

    private void setSideRadius(BorderParams param, int side,
            RadiusValue radius) {
        BorderRadius borderRadius = param.getRadius();
        if (borderRadius == null) {
            borderRadius = new BorderRadius();
        }

        // Here the indexes run 0 left, 1 top, 2 bottom, 3 right, 4 all. So bindValue's 2
        // (borderBottomLeftRadius) calls setBottom and its 3 (borderBottomRightRadius) calls
        // setRight. A new BorderRadius is created when param has none.
        switch (side) {
            case 0:
                borderRadius.setLeft(radius);
                break;
            case 1:
                borderRadius.setTop(radius);
                break;
            case 2:
                borderRadius.setBottom(radius);
                break;
            case 3:
                borderRadius.setRight(radius);
                break;
            case 4:
                borderRadius.setAll(radius);
                break;
        }
        param.setRadius(borderRadius);
    }

    /**
     * The default is 0 DP when the value is null, empty, or is neither a dp nor a percent value. A value
     * of percent type uses getPercent() as PERCENT, so 50 gives 50 PERCENT. Otherwise getDp() is used
     * as DP.
     */
    private RadiusValue resolveRadius(com.huawei.quickcard.framework.value.Value value) {
        RadiusValue retValue =
                new RadiusValue(0.0F, RadiusUnit.DP);
        if (value == null || com.huawei.quickcard.framework.value.Value.EMPTY.equals(value)
                || !value.isDpType() && !value.isPercentType()) {
            return retValue;
        }

        // The percent check comes first, so a percent-typed value is stored as PERCENT even if it
        // is also dp-typed. A dp value of 8 gives 8 DP.
        if (!value.isPercentType()) {
            return new RadiusValue(value.getDp(), RadiusUnit.DP);
        } else {
            return new RadiusValue(value.getPercent(), RadiusUnit.PERCENT);
        }

    }

    /**
     * Every apply method uses the same order: read the shared BorderParams, write one side, then
     * rebuild the drawable so the view shows the change at once.
     */
    private void applyBorderRadius(T view, com.huawei.quickcard.framework.value.Value value, int side) {
        BorderParams param = getOrCreateBorder(view);
        setSideRadius(param, side, resolveRadius(value));
        applyBorderDrawable(view, param);
    }

    private void applyBorderStyle(T view, com.huawei.quickcard.framework.value.Value value, int side) {
        BorderParams param = getOrCreateBorder(view);
        BorderStyle.Style style = resolveStyle(value);
        setSideStyle(param, side, style);
        applyBorderDrawable(view, param);
    }

    private void applyBorderWidth(T view, com.huawei.quickcard.framework.value.Value value, int side) {
        BorderParams param = getOrCreateBorder(view);
        // The width is scaled for this view before it is stored, so BorderParams holds the result
        // of scaleForView rather than the raw dp number.
        float width = resolveWidth(value, view);
        setSideWidth(param, side, width);
        applyBorderDrawable(view, param);
    }

    @Override
    public com.huawei.quickcard.framework.value.Value createValue(String key, Object object) {
        switch (key) {
            case "borderLeftWidth":
            case "borderTopWidth":
            case "borderRightWidth":
            case "borderBottomWidth":
            case "borderWidth":
                return AttributeValueParser.create(object, 0f);

            case "borderStyle":
            case "borderLeftStyle":
            case "borderTopStyle":
            case "borderRightStyle":
            case "borderBottomStyle":
                return AttributeValueParser.create(object, "solid");

            case "borderTopLeftRadius":
            case "borderTopRightRadius":
            case "borderBottomLeftRadius":
            case "borderBottomRightRadius":
            case "borderRadius":
                return AttributeValueParser.fromDimension(object);

            case "borderColor":
            case "borderLeftColor":
            case "borderTopColor":
            case "borderRightColor":
            case "borderBottomColor":
                return AttributeValueParser.create(object, (String) null);
            default:
                return com.huawei.quickcard.framework.value.Value.EMPTY;
        }
    }

    /**
     * Draws the border on the view's background, which must be a LayerDrawable. With no
     * background, a layered one is built by BackgroundDrawableFactory.createLayers. An existing
     * background of any other type is logged and left unchanged, so no border is drawn.
     */
    protected void applyBorderDrawable(T view, BorderParams param) {
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable == null) {
            backgroundDrawable = BackgroundDrawableFactory.createLayers(view.getContext());
        }

        if (!(backgroundDrawable instanceof LayerDrawable)) {
            QuickCardLog.error("BorderProcessor", "background not layer");
            return;
        }

        // A new BorderDrawable replaces whatever sits in the layer with id
        // quick_card_background_border. LayerDrawable.setDrawableByLayerId returns false and
        // changes nothing if no layer has that id.
        BorderDrawable borderDrawable = BackgroundDrawableFactory.createBorder(view, param);
        LayerDrawable backLayerDrawable = (LayerDrawable)backgroundDrawable;
        backLayerDrawable.setDrawableByLayerId(ResourceIds22.quick_card_background_border, borderDrawable);

        // Every layer that implements BorderBackground receives the same param, so background
        // layers follow the border settings just applied.
        for (int index = 0; index < backLayerDrawable.getNumberOfLayers(); ++index) {
            Drawable drawable = backLayerDrawable.getDrawable(index);
            if (drawable instanceof BorderBackground) {
                ((BorderBackground) drawable).setBorder(param);
            }
        }
        // Setting the background is needed when the layers were newly created above. For an
        // existing LayerDrawable it sets the same object again.
        view.setBackground(backLayerDrawable);
    }

    @Override
    public void bindValue(T view, String key, com.huawei.quickcard.framework.value.Value param) {
        switch (key) {
            case "borderWidth":
                applyBorderWidth(view, param, 4);
                return;
            case "borderLeftWidth":
                applyBorderWidth(view, param, 0);
                return;
            case "borderTopWidth":
                applyBorderWidth(view, param, 1);
                return;
            case "borderRightWidth":
                applyBorderWidth(view, param, 2);
                return;
            case "borderBottomWidth":
                applyBorderWidth(view, param, 3);
                return;
            case "borderStyle":
                applyBorderStyle(view, param, 4);
                return;
            case "borderLeftStyle":
                applyBorderStyle(view, param, 0);
                return;
            case "borderTopStyle":
                applyBorderStyle(view, param, 1);
                return;
            case "borderRightStyle":
                applyBorderStyle(view, param, 2);
                return;
            case "borderBottomStyle":
                applyBorderStyle(view, param, 3);
                return;
            case "borderRadius":
                applyBorderRadius(view, param, 4);
                return;
            case "borderTopLeftRadius":
                applyBorderRadius(view, param, 0);
                return;
            case "borderTopRightRadius":
                applyBorderRadius(view, param, 1);
                return;
            case "borderBottomLeftRadius":
                applyBorderRadius(view, param, 2);
                return;
            case "borderBottomRightRadius":
                applyBorderRadius(view, param, 3);
                return;
            case "borderColor":
                applyBorderColor(view, param, 4);
                return;
            case "borderLeftColor":
                applyBorderColor(view, param, 0);
                return;
            case "borderTopColor":
                applyBorderColor(view, param, 1);
                return;
            case "borderRightColor":
                applyBorderColor(view, param, 2);
                return;
            case "borderBottomColor":
                applyBorderColor(view, param, 3);
                return;
            default:
        }
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
