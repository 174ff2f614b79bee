/*
 * Holds one bot's details: names, descriptions, icons, the service and parent service ids, a
 * status, entry URIs and per-language variants, all as fields carrying JsonFieldMarker. The app id
 * is stored as a string, but all comparison goes through its numeric form. getAppId parses that
 * string, and both equals and hashCode depend on it, so two beans with the same parsed id are
 * equal and hash alike.
 */
package com.huawei.appgallery.teamservice.bean.bot;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.TeamService;

import java.util.List;

public class BotInfoDetailBean extends JsonBean {
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String appid;

    /**
     * Unlike its neighbours, type carries no JsonFieldMarker and is reached only through setType.
     */
    private int type;

    @JsonFieldMarker
    private String desc;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String icon;

    @JsonFieldMarker
    private String iconDark;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long serviceId;

    @JsonFieldMarker
    private int status;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private List<BotUriBean> uri;

    @JsonFieldMarker
    private List<BotLocalizedBean> localized;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String imUid;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long parentServiceId;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the id as its decimal string, so setAppId(7) leaves "7" and getAppId later returns 7.
     */
    public void setAppId(long appId) {
        this.appid = String.valueOf(appId);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A bean with no app id never equals another instance, even one that also has no id.
        if (appid == null) {
            return false;
        }
        if (obj instanceof BotInfoDetailBean) {
            // Compares this raw string with the other bean's parsed id: this "42" against the
            // other's " 42 " gives "42".equals("42"), which is true.
            return appid.equals(String.valueOf(((BotInfoDetailBean) obj).getAppId()));
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Derived from the parsed id, so empty or unparsable ids all hash like 0.
        return Long.valueOf(getAppId()).hashCode();
    }

    public long getAppId() {
        try {
            // Null or empty gives 0; otherwise surrounding spaces are trimmed before parsing, so "
            // 42 " yields 42.
            return !TextUtils.isEmpty(appid) ? Long.parseLong(appid.trim()) : 0;
        } catch (Exception e) {
            // A parse failure is logged and falls through to return 0 rather than throwing.
            TeamService.INSTANCE.error("BotInfoDetailBean", "app id is null.");
        }
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconDark() {
        return iconDark;
    }
}
