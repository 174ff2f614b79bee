/*
 * Builds the "client.ecocs.getSectionPlaybackInfo" request, which carries a section id and a
 * playback file id. The constructor fixes the method name, the form content type and the
 * "server.des" target.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetSectionPlaybackInfoRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.getSectionPlaybackInfo";

    /**
     * playbackFileId is a String and stays null if it is never set, while sectionId is a long and
     * stays 0.
     */
    @JsonFieldMarker
    private String playbackFileId;

    @JsonFieldMarker
    private long sectionId;

    public GetSectionPlaybackInfoRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    public String getPlaybackFileId() {
        return this.playbackFileId;
    }

    public long getSectionId() {
        return this.sectionId;
    }

    public void setPlaybackFileId(String playbackFileId) {
        this.playbackFileId = playbackFileId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }
}
