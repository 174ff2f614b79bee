/*
 * Mutable holder for the settings of one page: paging, tab style, sort key, spinner, header and
 * scroll flags, column count and filter switch. Every field has exactly one getter and one setter,
 * with no validation and no rule across fields. Setters store the value as given, including null.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.TabStyle;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;

public class PageConfig2 {
    /**
     * A page starts auto-refreshing and visible until a setter turns these off.
     */
    private boolean autoRefresh = true;
    private boolean visible = true;

    /**
     * 页面内容过滤开关
     */
    private BaseDetailResponse.DataFilterSwitch dataFilterSwitch;

    private String detailUrl;

    private int tabIndex;

    /**
     * Because of this default, getPageTag returns a non-null tag unless setPageTag is given null.
     */
    private String pageTag = "secondarypage";

    private String title;

    /**
     * 页面排序条件
     */
    private String sortKey;

    /**
     * 页面组件样式，默认HOME_TAB
     */
    private TabStyle tabStyle = TabStyle.HOME_TAB;

    /**
     * Stays null until setSpinnerItem is called.
     */
    private SpinnerItem spinnerItem;

    /**
     * 数据分页的分页数量
     */
    private int pageSize;

    private String pageName;

    /**
     * 是否显示header栏
     */
    private boolean showHeader = false;

    /**
     * 是否支持滚动。
     */
    private boolean scrollable;

    /**
     * Stays 0 until setColumnCount is called, and no lower bound is enforced.
     */
    private int columnCount;

    /**
     * @return the dataFilterSwitch
     */
    public BaseDetailResponse.DataFilterSwitch getDataFilterSwitch() {
        return dataFilterSwitch;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setDataFilterSwitch(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        this.dataFilterSwitch = dataFilterSwitch;
    }

    public void setTabStyle(TabStyle tabStyle) {
        // Storing null here replaces the HOME_TAB default, and getTabStyle then returns null.
        this.tabStyle = tabStyle;
    }

    public void setSpinnerItem(SpinnerItem spinnerItem) {
        this.spinnerItem = spinnerItem;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * @return the tabIndex
     */
    public int getTabIndex() {
        return tabIndex;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * 设置页面大小
     */
    public void setPageSize(int pageSize) {
        // The value is stored as given, so callers must keep it positive themselves.
        this.pageSize = pageSize;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * @param showHeader true：显示头部布局  false：不显示头部布局
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public String getPageName() {
        return pageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SpinnerItem getSpinnerItem() {
        return spinnerItem;
    }

    public int getPageSize() {
        return pageSize;
    }

    public TabStyle getTabStyle() {
        return tabStyle;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isShowHeader() {
        return showHeader;
    }
}
