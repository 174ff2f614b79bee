/*
 * Holds the reply to the add-friend-bots call: a numeric result and a list of long values marked
 * as privacy data, neither of which has an accessor in this class.
 */
package com.huawei.onlinecourse.impl.service.sns.addfriendbots;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

import java.util.List;

public class AddFriendBotsrResponse extends CourseBaseSNSResponse {
    @JsonFieldMarker
    private long result;
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private List<Long> botList;
}
