/*
 * Serializable holder for one tab page's display and tracking settings, filled through setters and
 * read back unchanged by getters. The only derived value is the third-tab flag. setHasThirdTab
 * computes that flag from a style code passed in, not from the stored style field. Callers who
 * want the flag and the style to agree must pass the same code to both setters.
 */
package com.huawei.appmarket.framework.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;

import java.io.Serializable;

public class TabItem implements Serializable {
    /**
     * Fixed serialization id; if it changes, instances serialized with the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1799257821218261664L;

    /**
     * Style code for a horizontal sub-tab; setHasThirdTab treats it as having a third tab.
     */
    public static final int HOR_SUBTAB_TYPE = 3;

    /**
     * Style code for a vertical sub-tab; setHasThirdTab also treats it as having a third tab.
     */
    public static final int VER_SUBTAB_TYPE = 2;

    /**
     * 页面名称
     */
    private String tabName;

    /**
     * 页面标识
     */
    private String tabId;

    /**
     * 埋点数据
     */
    private String statKey;

    private String trace;

    /**
     * 页面样式
     */
    private int style;

    /**
     * 返回标识
     */
    private String returnTabId;

    private int index;

    /**
     * spinner
     */
    private SpinnerItem spinnerItem;

    /**
     * Defaults to secondarypage until setPageLevel replaces it, and it may be replaced with null.
     */
    private String pageLevel = "secondarypage";

    /**
     * Changed only by setHasThirdTab; it stays false until that method is called.
     */
    private boolean isHasThirdTab;

    private String currentTag;

    /**
     * 顶部边距
     */
    private int marginTop;

    /**
     * 数据筛选页签信息
     */
    private BaseDetailResponse.DataFilterSwitch dataFilterSwitch;

    public String getCurrentTag() {
        return currentTag;
    }

    public BaseDetailResponse.DataFilterSwitch getDataFilterSwitch() {
        return dataFilterSwitch;
    }

    public int getIndex() {
        return index;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public String getPageLevel() {
        return pageLevel;
    }

    public String getReturnTabId() {
        return returnTabId;
    }

    public SpinnerItem getSpinnerItem() {
        return spinnerItem;
    }

    public String getStatKey() {
        return statKey;
    }

    public int getStyle() {
        return style;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTrace() {
        return trace;
    }

    public boolean isHasThirdTab() {
        return isHasThirdTab;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    public void setDataFilterSwitch(BaseDetailResponse.DataFilterSwitch dataFilterSwitch) {
        this.dataFilterSwitch = dataFilterSwitch;
    }

    /**
     * True only for style 3 or 2: setHasThirdTab(3) gives true and setHasThirdTab(1) gives false.
     * The style field is left unchanged.
     */
    public void setHasThirdTab(int style) {
        this.isHasThirdTab =
                style == TabItem.HOR_SUBTAB_TYPE ||
                        style == TabItem.VER_SUBTAB_TYPE;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setPageLevel(String pageLevel) {
        this.pageLevel = pageLevel;
    }

    public void setReturnTabId(String returnTabId) {
        this.returnTabId = returnTabId;
    }

    public void setSpinnerItem(SpinnerItem spinnerItem) {
        this.spinnerItem = spinnerItem;
    }

    public void setStatKey(String statKey) {
        this.statKey = statKey;
    }

    /**
     * Leaves the third-tab flag as it was; call setHasThirdTab with the same value to keep the two
     * consistent.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }
}
