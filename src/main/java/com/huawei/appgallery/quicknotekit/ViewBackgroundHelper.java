/*
 * Has a BlurViewRenderer built on the view apply blurParam, then sets the bitmap it delivers as
 * that view's background.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class ViewBackgroundHelper {
    public static void setViewBackground(final View view, BlurParam blurParam) {
        new BlurViewRenderer(view).blur(blurParam, bitmap -> view.setBackground(new BitmapDrawable(view.getResources(), bitmap)));
    }
}
