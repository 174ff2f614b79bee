/*
 * Reads image attributes from card markup into typed Values and applies them to an ImageHolder.
 * createValue turns each raw attribute into a Value with a default: strings for src and filter,
 * booleans for the flags, and number, dp or percent lengths for clipX and clipY. applyImage later
 * takes the key and that Value and calls the matching ImageHolder setter, converting clip lengths
 * through toLength against the ImageView.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;

import com.huawei.quickcard.framework.unit.Length;
import com.huawei.quickcard.framework.unit.LengthUnit;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.views.image.view.ImageHolder;

public class ImageAttributeParser extends BaseImageHandler {
    @Override
    protected void applyImage(ImageView imgView, ImageHolder imgHandler, String key, Value value) {
        switch (key) {
            case "src":
                imgHandler.setSrc(value.getString());
                break;
            case "noCache":
                // noCache true means caching is switched off, so the flag is inverted.
                imgHandler.setCacheEnabled(!value.getBool());
                break;
            case "networkenhance":
                imgHandler.setNetworkEnhance(value.getBool());
                break;
            case "clipX":
                imgHandler.setClipX(toLength(imgView, value));
                break;
            case "clipY":
                imgHandler.setClipY(toLength(imgView, value));
                break;
            default:
                break;
        }
    }

    @Override
    public Value createValue(String key, Object obj) {
        switch (key) {
            case "src":
            case "filter":
                return AttributeValueParser.create(obj, (String) null);
            case "noCache":
            case "autoplay":
            case "networkenhance":
                return AttributeValueParser.create(obj, false);
            case "clipX":
            case "clipY":
                // Clip values fall back to 0 when the raw value cannot be read as a number.
                return parseNumeric(obj, 0);
            default:
                return new Value();
        }
    }

    /**
     * Accepts a Number as is, and turns a string ending in "dp" into a dp amount ("12dp" gives
     * DpValue 12, with num as the fallback if the digits do not parse). A string ending in "%"
     * becomes a fraction ("50%" gives PercentValue 0.5), any other string goes through
     * AttributeValueParser, and any other type gives num.
     */
    private Value parseNumeric(Object obj, Number num) {
        if (obj instanceof Number) {
            return new Value.NumberValue((Number) obj);
        }
        if (obj instanceof String) {
            String str = obj.toString();
            if (str.endsWith("dp")) {
                return new Value.DpValue(CardViewUtils.parseFloat(str.substring(0, str.length() - 2), num.floatValue()));
            }
            if (str.endsWith("%")) {
                return new Value.PercentValue(CardViewUtils.parseFloat(str.substring(0, str.indexOf("%")), 0.0F) / 100.0F);
            }
            return AttributeValueParser.create(str, num);
        }
        return new Value.NumberValue(num);
    }

    /**
     * Dp values are scaled for the view, plain numbers are used as dp without scaling, percents
     * keep their fraction with the PERCENT unit, and anything else becomes 0 dp.
     */
    private Length toLength(View view, Value value) {
        if (value.isDpType()) {
            return new Length(CardViewUtils.scaleForView(view, value.getDp()), LengthUnit.DP);
        }
        if (value.isNumberType()) {
            return new Length(value.getNumber().floatValue(), LengthUnit.DP);
        }
        if (value.isPercentType()) {
            return new Length(value.getPercent(), LengthUnit.PERCENT);
        }
        return new Length(0.0F, LengthUnit.DP);
    }
}
