package com.huawei.appgallery.quicknotekit;

import android.os.Parcelable;

/**
 * Background colours of the rich-editor menu, one per menu level; kept in the menu's saved
 * state.
 */
public interface MenuTheme extends Parcelable {
    int[] getColors();
}
