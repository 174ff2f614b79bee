package com.huawei.appgallery.quicknotekit;

/**
 * A fragment page that a pager or a parent list shows and hides; the values are those of
 * View.setVisibility.
 */
public interface FragmentHost {
    int getVisibility();

    void setVisibility(int visibility);
}
