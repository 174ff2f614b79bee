package com.huawei.appgallery.quicknotekit;

/**
 * Carries one text value, which is null until setText is called.
 */
public class TextHolderBean extends PlaceholderHolder {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
