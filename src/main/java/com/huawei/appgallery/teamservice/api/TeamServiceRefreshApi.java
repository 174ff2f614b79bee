/*
 * Single call asking that a group's cached service data be refreshed.
 */
package com.huawei.appgallery.teamservice.api;

public interface TeamServiceRefreshApi {
    void notifyTeamServiceRefreshCache(long groupId);

}
