/*
 * Callback through which MutilRowNavigator reports the index stored in a tapped tab's TabInfo tag.
 */
package com.huawei.welinklite.service.appdetail.view.widget;

public interface OnTabClickListener {
    void onTabSelected(int i);
}
