/*
 * Describes the request for the client.getImageList call: the constructor fixes the method name,
 * and the caller sets businessType, the one JSON-marked field added to what BaseSecretRequest
 * carries.
 */
package com.huawei.appgallery.serverreqkit.api.bean.queryvirtual;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class QueryVirtualDataRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.getImageList";

    /**
     * 虚拟显示数据类型
     */
    @JsonFieldMarker
    private Integer businessType;

    /**
     * 构造函数
     */
    public QueryVirtualDataRequestBean() {
        setMethod_(APIMETHOD);
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }
}
