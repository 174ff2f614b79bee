/*
 * Subtype of Android's Menu that declares no members of its own.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.Menu;

public interface ExtendedMenu extends Menu {

}
