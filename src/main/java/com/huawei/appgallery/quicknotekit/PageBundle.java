/*
 * Data holder for a page list with a count, title and URL. count is stored separately and is
 * neither derived from nor checked against the size of pages.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public class PageBundle {
    private List<String> pages;
    private int count;
    private String title;
    private String url;

    public List<String> getPages() {
        return pages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
