/*
 * Pairs a user with the remark kept for that user; both are set and read through plain accessors
 * with no checks.
 */
package com.huawei.sns.os.data;

import com.huawei.sns.model.user.User;

public class UserRemark {

    /**
     * 用户对象
     */
    private User user;

    /**
     * 该用户的备注
     */
    private String remark;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
