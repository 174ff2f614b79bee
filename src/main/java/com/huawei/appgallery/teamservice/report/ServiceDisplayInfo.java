/*
 * Holder read by reportTeamServiceDisplay: groupId, serviceId and serviceName become parameters,
 * and displayAt, from 1 to 4, picks the events.
 */
package com.huawei.appgallery.teamservice.report;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * 统一上报对象
 *
 */

public class ServiceDisplayInfo {
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long groupId;
    public long serviceId;
    public int displayAt;
    public String serviceName;
}
