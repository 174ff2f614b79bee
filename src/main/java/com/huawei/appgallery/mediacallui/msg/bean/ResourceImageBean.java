/*
 * Extends ResourceBean with one extra serializable field, a dark-mode resource name. It is read
 * and written through a plain getter and setter with no validation.
 */
package com.huawei.appgallery.mediacallui.msg.bean;

import java.io.Serializable;

public class ResourceImageBean extends ResourceBean implements Serializable {
    private static final long serialVersionUID = -4869656504972351730L;

    /**
     * 资源文件名称 (黑夜模式)
     */
    private String resourceNameDark;

    public String getResourceNameDark() {
        return resourceNameDark;
    }

    public void setResourceNameDark(String resourceNameDark) {
        this.resourceNameDark = resourceNameDark;
    }

}
