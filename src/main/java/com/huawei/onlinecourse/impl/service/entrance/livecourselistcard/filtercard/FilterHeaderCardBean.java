/*
 * Holds the data for the live-course filter header, with every field marked for the jsonkit JSON
 * mapping.
 */
package com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.filtercard;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class FilterHeaderCardBean extends BaseCardBean {
    @JsonFieldMarker
    private String detailId;

    @JsonFieldMarker
    private int headerType;

    /**
     * Label shown in the header text by FilterHeaderCard.setData.
     */
    @JsonFieldMarker
    private String selectContent;

    @JsonFieldMarker
    private int selectValue;

    /**
     * Each entry supplies a menu label through getContent and the value posted for it through
     * getValue; the card matches entries by label, so duplicate labels resolve to the first entry.
     */
    @JsonFieldMarker
    private List<FilterList> filterList;

    public String getDetailId() {
        return detailId;
    }

    /**
     * Returns the stored list itself; the card reads it when building the menu and again on each
     * pick.
     */
    public List<FilterList> getFilterList() {
        return filterList;
    }

    public int getHeaderType() {
        return headerType;
    }

    public String getSelectContent() {
        return selectContent;
    }

    public int getSelectValue() {
        return selectValue;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setFilterList(List<FilterList> filterList) {
        this.filterList = filterList;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public void setSelectContent(String selectContent) {
        this.selectContent = selectContent;
    }

    public void setSelectValue(int selectValue) {
        this.selectValue = selectValue;
    }
}
