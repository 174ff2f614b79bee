package com.huawei.appgallery.quicknotekit;

public class QuickNoteBean extends AccountInfoBase {

    String text;

    public QuickNoteBean() {
        setContext(AppContextProvider3.getContext());
    }

    /**
     * Only stores the value; it never calls onTextUpdate.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void onTextUpdate(String text) {
    }

    public String getText() {
        return this.text;
    }

}
