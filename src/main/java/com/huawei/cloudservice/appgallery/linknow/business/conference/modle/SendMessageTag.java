package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

import com.huawei.appgallery.mediacallui.msg.bean.ResourceBean;

public class SendMessageTag extends ResourceBean {
    /**
     * Sets the inherited fields. The type comes first and the name second, so swapped arguments
     * compile without error.
     */
    public SendMessageTag(String resourceType, String resourceName) {
        setResourceType(resourceType);
        setResourceName(resourceName);
    }
}
