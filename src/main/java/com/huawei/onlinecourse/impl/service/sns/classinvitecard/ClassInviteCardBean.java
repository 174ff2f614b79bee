/*
 * Card data bean for the class invite card, with title, subtitle, icon and detailId fields marked
 * for the JSON kit.
 */
package com.huawei.onlinecourse.impl.service.sns.classinvitecard;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class ClassInviteCardBean extends BaseCardBean {
    /**
     * detailId has no getter or setter here, unlike the other three fields.
     */
    @JsonFieldMarker
    private String detailId;
    @JsonFieldMarker
    private String icon;
    @JsonFieldMarker
    private String subtitle;
    @JsonFieldMarker
    private String title;

    public String getIcon() {
        return this.icon;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
