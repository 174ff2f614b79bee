/*
 * Service lookup result: the list of TeamServiceInfoBean for a group plus TeamResult's code and
 * description.
 */
package com.huawei.appgallery.teamservice.api;

import java.util.List;

public interface TeamServiceInfoResult extends TeamResult {
    // 获取服务号信息
    List<TeamServiceInfoBean> getTeamServiceInfo();

    // 设置服务号信息
    void setTeamServiceInfo(List<TeamServiceInfoBean> teamServiceInfoBean);
}
