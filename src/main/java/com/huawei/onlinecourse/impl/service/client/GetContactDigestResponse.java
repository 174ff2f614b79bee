/*
 * Response bean carrying the digest strings returned by the server. The getter hands back the same
 * list object that was set, without copying it, and gives null if nothing was ever set.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class GetContactDigestResponse extends BaseResponseBean {
    @JsonFieldMarker
    private List<String> contactDigests;

    public List<String> getContactDigests() {
        return this.contactDigests;
    }

    public void setContactDigests(List<String> contactDigests) {
        this.contactDigests = contactDigests;
    }
}
