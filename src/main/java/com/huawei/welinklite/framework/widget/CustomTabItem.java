/*
 * Binds one column tab to its slot in the bottom navigation view and keeps that slot in sync with
 * local broadcasts. On construction it registers one receiver for two actions, then shows the
 * column's stored count, kept in the column's sortOrder, as the slot's message number. A red-point
 * broadcast whose tab_id matches the column name, with pipe suffix or query stripped, updates that
 * number; a select-tab broadcast with a matching id checks the slot. The static
 * sendShowRedPointBroadcast lets other code raise or clear a red point by tab id, and
 * unregisterReceivers detaches the item when it is dropped.
 */
package com.huawei.welinklite.framework.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.appgallery.foundation.ui.framework.uikit.TabRegistry;
import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

public class CustomTabItem {

    /**
     * local broadcast receiver.
     */
    private BroadcastReceiver tabReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getActionReturnNotNull();

            // One receiver serves both actions, so the action string decides which branch runs.
            if (getRedPointAction().equals(action)) {
                final SafeBundle bundle = new SafeBundle(safeIntent.getExtrasReturnNotNull());
                // Broadcasts are ignored unless the item was built with an Activity context.
                if (CustomTabItem.this.context instanceof Activity) {
                    final String tabId = bundle.getStringReturnNotNull("tab_id");
                    // Comparing against two stripped forms of the name lets senders use either the
                    // pipe-less or the query-less id.
                    String nameNoPipe = TabRegistry.stripPipeSuffix(column.getName());
                    String nameNoQuery = TabRegistry.stripQuery(column.getName());
                    if (!StringUtils2.isBlank(tabId)
                            && (tabId.equals(nameNoPipe) || tabId.equals(nameNoQuery))) {
                        // A missing num defaults to 0, which clears the count;
                        // sendShowRedPointBroadcast sends -1 to show it.
                        int num = bundle.getInt("num", 0);

                        // For the personal-center tab, once TabEnterState reports it entered, any
                        // incoming count is forced to 0.
                        if (getPersonCenterTabId().equals(tabId)) {
                            if (TabEnterState.getInstance().isEnterMineTab()) {
                                num = 0;
                            }
                        }

                        setRedPoint(num);
                    }
                }
            }

            if (getSelectTabAction().equals(action)) {
                final SafeBundle bundle = new SafeBundle(safeIntent.getExtrasReturnNotNull());
                if (CustomTabItem.this.context instanceof Activity) {
                    final String tabId = bundle.getStringReturnNotNull("tab_id");
                    String nameNoPipe = TabRegistry.stripPipeSuffix(column.getName());
                    String nameNoQuery = TabRegistry.stripQuery(column.getName());
                    if (!StringUtils2.isBlank(tabId)
                            && (tabId.equals(nameNoPipe) || tabId.equals(nameNoQuery))) {
                        updateSelectedItem();
                    }
                }
            }
        }
    };
    /**
     * The column's sortOrder field holds the red-point count for this tab.
     */
    private ColumnTabItem column;
    private Context context;
    private HwBottomNavigationView navigationView;

    public CustomTabItem(Context context, ColumnTabItem columnTabTtem, HwBottomNavigationView bottomNavigationView) {
        registerReceivers();
        this.context = context;
        this.column = columnTabTtem;
        this.navigationView = bottomNavigationView;
        // Example: a column whose sortOrder is 3 shows 3 in its slot as soon as the item is
        // created.
        applyDefaultState();
    }

    /**
     * sends the broadcast to update the red point in the tab.
     * @param tabId tab position
     * @param needShow need show or not
     */
    public static void sendShowRedPointBroadcast(String tabId, boolean needShow) {
        AppLogger2.info("CustomTabItem", "sendShowRedPointBroadcast: tabId=" + tabId + ", needShow=" + needShow);
        // Blank ids are dropped before any intent is built.
        if (StringUtils2.isBlank(tabId)) {
            return;
        }
        Intent intent = new Intent(getRedPointAction());
        SafeBundle bundle = new SafeBundle();
        bundle.putString("tab_id", tabId);
        // true sends -1 and false sends 0; receivers pass the value on as the new count.
        bundle.putInt("num", needShow ? -1 : 0);
        intent.putExtras(bundle.getBundle());

        // Sent through LocalBroadcastManager, so only receivers registered in this process get it.
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Compared with incoming tab_id to apply the entered-tab rule; TabColumnMessageItem also
     * targets this id.
     */
    public static String getPersonCenterTabId() {
        return "customColumn.personcenter";
    }

    /**
     * TabColumnMessageItem listens on the same action string, so both classes get every red-point
     * broadcast.
     */
    private static String getRedPointAction() {
        return "com.huawei.welinknow.CustomTabItem.redpointshow";
    }

    private static String getSelectTabAction() {
        return "com.huawei.welinknow.CustomTabItem.selecttab";
    }

    private void applyDefaultState() {
        setRedPoint(column.getSortOrder());
    }

    /**
     * Register Receivers.
     */
    private void registerReceivers() {
        IntentFilter redPointFilter = new IntentFilter(getRedPointAction());
        IntentFilter selectTabfilter = new IntentFilter(getSelectTabAction());
        // The same receiver is registered once per filter; a single unregisterReceiver call
        // removes both registrations.
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                .registerReceiver(tabReceiver, redPointFilter);
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                .registerReceiver(tabReceiver, selectTabfilter);
    }

    /**
     * checks this tab's item in the navigation view.
     */
    public void updateSelectedItem() {
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.info("CustomTabItem", "setRedPointVisiable: showTab="
                    + ", column id=" + column.getName() + ", column index="
                    + column.getPosition());
        }

        if (navigationView != null) {
            // Checks the slot at the column's position, which ColumnNavigator set to its list
            // index.
            navigationView.setItemChecked(column.getPosition());
        }
    }

    /**
     * refresh the red point view.
     * @param showTab red point number
     */
    public void setRedPoint(int showTab) {
        if (AppLogger2.isLogEnabled()) {
            AppLogger2.info("CustomTabItem", "setRedPointVisiable: showTab="
                    + showTab + ", column id=" + column.getName() + ", column index="
                    + column.getPosition());
        }
        // Storing the count on the column lets a later item built for the same column restore it
        // in applyDefaultState.
        column.setSortOrder(showTab);
        if (navigationView != null) {
            navigationView.setItemMessageNum(column.getPosition(), showTab);
        }
    }

    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                .unregisterReceiver(tabReceiver);
    }
}
