package com.huawei.appgallery.foundation.ui.css.adapter.type;

/**
 * An image given by its URL.
 */
public class CSSImage extends CSSValue {
    private final String url;

    public CSSImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
