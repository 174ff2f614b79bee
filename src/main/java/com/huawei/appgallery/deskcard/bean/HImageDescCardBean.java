/*
 * JSON-mapped card with a name, icon, detailId, "more" value, untyped actions and a list of
 * image-with-description items.
 */
package com.huawei.appgallery.deskcard.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.ArrayList;
import java.util.List;

public class HImageDescCardBean extends BaseCardBean {
    @JsonFieldMarker
    public List<Object> actions;
    @JsonFieldMarker
    public String detailId;
    @JsonFieldMarker
    public String icon;
    @JsonFieldMarker
    public ArrayList<HImageWithDescItemBean> list;
    @JsonFieldMarker
    public String more;
    @JsonFieldMarker
    public String name;

    /**
     * Treats a missing list and an empty list the same, so callers need not check for null first.
     */
    public boolean isListEmpty() {
        return this.list == null || this.list.isEmpty();
    }
}
