// Stand-in for the UI kit widget com.huawei.uikit.hwprogressbutton.widget.HwProgressButton (not served): a button
// showing a progress bar and its percentage, or a pause text once stopped.
package com.huawei.uikit.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HwProgressButton extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView percentage;
    private CharSequence pauseText = "";

    public HwProgressButton(Context context) {
        this(context, null);
    }

    public HwProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        percentage = new TextView(context);
        percentage.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(percentage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showProgress();
    }

    public TextView getPercentage() {
        return percentage;
    }

    public void setPauseText(String pauseText) {
        this.pauseText = pauseText;
    }

    public void incrementProgressBy(int diff) {
        progressBar.incrementProgressBy(diff);
        showProgress();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        showProgress();
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    /** Stops at the current progress and shows the pause text. */
    public void stop() {
        percentage.setText(pauseText);
    }

    public void resetUpdate() {
        progressBar.setProgress(0);
        showProgress();
    }

    private void showProgress() {
        percentage.setText(progressBar.getProgress() + "%");
    }
}
