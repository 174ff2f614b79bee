package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.framework.value.Value;

import org.json.JSONObject;

/**
 * The blur style of a card container: a blur radius, or an object naming blurRadius, the viewId
 * of the view whose picture is blurred, and the corner radii (topLeftRadius, topRightRadius,
 * bottomLeftRadius, bottomRightRadius). Only views that take a blurred background have it; no
 * radius takes the blurred background away.
 */
public class BlurAttrHandler<T extends View> implements ViewBinder<T> {
    @Override
    public Value createValue(String key, Object value) {
        return Value.parse(value);
    }

    @Override
    public void bindValue(T view, String key, Value value) {
        if (!(view instanceof StateListener)) {
            return;
        }
        StateListener listener = (StateListener) view;
        BlurParam blurParam = new BlurParam();
        if (value.isNumberType()) {
            blurParam.setBlurRadius(value.getNumber().intValue());
        } else if (value.isJsonObjectType()) {
            JSONObject blur = value.getJsonObject();
            blurParam.setBlurRadius(blur.optInt("blurRadius"));
            blurParam.setViewId(blur.optString("viewId", null));
            blurParam.setTopLeftRadius((float) blur.optDouble("topLeftRadius", 0));
            blurParam.setTopRightRadius((float) blur.optDouble("topRightRadius", 0));
            blurParam.setBottomLeftRadius((float) blur.optDouble("bottomLeftRadius", 0));
            blurParam.setBottomRightRadius((float) blur.optDouble("bottomRightRadius", 0));
        }
        if (blurParam.getBlurRadius() > 0) {
            listener.setListener(blurParam);
        } else {
            listener.clear();
        }
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
