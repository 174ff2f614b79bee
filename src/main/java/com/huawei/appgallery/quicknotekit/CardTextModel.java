/*
 * Holds a text value, initially empty, and takes its context at construction from
 * AppContextProvider3; the label, hint, value and content callbacks do nothing.
 */
package com.huawei.appgallery.quicknotekit;

public class CardTextModel extends AccountInfoBase {
    private String text = "";

    public CardTextModel() {
        setContext(AppContextProvider3.getContext());
    }

    public void onLabelChanged(String label) {

    }

    public void onHintChanged(String hint) {

    }

    public void onValueChanged(String value) {

    }

    public String getText() {
        return text;
    }

    public void onContentChanged(String content) {

    }

    public void setText(String text) {
        this.text = text;
    }
}
