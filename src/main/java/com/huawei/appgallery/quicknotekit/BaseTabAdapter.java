/*
 * Declares the abstract contract a tab adapter fulfils: how many tabs exist, which Fragment fills
 * each position, how a TabHost spec is added or a tab's fragment swapped, and the tag of each tab.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.TabHost;

import androidx.fragment.app.Fragment;

public abstract class BaseTabAdapter {

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public abstract boolean addTab(int position, TabHost.TabSpec tabSpec);

    public abstract void replaceTab(int position, Fragment oldFragment, Fragment newFragment);

    public abstract String getTabTag(int position);

    public void registerObserver(TabDataObserver observer) {
        synchronized (this) {
        }
    }
}
