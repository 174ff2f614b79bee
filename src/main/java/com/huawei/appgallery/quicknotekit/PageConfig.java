/*
 * Holds per-page settings for a card page: url, ids, titles, header and footer strings, counts,
 * flags and UI beans from the AppGallery foundation framework. Most fields are set one by one
 * through setters. setPageConfig, the QuickNoteListener callback, copies a batch of them from a
 * PageConfig2 in one call. Getters return the stored references directly, so lists and beans are
 * shared with the caller.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.TabStyle;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.TitleInfo;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.List;

public class PageConfig implements QuickNoteListener {
    private String url;

    private String pageId;

    /**
     * Defaults to "secondarypage"; setPageConfig replaces it with config.getPageTag(), even when
     * that is null.
     */
    private String pageType = "secondarypage";

    private String title;

    private String description;

    private List<StartupResponse.TabInfo> tabInfos;

    private boolean loaded;

    private String css;

    private String cssSelector;

    private int style;

    private String header;

    private String footer;

    private String secondaryTitle;

    private String subtitle;

    private boolean lastPage;

    private int progress;

    private int pageCount;

    private BaseDetailResponse.ShareInfo shareInfo;

    private boolean shareable;

    private BaseDetailResponse.DataFilterSwitch dataFilterSwitch;

    /**
     * Defaults to HOME_TAB until setTabStyle stores another value, as setPageConfig does with
     * config.getTabStyle().
     */
    private TabStyle tabStyle = TabStyle.HOME_TAB;

    private TitleInfo titleBarInfo;

    private SpinnerInfo spinnerInfo;

    private SpinnerItem selectedItem;

    /**
     * Starts true; setPageConfig overwrites it with config.isAutoRefresh().
     */
    private boolean enabled = true;

    private int pageIndex;

    /**
     * Starts false; setPageConfig stores config.isShowHeader() here.
     */
    private boolean hidden = false;

    /**
     * Read by isLoading and written by setLoading, which setPageConfig feeds with
     * config.isVisible().
     */
    private boolean loadingFlag = false;

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setProgress(int tabIndex) {
        progress = tabIndex;
    }

    public void setDataFilterSwitch(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        this.dataFilterSwitch = dataFilterSwitch;
    }

    public void setTabStyle(TabStyle style) {
        tabStyle = style;
    }

    public void setSelectedItem(SpinnerItem spinnerItem) {
        selectedItem = spinnerItem;
    }

    @Override
    public void setPageConfig(PageConfig2 config) {
        // Each config value goes to a setter with a different name: page name to secondary title,
        // tab index to progress, column count to page count, sort key to footer, show-header to
        // hidden, detail url to header, visible to loading, scrollable to shareable, auto-refresh
        // to enabled and page tag to page type. url, pageId and tabInfos are not touched and keep
        // what their own setters stored.
        setTitle(config.getTitle());
        setSecondaryTitle(config.getPageName());
        setProgress(config.getTabIndex());
        setPageCount(config.getColumnCount());
        setFooter(config.getSortKey());
        setHidden(config.isShowHeader());
        setHeader(config.getDetailUrl());
        setLoading(config.isVisible());
        setSelectedItem(config.getSpinnerItem());
        setDataFilterSwitch(config.getDataFilterSwitch());
        setShareable(config.isScrollable());
        setEnabled(config.isAutoRefresh());
        setPageType(config.getPageTag());
        setTabStyle(config.getTabStyle());
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setTabInfos(List<StartupResponse.TabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }

    public void setLoading(boolean z) {
        this.loadingFlag = z;
    }


    public BaseDetailResponse.DataFilterSwitch getDataFilterSwitch() {
        return dataFilterSwitch;
    }

    public void setPageCount(int columnCount) {
        pageCount = columnCount;
    }

    public void setSecondaryTitle(String pageName) {
        this.secondaryTitle = pageName;
    }

    public void setEnabled(boolean refresh) {
        enabled = refresh;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setUrl(String detailUrl) {
        // setPageConfig never calls this; it sends the detail url to header instead.
        this.url = detailUrl;
    }

    public void setShareable(boolean scrollable) {
        this.shareable = scrollable;
    }

    public String getDescription() {
        return description;
    }

    public void setFooter(String sortKey) {
        this.footer = sortKey;
    }

    public void setHidden(boolean showHeader) {
        this.hidden = showHeader;
    }

    public int getProgress() {
        return progress;
    }

    public void setPageId(String pageTag) {
        // setPageConfig never calls this; the page tag goes to pageType instead.
        this.pageId = pageTag;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setHeader(String detailUrl) {
        this.header = detailUrl;
    }

    public String getPageType() {
        return pageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCss() {
        return css;
    }

    public String getCssSelector() {
        return cssSelector;
    }

    public int getStyle() {
        return style;
    }

    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    public BaseDetailResponse.ShareInfo getShareInfo() {
        return shareInfo;
    }

    public SpinnerInfo getSpinnerInfo() {
        return spinnerInfo;
    }

    public SpinnerItem getSelectedItem() {
        return selectedItem;
    }

    public String getUrl() {
        return url;
    }

    public List<StartupResponse.TabInfo> getTabInfos() {
        // Returns the stored list itself, so changes made by the caller show up here.
        return tabInfos;
    }

    public TabStyle getTabStyle() {
        return tabStyle;
    }

    public String getFooter() {
        return footer;
    }


    public TitleInfo getTitleBarInfo() {
        return titleBarInfo;
    }

    public String getPageId() {
        return pageId;
    }

    public String getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loadingFlag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLastPage() {
        return lastPage;
    }


    public boolean isShareable() {
        return shareable;
    }

    public boolean isHidden() {
        return hidden;
    }

}
