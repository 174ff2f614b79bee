/*
 * Request bean for getPlaybackInfo, carrying a course id, a playback file id and the user id, sent
 * as form content to the server.des target.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetPlaybackInfoRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getPlaybackInfo";

    public GetPlaybackInfoRequest() {
        super();
        setMethod_(APIMETHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
        // The user id is read from UserSession once, at construction. A later session change does
        // not reach this instance unless setUserId is called again.
        setUserId(UserSession.getInstance().getUserId());
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getPlaybackFileId() {
        return playbackFileId;
    }

    public void setPlaybackFileId(String playbackFileId) {
        this.playbackFileId = playbackFileId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * courseId and userId carry the PRIVACY level; playbackFileId does not. A new request holds
     * courseId 0 and a null playbackFileId until they are set.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long courseId;

    @JsonFieldMarker
    private String playbackFileId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;
}
