package com.huawei.appgallery.quicknotekit;

import android.os.Parcelable;

/**
 * Colours of the rich-editor menu: the backgrounds, one per menu level, and the tints of its
 * icons; kept in the menu's saved state.
 */
public interface MenuTheme extends Parcelable {
    int[] getColors();

    /**
     * Tint of the icon of a selected item, drawn on the selected item's highlight.
     */
    int getSelectedColor();

    /**
     * Tint of the icons of items that are not selected, drawn on the menu background.
     */
    int getUnselectedColor();
}
