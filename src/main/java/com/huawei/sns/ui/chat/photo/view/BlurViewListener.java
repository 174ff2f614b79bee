/*
 * Forwards blur callbacks to a BlurView: only the flag reaches refreshBlur, the progress is
 * ignored, and a null view makes each call a no-op.
 */
package com.huawei.sns.ui.chat.photo.view;

public class BlurViewListener implements BlurListener {
    private BlurView blurView;

    public BlurViewListener(BlurView blurView) {
        this.blurView = blurView;
    }

    @Override
    public void onBlurChanged(int blurProgress, int isBlur) {
        if (blurView != null) {
            blurView.refreshBlur(isBlur);
        }
    }
}
