/*
 * Holds one user for whom a group operation failed: account, user ID and result code res_.
 * BLOCK_FAIL_CODE gives a name to the res value 10, although nothing in this class compares
 * against it.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

public class FailUser extends JsonBean
{
    public static final int BLOCK_FAIL_CODE = 10;

    private String userAccount_;

    private long userID_;

    private int res_;

    public int getRes()
    {
        return res_;
    }

    public String getUserAccount()
    {
        return userAccount_;
    }

    public long getUserID()
    {
        return userID_;
    }

    public void setRes(int res)
    {
        res_ = res;
    }

    public void setUserAccount(String userAccount)
    {
        userAccount_ = userAccount;
    }

    public void setUserID(long userID)
    {
        userID_ = userID;
    }
}
