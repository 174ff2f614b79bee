/*
 * Callback for a selected index, a selected string value and a count change.
 */
package com.huawei.appgallery.quicknotekit;

public interface SelectionListener {
    void onIndexSelected(int i);

    void onValueSelected(String str);

    void onCountChanged(int i);
}
