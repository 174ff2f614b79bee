package com.huawei.appgallery.quicknotekit;

import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;

/**
 * The lines style of card text: the most lines shown; 0 or less shows every line.
 */
public class TextLinesAttribute implements ViewBinder<TextView> {
    @Override
    public Value createValue(String key, Object value) {
        return AttributeValueParser.create(value, 0);
    }

    @Override
    public void bindValue(TextView view, String key, Value value) {
        Number lines = value.getNumber();
        int maxLines = lines == null ? 0 : lines.intValue();
        view.setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE);
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
