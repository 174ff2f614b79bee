/*
 * Callback through which a blur progress and a blur flag are reported.
 */
package com.huawei.sns.ui.chat.photo.view;

public interface BlurListener {

    void onBlurChanged(int blurProgress, int isBlur);
}
