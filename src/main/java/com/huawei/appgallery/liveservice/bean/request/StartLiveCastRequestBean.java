/*
 * Builds the request for server method client.startLivecast, holding the settings of a livecast:
 * group, topic, time zone, site, scope and the int options globalLive and linkMic. Every field is
 * marked for JSON and has a setter but no getter. The constructor fixes the method name.
 */
package com.huawei.appgallery.liveservice.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class StartLiveCastRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.startLivecast";

    /**
     * Unset int fields stay 0 and unset String fields stay null, since nothing else assigns them.
     */
    @JsonFieldMarker
    private int globalLive;

    /**
     * groupId is the only field here tagged PRIVACY.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long groupId;

    @JsonFieldMarker
    private int linkMic;

    @JsonFieldMarker
    private int scope;

    @JsonFieldMarker
    private int siteId;

    @JsonFieldMarker
    private String timeZone;

    @JsonFieldMarker
    private String topic;

    public StartLiveCastRequestBean() {
        setMethod_(APIMETHOD);
    }

    public void setGlobalLive(int globalLive) {
        this.globalLive = globalLive;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setLinkMic(int linkMic) {
        this.linkMic = linkMic;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
