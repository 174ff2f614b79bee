package com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.filtercard;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * One entry of a filter header card: the label shown in the filter menu and the value sent when it is chosen.
 */
public class FilterList extends JsonBean {

    @JsonFieldMarker
    private String content;

    @JsonFieldMarker
    private int value;

    public String getContent() {
        return content;
    }

    public int getValue() {
        return value;
    }
}
