/*
 * Extends the IM UserInfo with one mutable string, firstLetter, set and read through plain
 * accessors.
 */
package com.huawei.onlinecourse.impl.im;

import com.huawei.hms.imsnssdk.api.message.base.UserInfo;

public class StudentGroupMember extends UserInfo {
    private String firstLetter; // 首字母。

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

}
