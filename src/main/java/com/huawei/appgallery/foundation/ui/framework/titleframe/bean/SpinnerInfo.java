/*
 * Describes a spinner's style, name and item list as a JsonBean with marked fields; only the item
 * list and the name can be read here.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class SpinnerInfo extends JsonBean {
    @JsonFieldMarker
    private int spinnerStyle;
    @JsonFieldMarker
    private String spinnerName;
    @JsonFieldMarker
    private List<SpinnerItem> spinnerList;

    public List<SpinnerItem> getSpinnerList() {
        return spinnerList;
    }
    public String getSpinnerName() {
        return spinnerName;
    }
}
