/*
 * Operation kinds; reportTeamServiceClick records the chosen constant's name as serviceType.
 */
package com.huawei.appgallery.teamservice.report;

public enum TeamNoticeServiceType {
    CREATE,
    UPDATE,
    DELETE,
    GET;

    private TeamNoticeServiceType() {
    }
}
