/*
 * Turns a card's checked attribute into a boolean Value and sets it on a view that implements
 * HostViewCheckable.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.input.view.HostViewCheckable;

/**
 * Binds the checked attribute of a radio button; a missing value unchecks it.
 */
public class CheckedAttribute implements ViewBinder<TextView> {
    @Override
    public Value createValue(String name, Object value) {
        return AttributeValueParser.create(value, false);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void bindValue(TextView view, String name, Value value) {
        // Views of any other type are skipped without error, so binding never fails on a
        // mismatched view.
        if (view instanceof HostViewCheckable) {
            ((HostViewCheckable) view).setHostViewChecked(value != null && value.getBool());
        }
    }
}
