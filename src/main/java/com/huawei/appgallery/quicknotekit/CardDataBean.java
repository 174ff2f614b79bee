/*
 * Mutable holder for one card's data: paging numbers (position, offset, page size, total), a row
 * and column count, display strings and a string map of extras. Values are read and written
 * through plain accessors that do no validation and no copying, so each setter stores exactly what
 * it is given, including null. KeyValue is a separate public string pair that the class itself
 * does not use.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;

public class CardDataBean {
    /**
     * Paging and grid counts are plain ints with no range check, and each reads 0 until its setter
     * is called.
     */
    private int position;
    private int offset;
    private int pageSize;
    private int total;
    private int rowCount;
    private int columnCount;
    private String type;
    private String title;
    private String subtitle;
    private String summary;
    private String content;
    private String url;
    private String iconUrl;
    private String label;
    private String footer;
    private String hint;
    /**
     * Kept by reference: setExtras stores the caller's map and getExtras returns that same map, so
     * a change made through either side is visible through the other.
     */
    private Map<String, String> extras;

    public int getPosition() {
        return position;
    }

    public int getOffset() {
        return offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Public mutable pair of strings. The constructor does no null check, and both fields can be
     * reassigned after creation.
     */
    public static class KeyValue {
        public String key;
        public String value;
        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
