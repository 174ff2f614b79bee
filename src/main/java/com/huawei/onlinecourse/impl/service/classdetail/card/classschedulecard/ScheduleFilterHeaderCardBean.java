/*
 * JSON-mapped data for the schedule filter header card. Each marked field is filled from the
 * response. The card reads the type, title, total, selected label and filter options through the
 * getters to fill its texts and build its popup menu.
 */
package com.huawei.onlinecourse.impl.service.classdetail.card.classschedulecard;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.filtercard.FilterList;

import java.util.List;

public class ScheduleFilterHeaderCardBean extends BaseCardBean {
    /**
     * 卡片类型
     */
    @JsonFieldMarker
    private String cardType;
    /**
     * 卡片标题
     */
    @JsonFieldMarker
    private String title;
    /**
     * 总课节数
     */
    @JsonFieldMarker
    private int total;
    /**
     * 已选择的筛选内容
     */
    @JsonFieldMarker
    private String selectContent;
    /**
     * 已筛选的值
     */
    @JsonFieldMarker
    private int selectValue;

    @JsonFieldMarker
    private int headerType;

    @JsonFieldMarker
    private String detailId;

    /**
     * Options whose content becomes a menu label and whose value is posted when that label is
     * picked; null or empty means no popup.
     */
    @JsonFieldMarker
    private List<FilterList> filterList;

    /**
     * getCardType 卡片类型
     *
     * @return 卡片类型
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * getFilterList
     *
     * @return filterList
     */
    public List<FilterList> getFilterList() {
        return filterList;
    }

    /**
     * getSelectContent
     *
     * @return 选择的过滤条件
     */
    public String getSelectContent() {
        return selectContent;
    }

    /**
     * getTitle
     *
     * @return 标题信息
     */
    public String getTitle() {
        return title;
    }

    /**
     * getTotal
     *
     * @return 总数目
     */
    public int getTotal() {
        return total;
    }
}
