package com.huawei.appgallery.quicknotekit;

import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.input.view.NamedValueHost;

/**
 * Binds the name, value and content attributes of the input tags: name and value go to the view's
 * reported name and value, content is the label shown.
 */
public class ValueHandler implements ViewBinder<TextView> {
    @Override
    public Value createValue(String name, Object value) {
        return AttributeValueParser.create(value, "");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void bindValue(TextView view, String name, Value value) {
        String text = value != null ? value.getString() : null;
        if ("content".equals(name)) {
            view.setText(text);
            return;
        }
        // Only views that report a name and value keep them.
        if (!(view instanceof NamedValueHost)) {
            return;
        }
        if ("name".equals(name)) {
            ((NamedValueHost) view).setName(text);
        } else if ("value".equals(name)) {
            ((NamedValueHost) view).setValue(text);
        }
    }
}
