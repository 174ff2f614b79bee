/*
 * Holds a page title's data as a JsonBean; name_ can be set and read, detailId can only be set,
 * and the other fields have no accessors here.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public class BaseTitleBean extends JsonBean{

    private String name_;

    private int isSupSearch_;

    private String statKey;
    private String detailId;

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getName_() {
        return name_;
    }

    private String pageLevel;
    private String traceId;
}
