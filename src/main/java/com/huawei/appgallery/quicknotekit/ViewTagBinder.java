/*
 * Binds an attribute value to a view by storing the value's string form as the view tag under
 * quickcard_view_tag_id. The binder is always enabled.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.framework.value.Value;

public class ViewTagBinder<T extends View> implements ViewBinder<T> {

    @Override
    public Value createValue(String name, Object value) {
        return AttributeValueParser.create(value, "");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void bindValue(T view, String name, Value value) {
        // A null value clears the tag by setting it to null.
        view.setTag(R.id.quickcard_view_tag_id, value != null ? value.getString() : null);
    }
}
