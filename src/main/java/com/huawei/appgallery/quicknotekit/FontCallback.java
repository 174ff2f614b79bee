/*
 * Callback for font loading: one method receives the loaded typeface, the other a failure code.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean z);

    public abstract void onFontRetrievalFailed(int i);
}
