/*
 * Holds the parsed classes as GroupInfoBean entries; getList returns the stored field itself, not
 * a copy, so changes a caller makes to it reach this response.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.GroupInfoBean;

import java.util.List;

/**
 * The classes the user may give homework to (client.getAvailableClassList).
 */
public class GetAvailableClassListResponse extends BaseResponseBean {
    @JsonFieldMarker
    private List<GroupInfoBean> list;

    public List<GroupInfoBean> getList() {
        return list;
    }
}
