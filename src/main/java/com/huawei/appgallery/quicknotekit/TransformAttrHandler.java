/*
 * Handles only the "transform" attribute. createValue parses it, and any other key gives
 * Value.EMPTY. bindValue applies a JSON-object value to the view, and any other key or value type
 * resets the view's transform.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.framework.value.Value;

public class TransformAttrHandler<T extends View> implements ViewBinder<T> {

    @Override
    public Value createValue(String key, Object value) {
        if ("transform".equals(key)) {
            return AttributeValueParser.parseTransform(value);
        }
        return Value.EMPTY;
    }

    @Override
    public void bindValue(View view, String key, Value value) {
        if ("transform".equals(key) && value.isJsonObjectType()) {
            ViewTransformHelper.applyTransform(view, value.getJsonObject());
        } else {
            ViewTransformHelper.resetTransform(view);
        }
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
