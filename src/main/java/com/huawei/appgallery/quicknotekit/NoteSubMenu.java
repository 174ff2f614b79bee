/*
 * Joins ExtendedMenu with Android's SubMenu and declares nothing of its own.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.SubMenu;

public interface NoteSubMenu extends ExtendedMenu, SubMenu {
}
