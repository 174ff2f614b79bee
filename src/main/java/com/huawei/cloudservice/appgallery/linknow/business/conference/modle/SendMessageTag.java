package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

import com.huawei.cloudservice.appgallery.linknow.business.common.base.bean.ResourceBean;

public class SendMessageTag extends ResourceBean {
    /**
     * Sets the inherited fields directly. The type comes first and the name second, so swapped
     * arguments compile without error.
     */
    public SendMessageTag(String resourceType, String resourceName) {
        this.resourceType = resourceType;
        this.resourceName = resourceName;
    }
}
