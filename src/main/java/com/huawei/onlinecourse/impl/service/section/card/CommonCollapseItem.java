package com.huawei.onlinecourse.impl.service.section.card;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * One row of a collapsible course card (a series draft or a job): its id (a number sent as text), the name shown,
 * and the role of the user in it ("teacher" or another role).
 */
public class CommonCollapseItem extends JsonBean {

    @JsonFieldMarker
    private String id;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String role;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
