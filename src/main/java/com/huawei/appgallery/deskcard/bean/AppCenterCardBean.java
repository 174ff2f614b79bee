/*
 * JSON-mapped card holding a list of app-center items, a "more" value and row and has-more counts.
 */
package com.huawei.appgallery.deskcard.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.ArrayList;

public class AppCenterCardBean extends BaseCardBean {
    /**
     * Kept as an int rather than a boolean, exactly as the JSON field is declared.
     */
    @JsonFieldMarker
    public int hasMore;
    @JsonFieldMarker
    public ArrayList<AppCenterItemBean> list;
    @JsonFieldMarker
    public String more;
    @JsonFieldMarker
    public int rows;
}
