/*
 * Tracks the red-point count of one column and publishes it through a LiveData instead of a view.
 * It listens for the same local red-point action as CustomTabItem, through a receiver that holds
 * its owner weakly and ignores broadcasts once the owner is collected. A broadcast whose tab_id
 * matches the column name, with pipe suffix or query stripped, stores the count in the column's
 * sortOrder and posts the column to the observer. A positive count also raises the personal-center
 * red point while that tab has not been entered. Construction publishes the stored count at once,
 * and unregisterReceiver detaches the listener.
 */
package com.huawei.welinklite.framework.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.huawei.appgallery.foundation.ui.framework.uikit.TabRegistry;
import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

/**
 * Manage red point message for one tab.
 */
public class TabColumnMessageItem {
    /**
     * local broadcast receiver for red point messages.
     */
    private final BroadcastReceiver tabReceiver = new TabMessageReceiver(this);
    private final ColumnTabItem column;
    private final MutableLiveData<ColumnTabItem> tabObserver;

    public TabColumnMessageItem(ColumnTabItem columnTabTtem, MutableLiveData<ColumnTabItem> tabObserver) {
        registerReceiver();
        this.column = columnTabTtem;
        this.tabObserver = tabObserver;
        subscribeTab();

    }

    private void onReceiveMessage(String tab, int num) {
        // Empty ids are logged and dropped.
        if (TextUtils.isEmpty(tab)) {
            AppLogger2.warning("TabColumnMessageItem", "onReceiveMessage empty tabId");
            return;
        }

        final String tabId = tab;

        String nameNoPipe = TabRegistry.stripPipeSuffix(column.getName());
        String nameNoQuery = TabRegistry.stripQuery(column.getName());
        if (TextUtils.equals(tabId, nameNoPipe)
                || TextUtils.equals(tabId, nameNoQuery)) {

            // Example: num 2 for this column before the personal-center tab is entered also sends
            // -1 for the personal-center id; -1 is not positive, so that broadcast does not
            // trigger another.
            if (!TabEnterState.getInstance().isEnterMineTab() && num > 0) {
                CustomTabItem.sendShowRedPointBroadcast(CustomTabItem.getPersonCenterTabId(), true);
            }

            updateRedPoint(num);
        }
    }

    /**
     * Must equal CustomTabItem's red-point action so both classes receive the same broadcasts.
     */
    private static String getRedPointAction() {
        return "com.huawei.welinknow.CustomTabItem.redpointshow";
    }

    private void subscribeTab() {
        // Publishes the column's stored count as soon as the item is built.
        updateRedPoint(column.getSortOrder());
    }

    /**
     * Register Receivers.
     */
    private void registerReceiver() {
        IntentFilter redPointFilter = new IntentFilter(getRedPointAction());
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                .registerReceiver(tabReceiver, redPointFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).unregisterReceiver(tabReceiver);
    }

    public void updateRedPoint(int num) {
        column.setSortOrder(num);
        if (tabObserver != null) {
            // LiveData.setValue must run on the main thread, where LocalBroadcastManager delivers
            // broadcasts.
            tabObserver.setValue(column);
        }
    }

    /**
     * broadcast receiver.
     */
    private static class TabMessageReceiver extends SafeBroadcastReceiver {
        /**
         * The weak reference lets the item be collected while still registered; after that,
         * broadcasts are ignored.
         */
        private final WeakReference<TabColumnMessageItem> ownerRef;

        public TabMessageReceiver(TabColumnMessageItem tabItem) {
            this.ownerRef = new WeakReference<TabColumnMessageItem>(tabItem);
        }

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            final TabColumnMessageItem owner = this.ownerRef.get();
            if (owner == null) {
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getActionReturnNotNull();

            if (getRedPointAction().equals(action)) {
                SafeBundle bundle = new SafeBundle(safeIntent.getExtrasReturnNotNull());
                // A missing num reads as 0, which clears the count.
                owner.onReceiveMessage(bundle.getStringReturnNotNull("tab_id"),
                        bundle.getInt("num", 0));
            }
        }
    }
}
