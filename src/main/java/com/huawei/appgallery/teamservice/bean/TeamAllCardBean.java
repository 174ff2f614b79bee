/*
 * Card bean with a display name and an ArrayList of TeamAllItemBean entries.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.ArrayList;

public class TeamAllCardBean extends BaseCardBean {

    @JsonFieldMarker
    public String name;

    @JsonFieldMarker
    public ArrayList<TeamAllItemBean> list;
}
