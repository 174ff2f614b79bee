/*
 * Turns a card's checked attribute into a boolean Value and sets it on a view that implements
 * CheckedStateHost.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.input.view.CheckedStateHost;

/**
 * Binds the checked attribute of a checkbox; a missing value unchecks it.
 */
public class CheckedHandler implements ViewBinder<TextView> {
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
        // The instanceof check skips any other view instead of failing the cast.
        if (view instanceof CheckedStateHost) {
            ((CheckedStateHost) view).setHostViewChecked(value != null && value.getBool());
        }
    }
}
