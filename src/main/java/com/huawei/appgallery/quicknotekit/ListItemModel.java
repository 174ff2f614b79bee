/*
 * Holds the display data for one list item: title, summary, tags, icons, id, detail and
 * description. Each ItemIcon pairs a drawable with a URL and a label. The setters store the given
 * references as they are, so a list passed to setTags or setIcons stays shared with the caller.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;

import java.util.List;

public class ListItemModel {
    private CharSequence title;
    private String summary;
    private List<String> tags;
    private List<ItemIcon> icons;
    /**
     * Public, and also written by setId; both reach the same field.
     */
    public String id;
    private String detail;
    private String description;

    public String getSummary() {
        return summary;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setIcons(List<ItemIcon> icons) {
        this.icons = icons;
    }

    public List<ItemIcon> getIcons() {
        return icons;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<String> getTags() {
        return this.tags;
    }

    /**
     * Never returns null: a null description reads as an empty string, unlike the other getters,
     * which return fields as stored.
     */
    public String getDescription() {
        return this.description == null ? "" : this.description;
    }

    public String getId() {
        return this.id;
    }

    public String getDetail() {
        return this.detail;
    }

    /**
     * Plain holder with public fields. The constructor does not check its arguments, so any of the
     * three may be null.
     */
    public static class ItemIcon {
        public String label;
        public Drawable drawable;
        public String url;

        public ItemIcon(Drawable drawable, String url, String label) {
            this.drawable = drawable;
            this.url = url;
            this.label = label;
        }
    }
}
