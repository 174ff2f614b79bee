package com.huawei.appgallery.quicknotekit;

import android.view.Menu;

/**
 * Menu holder interface
 *
 */
public interface MenuCallback {
    /**
     * create menu entry
     *
     * @param menu menu holder
     */
    void createMenu(Menu menu);

    /**
     * refresh menu entry
     *
     * @param menu menu holder
     */
    void refreshMenu(Menu menu);
}
