/*
 * Holds descriptive data about an app (name, version code, icon, category, description, package
 * name, author) as a plain mutable bean. Each setter stores its argument as given, with no checks,
 * and each getter returns the stored field. String fields read as null and versionCode as 0 until
 * they are set.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * APP information storage bean
 */
public class AppInfo2 {

    private String name;

    private int versionCode;

    /**
     * Kept apart from icon; each has its own setter and getter, and neither one is filled from the
     * other.
     */
    private String iconUrl;

    private String category;

    private String description;

    private String packageName;

    private String icon;

    private String author;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }
}
