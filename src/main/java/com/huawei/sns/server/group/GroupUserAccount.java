/*
 * Holds one account to be added to a group: account type, account string and member nickname. All
 * three are set by the only constructor and can be changed later through setters. No no-argument
 * constructor is declared, so every instance is built with all three values supplied.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

public class GroupUserAccount extends JsonBean
{
    private String userAccount_;

    private int accountType_;

    private String memberNickName_;

    public GroupUserAccount(int accountType, String account, String memberNickName)
    {
        accountType_ = accountType;
        userAccount_ = account;
        memberNickName_ = memberNickName;
    }

    public int getAccountType()
    {
        return accountType_;
    }

    /**
     * The getter and setter for the nickname keep the trailing underscore in their names, unlike
     * the other accessors here.
     */
    public String getMemberNickName_()
    {
        return memberNickName_;
    }

    public String getUserAccount()
    {
        return userAccount_;
    }

    public void setAccountType(int accountType)
    {
        accountType_ = accountType;
    }

    public void setMemberNickName_(String memberNickName_)
    {
        this.memberNickName_ = memberNickName_;
    }

    public void setUserAccount(String userAccount)
    {
        userAccount_ = userAccount;
    }
}
