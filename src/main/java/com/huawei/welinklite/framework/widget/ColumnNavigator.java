/*
 * Keeps the ordered list of column tabs for a bottom navigation bar and pairs each column with a
 * CustomTabItem keyed by its position. addTab and addTabs stamp each column with its list index,
 * so the same integer indexes both tabList and itemMap. When the tab host reports a selected page,
 * both objects are looked up by that id, handed to the registered ColumnSelectListener, and the
 * column name is passed to TabSelectedNotifier. clear() detaches each item's broadcast receivers
 * before emptying both collections.
 */
package com.huawei.welinklite.framework.widget;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.TabSelectedNotifier;
import com.huawei.appgallery.quicknotekit.OperReportHelper;
import com.huawei.appmarket.support.widget.tabhost.FragmentTabHost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * it manages the columns navigator of the activity including the show and selected actions.
 *
 */
public class ColumnNavigator implements FragmentTabHost.OnPageSelectedListener {

    private final Context context;
    /**
     * Keys are tab positions; iteration follows the order the tabs were added.
     */
    LinkedHashMap<Integer, CustomTabItem> itemMap = new LinkedHashMap<>();
    /**
     * A column's index in this list equals its key in itemMap, because addTab assigns the position
     * as the current size before appending.
     */
    private List<ColumnTabItem> tabList;
    private HwBottomNavigationView bottomNavigationView;
    private ColumnSelectListener selectListener;

    /**
     * The context is passed to each new tab item and is cast to Activity when reporting clicks.
     */
    public ColumnNavigator(Activity activity, Context context, HwBottomNavigationView bottomNavigationView) {
        tabList = new ArrayList<>();
        this.context = context;
        this.bottomNavigationView = bottomNavigationView;
    }

    public void clear() {
        if (!ListUtils.isListEmpty(tabList)) {
            tabList.clear();
        }
        if (itemMap != null && !itemMap.isEmpty()) {
            // Receivers are unregistered before clearing so discarded items stop reacting to
            // red-point and select-tab broadcasts.
            for (CustomTabItem item : itemMap.values()) {
                item.unregisterReceivers();
            }
            itemMap.clear();
        }
    }

    @Override
    public void onPageSelected(int tabId) {
        AppLogger2.info("ColumnNavigator", "onPageSelected, index:" + tabId);
        // The id is used directly as a list index, so it must lie between 0 and getTabCount() - 1.
        ColumnTabItem tabItem = tabList.get(tabId);
        CustomTabItem customTabItem = itemMap.get(tabId);
        // The listener runs only when one is set and an item exists for the id; the notifier below
        // fires either way.
        if (selectListener != null && customTabItem != null) {
            selectListener.onColumnSelected(customTabItem, tabItem);
        }
        TabSelectedNotifier.getInstance().notifyListeners(tabItem.getName());
    }

    public void addTab(ColumnTabItem columnTab, int index) {
        if (columnTab != null) {
            // Example: with two tabs already added, the new column gets position 2 and is stored
            // under key 2.
            columnTab.setPosition(tabList.size());
            tabList.add(columnTab);
            // Building the item registers its receivers and pushes the column's stored count to
            // the navigation view.
            CustomTabItem customTab = new CustomTabItem(context, columnTab, bottomNavigationView);
            if (itemMap != null) {
                itemMap.put(columnTab.getPosition(), customTab);
            }
        }

    }

    public void setSelectListener(ColumnSelectListener listener) {
        selectListener = listener;
    }

    public void addTabs(List<ColumnTabItem> tabs) {
        for (ColumnTabItem tab : tabs) {
            addTab(tab, tabs.size());
        }
    }

    /**
     * Returns the field itself, so callers see later additions and clears.
     */
    public List<ColumnTabItem> getTabs() {
        return tabList;
    }

    public void reportTabClicked(int index) {
        // An index at or beyond the tab count yields null, and nothing is reported.
        ColumnTabItem tabItem = index < tabList.size() ? tabList.get(index) : null;
        if (tabItem == null) {
            return;
        }
        // The context must be an Activity for this cast to succeed.
        OperReportHelper.reportOperation("1", tabItem.getName(),
                ActivityServiceTypes.getServiceType((Activity) context));
    }

    public int getTabCount() {
        return tabList.size();
    }

    /**
     * Only detaches the item's broadcast receivers; the item stays in itemMap and no longer
     * follows red-point or select-tab broadcasts.
     */
    public void refreshTabItem(int tabId) {
        if (itemMap != null) {
            CustomTabItem customTabItem = itemMap.get(tabId);
            if (customTabItem != null) {
                customTabItem.unregisterReceivers();
            }
        }
    }

    public interface ColumnSelectListener {

        /**
         * select action for a column item.
         * @param columnTabItem tabItem
         * @param columnTab the column of the selected item.
         */
        void onColumnSelected(CustomTabItem columnTabItem, ColumnTabItem columnTab);
    }
}
