package com.huawei.appgallery.quicknotekit;

public class QuickNoteViewModel extends AccountInfoBase {

    private String accountId;

    private String cid;

    /**
     * A fresh packet id is given when the model is built; accountId stays null until it is set.
     */
    public QuickNoteViewModel() {
        setName(AppContextProvider3.generateMessageId());
    }

    /**
     * set account id
     *
     * @param accountId account id
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * get account id
     *
     * @return account id
     */
    public String getAccountId() {
        return accountId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
