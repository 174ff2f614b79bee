/*
 * RecordInfo subtype holding one settable text value, null until setText runs.
 */
package com.huawei.appgallery.quicknotekit;

public class StringHolder extends RecordInfo {
    private String text;

    public void setText(String text2) {
        text = text2;
    }

    public String getText() {
        return text;
    }
}
