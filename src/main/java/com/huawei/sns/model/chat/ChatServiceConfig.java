/*
 * Holds one chat service button configuration as plain mutable fields, filled through setters and
 * read through getters, with no checks or defaults beyond Java's null and zero. Several accessors
 * have names that differ from the fields they touch, so a change to a field has to follow the
 * accessor pairs noted beside each field rather than the names.
 */
package com.huawei.sns.model.chat;

public class ChatServiceConfig {

    /**
     * Written by both setAction and setActionType, so whichever of the two runs last decides the
     * value.
     */
    private String action;
    /**
     * Written by setKeyword and read by getKeyword.
     */
    private String buttonhint;
    /**
     * Written by setGroupSort and read by getButtonsort.
     */
    private int buttonsort;
    private String icon;
    private String placeholder;
    /**
     * Written by setGroupHint and read by getGroupHint.
     */
    private String queryhint;
    private String querytype;
    /**
     * Written by setSortOrder; getSort and getSortOrder both return it.
     */
    private int sort;
    private String subtitle;
    private String title;
    private String url;
    private String extraInfo;
    private String desc;
    private String hint;
    private String label;
    private int maxCount;

    public String getAction() {
        return action;
    }

    public int getButtonsort() {
        return buttonsort;
    }

    public String getGroupHint() {
        return queryhint;
    }

    public String getIcon() {
        return icon;
    }

    public String getPlaceHolder() {
        return placeholder;
    }

    public String getQueryType() {
        return querytype;
    }

    public int getSort() {
        return sort;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getKeyword() {
        return buttonhint;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSortOrder(int sortOrder) {
        this.sort = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setKeyword(String buttonhint) {
        this.buttonhint = buttonhint;
    }

    public void setActionType(String router) {
        this.action = router;
    }

    public void setGroupHint(String queryhint) {
        this.queryhint = queryhint;
    }

    public void setPlaceHolder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setQueryType(String querytype) {
        this.querytype = querytype;
    }

    public void setGroupSort(int buttonSort) {
        this.buttonsort = buttonSort;
    }

    public void setGroupLabel(String groupLabel) {
        // value is not stored
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * The value given to setSortOrder, the same one getSort returns.
     */
    public int getSortOrder() {
        return sort;
    }
}
