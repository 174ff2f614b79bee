/*
 * JSON-mapped data for the single-line title card. All three fields are marked for JSON mapping,
 * but the card reads only name; background and detailId are carried through plain accessors.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.card;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class CourseSingleLineTitleTextCardBean extends BaseCardBean {

    @JsonFieldMarker
    private String name;
    @JsonFieldMarker
    private String background;
    @JsonFieldMarker
    private String detailId;

    public String getBackground() {
        return background;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getName() {
        return name;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setName(String name) {
        this.name = name;
    }


}
