/*
 * ImRequest subclass built with three null superclass arguments. It exposes two fields through
 * getters, but this class never assigns them, so both return null.
 */
package com.huawei.appgallery.quicknotekit;

public class NoteEntryConfig extends ImRequest {

    private ResultListener noteStyle;
    private BaseBeanWrapper noteInfo;
    protected NoteEntryConfig() {
        super(null,null,null);
    }

    public ResultListener getNoteStyle() {
        return noteStyle;
    }

    public BaseBeanWrapper getNoteInfo() {
        return noteInfo;
    }
}
