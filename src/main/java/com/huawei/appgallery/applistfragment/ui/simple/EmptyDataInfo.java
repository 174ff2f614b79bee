/*
 * Extends the empty-tab info with a drawable resource id for the empty state.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class EmptyDataInfo extends BaseDetailResponse.EmptyTabInfo {
    @JsonFieldMarker
    public int emptyDrawableRes;

    public EmptyDataInfo() {
    }

    /**
     * Copies the four inherited fields from the given info; emptyDrawableRes is not among them and
     * stays 0.
     */
    public EmptyDataInfo(BaseDetailResponse.EmptyTabInfo emptyTabInfo) {
        this.emptyIcon = emptyTabInfo.emptyIcon;
        this.emptyTip = emptyTabInfo.emptyTip;
        this.emptyActionTitle = emptyTabInfo.emptyActionTitle;
        this.emptyActionTarget = emptyTabInfo.emptyActionTarget;
    }
}
