/*
 * A JSON bean that holds one key/value pair (leftKey and rightValue), filled through
 * JsonFieldMarker and exposed only through getters.
 */
package com.huawei.onlinecourse.impl.service.series.card;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class TwoColumnFormItem extends JsonBean {
    @JsonFieldMarker
    private String leftKey;
    @JsonFieldMarker
    private String rightValue;

    public String getLeftKey() {
        return leftKey;
    }

    public String getRightValue() {
        return rightValue;
    }
}
