/*
 * Handles a tab selection for a weakly held list fragment. It notifies the fragment's host with
 * the tab index, then copies any cached data filter switch and spinner item from the reset bundle
 * onto the TabItem. A null reference, tab item or bundle makes it return silently. A collected
 * fragment or a null host is logged and returns before the TabItem is changed.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment;

import android.os.Bundle;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.TabSelectionListener;
import com.huawei.appmarket.framework.bean.TabItem;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 监听TabFragment生命周期的观察者，主要实现统一回调
 *
 */

public class TabDestroyListener implements TabSelectionListener {
    private WeakReference<BaseListFragment> listFragmentRef;

    public TabDestroyListener(BaseListFragment listFragment) {
        this.listFragmentRef = new WeakReference<>(listFragment);
    }

    @Override
    public void onTabSelected(TabItem tabItem, Bundle resetInfo) {
        // Each of these null cases returns without logging and without touching the host.
        if (listFragmentRef == null || tabItem == null || resetInfo == null) {
            return;
        }
        // 当前listFragment及其监听不为空时，再通过回调进行数据回传
        BaseListFragment listFragment = listFragmentRef.get();
        // A fragment already collected by the garbage collector and a fragment without a host are
        // treated the same way: the tab index is logged and nothing else happens.
        if (listFragment == null || listFragment.host == null) {
            AppStoreLogger.error(
                    "ResetPageCache",
                    new StringBuilder(32)
                            .append("ResetPageCache, ")
                            .append("onTabDestroyed, listFragment = ")
                            .append(listFragment)
                            .append(", fragmentId = ")
                            .append(tabItem.getIndex())
                            .toString());
            return;
        }

        // 通知TabFragment要销毁
        listFragment.host.onProviderSelected(tabItem.getIndex(), null);
        // 获取缓存中的数据
        Serializable dataFilterSwitch = resetInfo.getSerializable("data_filter_switch");
        Serializable spinnerItem = resetInfo.getSerializable("spinner_item");
        // data_filter_switch设置需要保存这一级tabitem的数据
        if (dataFilterSwitch instanceof BaseDetailResponse.DataFilterSwitch) {
            tabItem.setDataFilterSwitch((BaseDetailResponse.DataFilterSwitch) dataFilterSwitch);
        }
        if (spinnerItem instanceof SpinnerItem) {
            tabItem.setSpinnerItem((SpinnerItem) spinnerItem);
        }
        // The check skips building the message when debug logging is off.
        if (AppStoreLogger.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("ResetPageCache, onTabDestroyed, fragmentId = ").append(tabItem.getIndex());
            AppStoreLogger.debug("ResetPageCache", sb.toString());
        }
    }
}
