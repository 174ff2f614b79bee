/*
 * Plain holder for a user's role, uid, two session strings and an enterprise flag; each value is
 * written and read through its own setter and getter with no checks. Its fields carry no JSON or
 * privacy annotations, unlike the response beans beside it.
 */
package com.huawei.appgallery.accountservice.impl.store.login;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public class UserInfoBean extends JsonBean {

    private int roleType_;

    private String uid_;

    private String accountSession_;

    private String userSession_;

    /**
     * Stays false, like roleType_ stays 0, until its setter runs.
     */
    private boolean isEnterprise_;

    public String getAccountSession() {
        return accountSession_;
    }

    public String getUserSession() {
        return userSession_;
    }

    public boolean isEnterprise() {
        return isEnterprise_;
    }

    public void setAccountSession(String accountSession) {
        this.accountSession_ = accountSession;
    }

    public void setEnterprise(boolean enterprise) {
        isEnterprise_ = enterprise;
    }

    public void setUserSession(String userSession) {
        this.userSession_ = userSession;
    }

    public int getRoleType() {
        return roleType_;
    }

    public String getUid() {
        return uid_;
    }

    public void setRoleType(int roleType) {
        this.roleType_ = roleType;
    }

    public void setUid(String uid) {
        this.uid_ = uid;
    }
}
