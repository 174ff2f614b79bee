package com.huawei.appgallery.quicknotekit;

/**
 * Holds title, path and subtitle on top of TokenHolder. Every field starts null, and the setters
 * accept any value.
 */
public class PushTokenRequest extends TokenHolder{
    private String title;

    private String path;

    private String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
