/*
 * Holds one Menu and forwards it to a MenuCallback: dispatchMenuCreated passes it to createMenu
 * and dispatchMenuDestroyed passes it to refreshMenu, and both do nothing when no callback was
 * given.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.Menu;

public class MenuController {
    private MenuCallback listener;
    private Menu menu;

    public MenuController(MenuCallback menuCallback) {
        this.listener = menuCallback;
    }

    public Menu getMenu() {
        return this.menu;
    }

    /**
     * setMenu has to come before the dispatch calls, otherwise the callback receives null.
     */
    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void dispatchMenuCreated() {
        MenuCallback menuCallback = this.listener;
        if (menuCallback != null) {
            menuCallback.createMenu(this.menu);
        }
    }

    public void dispatchMenuDestroyed() {
        MenuCallback menuCallback = this.listener;
        if (menuCallback != null) {
            menuCallback.refreshMenu(this.menu);
        }
    }
}
