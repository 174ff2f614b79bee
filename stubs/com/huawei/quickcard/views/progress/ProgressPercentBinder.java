// Part of the stand-in for the quick-card engine's progress components (not served): the "percent" attribute,
// 0 to 100.
package com.huawei.quickcard.views.progress;

import android.widget.ProgressBar;

import com.huawei.appgallery.quicknotekit.TrueChecker;
import com.huawei.appgallery.quicknotekit.AttributeValueParser;
import com.huawei.appgallery.quicknotekit.ViewBinder;
import com.huawei.quickcard.framework.value.Value;

class ProgressPercentBinder implements ViewBinder<ProgressBar> {
    @Override
    public Value createValue(String key, Object val) {
        return AttributeValueParser.create(val, 0);
    }

    @Override
    public void bindValue(ProgressBar view, String key, Value value) {
        int percent = value != null && value.isNumberType() ? value.getNumber().intValue() : 0;
        view.setProgress(Math.max(0, Math.min(100, percent)));
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
