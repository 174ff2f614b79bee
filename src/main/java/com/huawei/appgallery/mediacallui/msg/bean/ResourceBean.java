package com.huawei.appgallery.mediacallui.msg.bean;

import java.io.Serializable;

/**
 * A resource named in a call message: its type (e.g. "resource") and its file name.
 */
public class ResourceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String resourceType;

    private String resourceName;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
