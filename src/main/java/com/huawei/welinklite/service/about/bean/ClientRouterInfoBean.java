/*
 * One router entry from the router-list response. Fields with the JSON field marker come from the
 * server. jumpIntent, jumpType and description carry no marker and are set only through their
 * setters, so callers can attach navigation data and text after parsing. businessType and
 * routerKey can be filled only from JSON.
 */
package com.huawei.welinklite.service.about.bean;

import android.content.Intent;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class ClientRouterInfoBean extends BaseResponseBean {

    /**
     * Unmarked, so it stays null until setJumpIntent is called.
     */
    private Intent jumpIntent;

    /**
     * Stays 0 until setJumpType is called.
     */
    private int jumpType;

    @JsonFieldMarker
    private String businessType;

    @JsonFieldMarker
    private String routerKey;

    @JsonFieldMarker
    private String routerName;

    private String description;

    @JsonFieldMarker
    private String routerUrl;

    public Intent getJumpIntent() {
        return this.jumpIntent;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public String getRouterKey() {
        return this.routerKey;
    }

    public String getRouterName() {
        return this.routerName;
    }

    public String getRouterUrl() {
        return this.routerUrl;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpIntent(Intent jumpIntent) {
        this.jumpIntent = jumpIntent;
    }

    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
