/*
 * Holds a title and a subtitle, both empty strings until set, and binds itself to the application
 * context from AppContextProvider3 when constructed.
 */
package com.huawei.appgallery.quicknotekit;

public class TextHolderBean2 extends AccountInfoBase {
    private String title = "";
    private String subtitle = "";

    public TextHolderBean2() {
        setContext(AppContextProvider3.getContext());
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }
}
