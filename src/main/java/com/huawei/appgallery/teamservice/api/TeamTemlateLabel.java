package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * A team template label from the server: its key and its display text.
 */
public class TeamTemlateLabel extends JsonBean {
    @JsonFieldMarker
    private String key;

    @JsonFieldMarker
    private String label;

    public String getKey() {
        return this.key;
    }

    public String getLabel() {
        return this.label;
    }
}
