/*
 * Small popup contract: a visibility check, a background drawable and a position given as four
 * integers.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;

public interface PopupView {
    boolean isShowing();

    void setBackgroundDrawable(Drawable drawable);

    void setPosition(int i, int i2, int i3, int i4);
}
