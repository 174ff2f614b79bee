/*
 * Binds a boolean attribute to a view's focusability, applying the same value to both focusable
 * and focusable-in-touch-mode.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.framework.value.Value;

public class ViewFocusAdapter<T extends View> implements ViewBinder<T> {
    @Override
    public Value createValue(String key, Object obj) {
        return AttributeValueParser.create(obj, false);
    }

    @Override
    public void bindValue(T t, String key, Value value) {
        // A null value leaves the view's current focus settings untouched.
        if (value == null) {
            return;
        }
        t.setFocusable(value.getBool());
        t.setFocusableInTouchMode(value.getBool());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
