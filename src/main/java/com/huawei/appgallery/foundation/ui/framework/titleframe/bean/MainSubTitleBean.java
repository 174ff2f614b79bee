/*
 * Adds a currentTime value, marked for JSON field handling, to the base title data, with a getter
 * only.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class MainSubTitleBean extends BaseTitleBean {
    @JsonFieldMarker
    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }

}
