/*
 * Callback that receives the selected tab item and a bundle of accompanying arguments.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import com.huawei.appmarket.framework.bean.TabItem;

public interface TabSelectionListener {
    void onTabSelected(TabItem tabItem, Bundle bundle);
}
