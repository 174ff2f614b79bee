package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * A class (group) that homework can go to: its id, name and head image.
 */
public class GroupInfoBean extends JsonBean {
    @JsonFieldMarker
    private String id;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String headImgUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
