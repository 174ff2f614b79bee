/*
 * Holds the tips card's fields, filled from JSON through JsonFieldMarker. TipsCard reads title,
 * content and buttonText through the getters below.
 */
package com.huawei.onlinecourse.impl.service.tipscard;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class TipsCardBean extends BaseCardBean {
    @JsonFieldMarker
    private String title;
    @JsonFieldMarker
    private String content;
    @JsonFieldMarker
    private String buttonText;
    @JsonFieldMarker
    private String detailId;

    public String getButtonText() {
        return buttonText;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
