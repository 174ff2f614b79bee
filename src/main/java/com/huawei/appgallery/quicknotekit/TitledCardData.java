/*
 * Holds a settable title on top of AccountInfoBase, taking its context from AppContextProvider3 at
 * construction; bindValue ignores its argument.
 */
package com.huawei.appgallery.quicknotekit;

public class TitledCardData extends AccountInfoBase {
    private String title;

    public TitledCardData() {
        setContext(AppContextProvider3.getContext());
    }

    public void bindValue(String str) {
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getTitle() {
        return this.title;
    }
}
