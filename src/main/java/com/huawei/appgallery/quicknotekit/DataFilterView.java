package com.huawei.appgallery.quicknotekit;

/**
 * A view that lets the user filter a list's data and tells the listener of each change.
 */
public interface DataFilterView {
    void setDataFilterListener(DataFilterListener dataFilterListener);
}
