package com.huawei.appgallery.quicknotekit;

/**
 * Adds the url of a queried photo to ServiceModule.
 */
public class MapStore extends ServiceModule
{
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
