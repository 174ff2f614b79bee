/*
 * Binds a quick-card value to a view's enabled state, treating the boolean as a disable flag.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.ValueUtils;

public class ViewEnabledHandler<T extends View> implements ViewBinder<T> {
    @Override
    public Value createValue(String str, Object obj) {
        return AttributeValueParser.create(obj, false);
    }

    @Override
    public void bindValue(T view, String str, Value value) {
        // Missing, default or non-boolean values leave the view enabled; true disables it and
        // false enables it.
        if (ValueUtils.isNullOrDefaultValue(value) || !value.isBoolType()) {
            view.setEnabled(true);
        } else {
            view.setEnabled(!value.getBool());
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
