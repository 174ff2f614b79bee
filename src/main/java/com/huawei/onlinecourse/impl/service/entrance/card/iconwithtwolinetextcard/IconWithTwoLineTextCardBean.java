/*
 * Data bean for one icon-with-two-line-text card, filled from JSON through the marked fields. The
 * card reads title, subtitle and icon for display and detailId for navigation.
 */
package com.huawei.onlinecourse.impl.service.entrance.card.iconwithtwolinetextcard;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class IconWithTwoLineTextCardBean extends BaseCardBean {
    @JsonFieldMarker
    private String detailId;
    @JsonFieldMarker
    private String icon;
    @JsonFieldMarker
    private String subtitle;
    @JsonFieldMarker
    private String title;

    public String getDetailId() {
        return this.detailId;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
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
