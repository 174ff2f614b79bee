// Stands in for the quick-card engine's CircleProgressComponent (not served): the "circular-progress"
// component, a spinning circle.
package com.huawei.quickcard.views.progress;

import android.content.Context;
import android.widget.ProgressBar;

import com.huawei.quickcard.framework.ui.ViewComponent;

public class CircleProgressComponent extends ViewComponent<ProgressBar> {
    @Override
    public String getTagName() {
        return "circular-progress";
    }

    @Override
    protected ProgressBar createViewInstance(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        return progressBar;
    }
}
