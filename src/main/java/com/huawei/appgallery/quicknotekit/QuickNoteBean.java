/*
 * Carries a note's text plus cid, from, covId and an error code on top of AccountInfoBase, taking
 * its context from AppContextProvider3 when constructed. Each value is set independently with no
 * checks, and cid and errCode have setters but no getters here.
 */
package com.huawei.appgallery.quicknotekit;

public class QuickNoteBean extends AccountInfoBase {

    String text;

    private String cid;

    private String from;

    private String covId;

    private int errCode;

    public QuickNoteBean() {
        setContext(AppContextProvider3.getContext());
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Empty hook; setText does not call it, so an override runs only where other code invokes it.
     */
    public void onTextUpdate(String text) {
    }

    public String getText() {
        return this.text;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return this.from;
    }

    public void setCovId(String covId) {
        this.covId = covId;
    }

    public String getCovId() {
        return this.covId;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

}
