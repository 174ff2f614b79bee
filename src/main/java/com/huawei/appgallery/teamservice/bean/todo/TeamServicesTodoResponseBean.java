/*
 * Carries the service entries returned by the team services to-do call, alongside the inherited
 * storage response fields.
 */
package com.huawei.appgallery.teamservice.bean.todo;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.teamservice.bean.StorageResponseBean;

import java.util.List;

/**
 * 协作服务返回Bean定义
 */
public class TeamServicesTodoResponseBean extends StorageResponseBean {
    @JsonFieldMarker
    List<TeamServicesTodoBean> services;

    public List<TeamServicesTodoBean> getServices() {
        return services;
    }
}
