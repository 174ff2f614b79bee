/*
 * Mutable holder for one content entry: a key, title, subtitle, description, key-value items and
 * tags, set and read through plain accessors.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public class ContentItem {
    private CharSequence description;
    private List<CardDataBean.KeyValue> items;
    /**
     * Public as well as exposed through getKey and setKey, so code may write it directly without
     * the setter.
     */
    public String key;
    private List<String> tags;
    private String title;
    private String subtitle;

    public List<CardDataBean.KeyValue> getItems() {
        return this.items;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getItems.
     */
    public void setItems(List<CardDataBean.KeyValue> items) {
        this.items = items;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public CharSequence getDescription() {
        return this.description;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getKey() {
        return this.key;
    }
}
