package com.huawei.appgallery.quicknotekit;

public class QuickNoteViewModel extends AccountInfoBase {

    private String accountId;

    /**
     * Defaults are applied when the model is built; accountId stays null until it is set.
     */
    public QuickNoteViewModel() {
        setDefaults(DefaultProvider.getDefaults());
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
}
