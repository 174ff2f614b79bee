package com.huawei.appgallery.quicknotekit;

public class ItemInfoBean {
    private String title;

    private String url;

    private String subtitle;

    /**
     * Gets a title.
     *
     * @return a title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets a title
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the url
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gets subtitle
     *
     * @return subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Sets subtitle
     *
     * @param subtitle subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
