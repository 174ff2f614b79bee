/*
 * One category of services: a name with no accessor, and a list of TeamServicesByCategoryInfoBean
 * services read through getServices, which is null if the list is absent.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class TeamServiceByCategoryBean extends JsonBean {

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private List<TeamServicesByCategoryInfoBean> services;

    public List<TeamServicesByCategoryInfoBean> getServices() {
        return services;
    }
}
