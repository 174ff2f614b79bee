package com.huawei.appgallery.quicknotekit;

import android.graphics.Typeface;

/**
 * loader create typefaces from source.
 */
public interface TypefaceLoader extends Marker8 {

    /**
     * create typeface
     * @param source source
     * @param weight font weight
     * @param style font style
     * @return Typeface
     */
    Typeface createTypeface(NodeSource source, int weight, int style);
}
