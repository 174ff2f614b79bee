package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoBean;

import java.util.List;

/**
 * Declares its own rtnCode instead of extending TeamResult, so it has no result description.
 */
public interface TodoServicesResult {

    int getRtnCode();

    void setRtnCode(int rtnCode);

    int getExpiresIn();

    void setExpiresIn(int expiresIn);

    List<TeamServicesTodoBean> getServices();

    void setServices(List<TeamServicesTodoBean> services);

}
