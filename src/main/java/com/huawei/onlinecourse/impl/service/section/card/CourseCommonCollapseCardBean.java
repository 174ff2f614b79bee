/*
 * JSON bean behind the collapse card: a header format string, the count formatted into it, the row
 * items and a card type string that picks draft or assignment behaviour. The card reads these four
 * through getters; every field is filled through its marker.
 */
package com.huawei.onlinecourse.impl.service.section.card;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class CourseCommonCollapseCardBean extends BaseCardBean {

    @JsonFieldMarker
    private int count;

    @JsonFieldMarker
    private List<CommonCollapseItem> dataList;

    @JsonFieldMarker
    private boolean foldAble;

    @JsonFieldMarker
    private String headerContent;

    @JsonFieldMarker
    private String iconUri;

    @JsonFieldMarker
    private String role;

    @JsonFieldMarker
    private String cardType;

    public int getCount() {
        return count;
    }

    public List<CommonCollapseItem> getDataList() {
        return dataList;
    }

    public String getHeaderContent() {
        return headerContent;
    }

    public String getCardType() {
        return cardType;
    }
}
