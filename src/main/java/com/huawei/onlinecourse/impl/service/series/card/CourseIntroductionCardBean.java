/*
 * Card data whose fields are marked for JSON mapping: a column title and a list of two-column
 * key/value items. CourseIntroductionCard reads the list through getTwoColumnFormItemList to fill
 * its rows.
 */
package com.huawei.onlinecourse.impl.service.series.card;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class CourseIntroductionCardBean extends BaseCardBean
{
    /**
     * 标题
     */
    @JsonFieldMarker
    private String columnTitle;

    /**
     * 需要展示的课程描述信息
     */
    @JsonFieldMarker
    private List<TwoColumnFormItem> twoColumnFormItemList;

    public List<TwoColumnFormItem> getTwoColumnFormItemList()
    {
        // May be null, in which case the adapter shows no rows.
        return twoColumnFormItemList;
    }
}
