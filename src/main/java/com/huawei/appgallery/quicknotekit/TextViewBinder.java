package com.huawei.appgallery.quicknotekit;

import android.widget.TextView;

/**
 * Binder for TextView that is always enabled.
 */
public class TextViewBinder implements ViewBinder<TextView> {
    @Override
    public com.huawei.quickcard.framework.value.Value createValue(String key, Object jsonValue) {
        // The empty string is the fallback argument passed to AttributeValueParser.create.
        return AttributeValueParser.create(jsonValue, "");
    }

    @Override
    public void bindValue(TextView view, String attributeName, com.huawei.quickcard.framework.value.Value value) {
        // Only views that hold a value receive it; any other TextView is left unchanged.
        if (view instanceof com.huawei.quickcard.input.view.NamedValueHost) {
            ((com.huawei.quickcard.input.view.NamedValueHost) view).setValue(value.getString());
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
