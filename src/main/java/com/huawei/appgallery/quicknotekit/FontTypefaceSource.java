package com.huawei.appgallery.quicknotekit;

import android.graphics.Typeface;

/**
 * Source contains a typeface.
 */
public interface FontTypefaceSource extends NodeSource {

    /**
     * get the typeface
     * @return typeface
     */
    Typeface getTypeface();
}
