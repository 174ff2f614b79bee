package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * A class (group) that homework can go to: its id, name, head image, the user's role in it and its status (2 is
 * banned).
 */
public class GroupInfoBean extends JsonBean {
    @JsonFieldMarker
    private long id;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String headImgUrl;

    @JsonFieldMarker
    private String role;

    @JsonFieldMarker
    private int classStatus;

    public long getId() {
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

    public String getRole() {
        return role;
    }

    public int getClassStatus() {
        return classStatus;
    }
}
