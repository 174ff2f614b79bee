/*
 * Holds one reminder entry for a desk card. Each field marked with JsonFieldMarker is filled by
 * the JSON kit when the bean is parsed. The fields cover timing, action target, tip text and
 * background, dark-mode variants, and room, course and series ids. getRefreshType always returns
 * 1, and toString summarizes a subset of the fields.
 */
package com.huawei.appgallery.deskcard.item;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class ReminderItem extends BaseCardBean {

    @JsonFieldMarker
    public String startTime;

    @JsonFieldMarker
    public String endTime;

    @JsonFieldMarker
    public String actionUri;

    @JsonFieldMarker
    public String tips;

    @JsonFieldMarker
    public String tipsBackground;

    @JsonFieldMarker
    public String text;

    @JsonFieldMarker
    public String belongTo;

    @JsonFieldMarker
    public String detailId;

    @JsonFieldMarker
    public String tipsBackgroundColor;

    @JsonFieldMarker
    public String darkTipsBackgroundColor;

    @JsonFieldMarker
    public String darkTipsBackground;

    @JsonFieldMarker
    public String onGoingGifUrl;

    @JsonFieldMarker
    public String darkOnGoingGifUrl;

    @JsonFieldMarker
    public long id;

    @JsonFieldMarker
    public String actionBtn;

    /**
     * Starts at 30 and keeps that value unless parsing assigns another.
     */
    @JsonFieldMarker
    public int earlyEnterMaxTime = 30;

    @JsonFieldMarker
    public long liveroomId;

    @JsonFieldMarker
    public String displayId;

    @JsonFieldMarker
    public int courseType;

    @JsonFieldMarker
    public long orgId;

    @JsonFieldMarker
    public String role;

    @JsonFieldMarker
    public long seriesId;

    @Override
    public int getRefreshType() {
        // The same constant is returned for every instance, whatever its field values.
        return 1;
    }

    @Override
    public String toString() {
        // Only eight fields are printed, labelled as written here; ids, URLs and colors other than
        // tipsBackgroundColor are left out.
        return "startTime:" + startTime + ",endTime:" + endTime + ",tips:" + tips + ",text:" + text + ",actionBt:"
                + actionBtn + ",belongTo:" + belongTo + ",detailId:" + detailId + ",tipsBackgroundColor:"
                + tipsBackgroundColor;
    }
}
