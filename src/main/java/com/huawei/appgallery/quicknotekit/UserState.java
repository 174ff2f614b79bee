package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.api.AccountBean;

import java.util.List;

/**
 * What the account list screen shows: the signed-in accounts, the one in use, the user id the
 * screen was opened for and the flow that opened it (for example "LoginCheckFlow").
 */
public class UserState {
    private String userId;

    private String flow;

    private List<AccountBean> accounts;

    private AccountBean accountBean;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public List<AccountBean> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountBean> accounts) {
        this.accounts = accounts;
    }

    public AccountBean getAccountBean() {
        return accountBean;
    }

    public void setAccountBean(AccountBean accountBean) {
        this.accountBean = accountBean;
    }
}
