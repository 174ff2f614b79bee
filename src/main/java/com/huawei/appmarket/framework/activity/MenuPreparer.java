/*
 * Callback that is handed a Menu to set up.
 */
package com.huawei.appmarket.framework.activity;

import android.view.Menu;

public interface MenuPreparer {
    void prepareMenu(Menu menu);
}
