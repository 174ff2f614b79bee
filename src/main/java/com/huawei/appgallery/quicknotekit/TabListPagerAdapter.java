/*
 * Supplies one page fragment for each TabItem of a tabbed list screen. getItem turns a tab into a
 * PageConfig2 and tries the createFragment hook, then a registered tab route, then an empty
 * Fragment. setPrimaryItem notifies the entering and leaving pages and toggles FragmentHost
 * visibility, gated by the list fragment set through setListFragment. refreshTabPages pushes a
 * bundle to every page. finishUpdate is skipped once the activity is released or unavailable. In
 * right-to-left layouts, titles and the primary index are mirrored.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.TabStyle;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.SecondaryTabRegister;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.BaseListFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.foundation.ui.framework.uikit.TabRegistry;
import com.huawei.appgallery.foundation.ui.framework.widget.RtlPagerAdapter;
import com.huawei.appmarket.framework.bean.TabItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TabListPagerAdapter extends RtlPagerAdapter {
    private static final String TAG = "TabListPagerAdapter";

    /**
     * Held weakly so the adapter does not keep the list fragment alive; a cleared reference counts
     * as visible in ensureFragmentVisible.
     */
    private WeakReference<BaseListFragment> listFragmentRef;
    private int pendingIndex = -1;
    /**
     * Becomes null after release, which makes finishUpdate skip all page transactions.
     */
    private WeakReference<Activity> activityRef;
    private TabSelectionListener tabPageListener;
    private List<TabItem> tabItems;

    public TabListPagerAdapter(Activity activity, androidx.fragment.app.FragmentManager fragmentManager, List<TabItem> list) {
        super(fragmentManager);
        this.activityRef = new WeakReference<>(activity);
        // The list is kept by reference, so later changes to it show up in getCount and getItem.
        this.tabItems = list;
        StringBuilder sb = new StringBuilder();
        sb.append("TabListPagerAdapter, tabItemList.size: ");
        // The list must not be null here, since its size is read for the log.
        sb.append(list.size());
        AppStoreLogger.error(TAG, sb.toString());
    }

    private void ensureFragmentVisible(Fragment fragment) {
        // Only a live list fragment that is not VISIBLE blocks the reveal; with no list fragment
        // set, or once it has been collected, the page is shown.
        boolean visible = true;
        WeakReference<BaseListFragment> weakReference = this.listFragmentRef;
        if (weakReference != null) {
            BaseListFragment baseListFragment = weakReference.get();
            if (baseListFragment != null && baseListFragment.getVisibility() != View.VISIBLE) {
                visible = false;
            }
        }
        if (visible && (fragment instanceof FragmentHost)) {
            FragmentHost fragmentHost = (FragmentHost) fragment;
            if (fragmentHost.getVisibility() != View.VISIBLE) {
                fragmentHost.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A DataChangeListener refreshes itself. An empty slot is reported to the listener with the
     * tab at the same index. Anything else is only logged.
     */
    private void notifyFragments(Bundle bundle) {
        // Position i in the fragment list is assumed to be the same tab as position i in tabItems,
        // so an empty slot is reported with tabItems.get(i).
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment fragment = this.fragments.get(i);
            if (fragment instanceof DataChangeListener) {
                ((DataChangeListener) fragment).onDataChanged(bundle);
            } else if (fragment == null && this.tabPageListener != null) {
                TabItem tabItem = this.tabItems.get(i);
                if (tabItem != null) {
                    this.tabPageListener.onTabSelected(tabItem, bundle);
                }
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("notifyChanged, fragment = ");
                sb.append(fragment);
                sb.append(", iTabPageListener = ");
                sb.append(this.tabPageListener);
                AppStoreLogger.debug(TAG, sb.toString());
            }
        }
    }

    public Fragment getFragment(int i) {
        ArrayList<Fragment> arrayList = this.fragments;
        // Returns null for a negative index, an index past the end, or a missing fragment list
        // instead of throwing.
        if (arrayList == null || arrayList.size() <= i || i < 0) {
            return null;
        }
        return this.fragments.get(i);
    }

    /**
     * Overridable first source of a page; the page size passed here is the tab's style value set
     * in getItem.
     */
    protected Fragment createFragment(PageConfig2 pageConfig2) {
        return SecondaryTabRegister.createTabFragment(pageConfig2.getPageSize(), pageConfig2);
    }

    public void setTabPageListener(TabSelectionListener iTabPageListener) {
        this.tabPageListener = iTabPageListener;
    }

    /**
     * Only the references are dropped; after this, finishUpdate returns early and page visibility
     * no longer depends on the list fragment.
     */
    public void release() {
        this.activityRef = null;
        this.listFragmentRef = null;
    }

    public void refreshTabPages(Bundle bundle) {
        // A null bundle is only logged, and no page is notified.
        if (bundle != null) {
            notifyFragments(bundle);
        } else {
            AppStoreLogger.debug(TAG, "refreshTabPage, bundle == null");
        }
    }

    public void setListFragment(BaseListFragment baseListFragment) {
        this.listFragmentRef = new WeakReference<>(baseListFragment);
    }

    public Fragment getCurrentFragment() {
        return this.currentPrimaryItem;
    }

    @Override
    public void finishUpdate(ViewGroup viewGroup) {
        if (this.activityRef == null) {
            AppStoreLogger.debug(TAG, "finishUpdate, activity = null");
            return;
        }
        try {
            // Committing fragment transactions for a destroyed activity is avoided by skipping
            // super; any exception from the commit is caught and only logged.
            if (!ActivityUtil.isContextUnavailable((Context) this.activityRef.get())) {
                super.finishUpdate(viewGroup);
            } else {
                AppStoreLogger.debug(TAG, "finishUpdate, activity destroyed");
            }
        } catch (Exception unused) {
            AppStoreLogger.debug(TAG, "finishUpdate, exception!");
        }
    }

    @Override
    public int getCount() {
        List<TabItem> list = this.tabItems;
        // A null tab list reports zero pages.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        StringBuilder sb;
        if (!ListUtils.isListEmpty(this.tabItems)) {
            TabItem tabItem = this.tabItems.get(i);
            if (tabItem != null) {
                // Tab fields are copied into the config under other names, for example tab id to
                // title, tab name to sort key, margin top to column count, style to page size and
                // page level to page tag; scrolling is on, visibility and auto refresh start off.
                PageConfig2 pageConfig = new PageConfig2();
                pageConfig.setScrollable(true);
                pageConfig.setTitle(tabItem.getTabId());
                pageConfig.setTabIndex(tabItem.getIndex());
                pageConfig.setColumnCount(tabItem.getMarginTop());
                pageConfig.setSortKey(tabItem.getTabName());
                // A tab with a third-level tab gets no header and the multi-tab style; any other
                // tab gets a header and the list-tab style.
                pageConfig.setShowHeader(!tabItem.isHasThirdTab());
                pageConfig.setDetailUrl(tabItem.getTrace());
                pageConfig.setVisible(false);
                pageConfig.setPageName(tabItem.getReturnTabId());
                pageConfig.setSpinnerItem(tabItem.getSpinnerItem());
                pageConfig.setDataFilterSwitch(tabItem.getDataFilterSwitch());
                pageConfig.setAutoRefresh(false);
                pageConfig.setPageSize(tabItem.getStyle());
                pageConfig.setPageTag(tabItem.getPageLevel());
                pageConfig.setTabStyle(tabItem.isHasThirdTab() ? TabStyle.SECONDARY_MULTI_TAB : TabStyle.SECONDARY_LIST_TAB);
                fragment = createFragment(pageConfig);
                if (fragment == null) {
                    // Fallback when the hook returns null: a route registered for the tab id is
                    // launched as a fragment; with no route, only a log line is written.
                    ProtocolRoute createTabOffer = TabRegistry.createTabOffer(tabItem.getTabId(), pageConfig);
                    if (createTabOffer != null) {
                        fragment = Launcher.getInstance().createFragment(createTabOffer);
                    } else {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("getItem, offer == null, position: ");
                        sb2.append(i);
                        AppStoreLogger.debug(TAG, sb2.toString());
                    }
                }
                if (fragment != null) {
                    // Every new FragmentHost except the one at pendingIndex starts invisible and is
                    // shown when it becomes primary. The pending index is
                    // used once, then reset to -1.
                    if ((fragment instanceof FragmentHost) && this.pendingIndex != i) {
                        ((FragmentHost) fragment).setVisibility(View.INVISIBLE);
                    }
                    if (this.pendingIndex == i) {
                        this.pendingIndex = -1;
                    }
                }
            } else {
                sb = new StringBuilder();
                sb.append("getItem, tabItem == null, position: ");
                sb.append(i);
                AppStoreLogger.debug(TAG, sb.toString());
            }
        } else {
            sb = new StringBuilder();
            sb.append("getItem, tabItemList: ");
            List<TabItem> list = this.tabItems;
            sb.append(list == null ? "null" : Integer.valueOf(list.size()));
            AppStoreLogger.debug(TAG, sb.toString());
        }
        // getItem never returns null; any failure above yields an empty Fragment so the pager
        // still has a page at that position.
        if (fragment == null) {
            fragment = new Fragment();
            StringBuilder sb3 = new StringBuilder();
            sb3.append("getItem, ft == null, position: ");
            sb3.append(i);
            AppStoreLogger.debug(TAG, sb3.toString());
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object obj) {
        super.getItemPosition(obj);
        // Always returns -2, the PagerAdapter "position none" value, so every notifyDataSetChanged
        // discards and rebuilds all pages through getItem.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        if (ListUtils.isListEmpty(this.tabItems)) {
            return null;
        }
        if (isRtlLayout()) {
            // Mirrors the position for right-to-left layouts: with 5 tabs, position 0 reads the
            // title of tab 4.
            i = (getCount() - i) - 1;
        }
        TabItem tabItem = this.tabItems.get(i);
        if (tabItem == null || TextUtils.isEmpty(tabItem.getTabName())) {
            return null;
        }
        return tabItem.getTabName();
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        if (isRtlLayout()) {
            // The mirrored index is used both for the column callback and for super: with 3 tabs,
            // position 0 becomes 2.
            i = (getCount() - i) - 1;
        }
        Fragment fragment = (Fragment) obj;
        // Work runs only when the primary page changes; repeated calls for the same fragment reach
        // only super.
        if (fragment != this.currentPrimaryItem) {
            if (fragment instanceof OnColumnSelectListener) {
                ((OnColumnSelectListener) fragment).onColumnSelected(i);
            }
            // The new page is shown before the old one is hidden, so the two never sit invisible
            // together in between.
            ensureFragmentVisible(fragment);
            Fragment fragment2 = this.currentPrimaryItem;
            if (fragment2 instanceof OnColumnSelectListener) {
                ((OnColumnSelectListener) fragment2).onColumnUnselected();
            }
            Fragment fragment3 = this.currentPrimaryItem;
            // The leaving page is hidden, matching getItem, which creates host pages invisible.
            if (fragment3 instanceof FragmentHost) {
                ((FragmentHost) fragment3).setVisibility(View.INVISIBLE);
            }
        }
        super.setPrimaryItem(viewGroup, i, fragment);
    }
}
