package com.huawei.welinklite.framework.widget;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.IsFlagStore;

/**
 * Save some states of tab
 */

public final class TabEnterState {
    /**
     * Null means not yet read from IsFlagStore; each flag is cached after the first read or write.
     */
    private Boolean enterMineTab = null;

    private Boolean enterCommunityTab = null;

    private Boolean enterHotTab = null;

    private static TabEnterState instance = null;

    private TabEnterState() {
    }

    /**
     * return instance of TabEnterState
     *
     * @return instance of TabEnterState
     */
    public static TabEnterState getInstance() {
        // Created lazily on first call and reused afterwards.
        if (instance == null) {
            instance = new TabEnterState();
        }
        return instance;
    }

    /**
     * Whether to enter the community label status
     *
     * @param enter true, enter community tab. false, do not enter
     */
    public void setEnterCommunityTab(boolean enter) {
        // The store is written only when nothing is cached yet or the value changes.
        if (enterCommunityTab == null || enterCommunityTab != enter) {
            enterCommunityTab = enter;
            IsFlagStore.getInstance().putBoolean("is_entered_community_tab", enterCommunityTab);

            AppLogger2.warning("ManageNumService", "setEnterCommunityTab enter:" + enter);
        }
    }

    /**
     * Whether to enter the individual label status
     *
     * @return true, enter mine tab. false, do not enter
     */
    public boolean isEnterMineTab() {
        if (enterMineTab == null) {
            // A flag never stored reads as false.
            enterMineTab = IsFlagStore.getInstance().getBoolean("is_entered_mine_tab", false);
        }

        return enterMineTab;
    }

    /**
     * Whether to enter the hot label status
     *
     * @param enter enter or not
     */
    public void setEnterHotTab(boolean enter) {
        if (enterHotTab == null || enterHotTab != enter) {
            enterHotTab = enter;
            IsFlagStore.getInstance().putBoolean("is_entered_hot_tab", enterHotTab);

            AppLogger2.warning("ManageNumService", "setEnterHotTab enter:" + enter);
        }
    }

    /**
     * Whether to enter the individual label status
     *
     * @param enter enter or not
     */
    public void setEnterMineTab(boolean enter) {
        if (enterMineTab == null || enterMineTab != enter) {
            enterMineTab = enter;
            // Same key isEnterMineTab reads; the two must match.
            IsFlagStore.getInstance().putBoolean("is_entered_mine_tab", enterMineTab);

            AppLogger2.warning("ManageNumService", "setEnterMineTab enter:" + enter);
        }
    }
}
