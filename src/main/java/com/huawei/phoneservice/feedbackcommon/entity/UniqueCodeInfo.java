package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

/**
 * Write-only holder; id goes out as 0 if never set.
 */
public class UniqueCodeInfo {

    @MemberAlias("id")
    private long id;

    @MemberAlias("uniqueCode")
    private String uniqueCode;

    public void setId(long id) {
        this.id = id;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }


}
