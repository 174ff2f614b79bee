/*
 * One entry point record for a bot: an id, an entry URI, a platform string, min and max version
 * codes, and a status. It declares no accessors, and nothing here checks that the minimum does not
 * exceed the maximum.
 */
package com.huawei.appgallery.teamservice.bean.bot;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

public class BotUriBean extends JsonBean {
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long id;

    @JsonFieldMarker
    private long minVersionCode;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String entryUri;

    @JsonFieldMarker
    private String platform;

    @JsonFieldMarker
    private long maxVersionCode;

    @JsonFieldMarker
    private int status;
}
