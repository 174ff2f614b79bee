/*
 * Serializable holder for a live group's settings. Only `crossSite`, `groupId` and `rCY` carry
 * `@JsonFieldMarker`, so JSON mapping fills only those three. `setFlag` and `siteId` are set only
 * through their setters.
 */
package com.huawei.appgallery.liveservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;

public class LiveGroupInfo implements Serializable {
    /**
     * Fixed so that serialized copies stay readable while the fields do not change.
     */
    private static final long serialVersionUID = -1848121989373651169L;

    @JsonFieldMarker
    private int crossSite;

    @JsonFieldMarker
    private long groupId;

    /**
     * Has no JSON marker, so it is null unless set through the setter.
     */
    private String setFlag;

    /**
     * Has no JSON marker, so it stays 0 unless set through the setter.
     */
    private int siteId;

    @JsonFieldMarker
    private String rCY;

    public int getCrossSite() {
        return this.crossSite;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public String getSetFlag() {
        return this.setFlag;
    }

    public int getSiteId() {
        return this.siteId;
    }

    /**
     * Accessor names keep the field name `rCY` as it stands.
     */
    public String getrCY() {
        return this.rCY;
    }

    public void setCrossSite(int crossSite) {
        this.crossSite = crossSite;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSetFlag(String setFlag) {
        this.setFlag = setFlag;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setrCY(String rCY) {
        this.rCY = rCY;
    }
}
