/*
 * Holds a tab screen's data: the column tab items, a keyword list, an integer badge provider map
 * and a tab index. Each setter stores the reference it is given without copying or checking it.
 */
package com.huawei.welinklite.framework.startevents.bean;

import com.huawei.appgallery.foundation.card.base.bean.KeywordInfo;
import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.appgallery.quicknotekit.CardDataProviderMap;

import java.util.List;

public class TabDataBean {

    /**
     * The caller's list object is kept as is, so later changes the caller makes to it show through
     * getTabs.
     */
    private List<ColumnTabItem> tabs;
    private int index;
    private List<KeywordInfo> keywords;
    private CardDataProviderMap<Integer> badge;

    public CardDataProviderMap<Integer> getBadge() {
        return badge;
    }

    public void setBadge(CardDataProviderMap<Integer> badge) {
        this.badge = badge;
    }

    public void setKeywords(List<KeywordInfo> keywords) {
        this.keywords = keywords;
    }

    public List<KeywordInfo> getKeywords() {
        return keywords;
    }

    public void setTabs(List<ColumnTabItem> tabs) {
        this.tabs = tabs;
    }

    public int getIndex() {
        return index;
    }

    public List<ColumnTabItem> getTabs() {
        return tabs;
    }
}
