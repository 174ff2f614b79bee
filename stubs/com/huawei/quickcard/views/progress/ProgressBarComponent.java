// Stands in for the quick-card engine's ProgressBarComponent (not served): the "progress" component, a
// horizontal bar showing its "percent" attribute.
package com.huawei.quickcard.views.progress;

import android.content.Context;
import android.widget.ProgressBar;

import com.huawei.quickcard.framework.ui.ViewComponent;

public class ProgressBarComponent extends ViewComponent<ProgressBar> {
    public ProgressBarComponent() {
        registerProperty("percent", new ProgressPercentBinder());
    }

    @Override
    public String getTagName() {
        return "progress";
    }

    @Override
    protected ProgressBar createViewInstance(Context context) {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        return progressBar;
    }
}
