package com.huawei.onlinecourse.impl.service.sns.addfriendbots;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.b;
import com.huawei.appgallery.jsonkit.api.annotation.c;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

import java.util.List;

/**
 * Response of addFriendBots. Here botList holds Long values, not the Bot objects that were sent.
 */
public class AddFriendBotsrResponse extends CourseBaseSNSResponse {
    @c
    private long result;
    @c
    @b(security = SecurityLevel.PRIVACY)
    private List<Long> botList;
}
