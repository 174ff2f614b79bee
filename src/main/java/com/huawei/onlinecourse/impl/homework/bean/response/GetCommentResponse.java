/*
 * Holds a remarkList of QuickCommentBean items. The list is stored and returned by reference, and
 * it stays null rather than empty when never set.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.QuickCommentBean;

import java.util.List;

public class GetCommentResponse extends BaseResponseBean {

    @JsonFieldMarker
    private List<QuickCommentBean> remarkList;

    public List<QuickCommentBean> getRemarkList() {
        return remarkList;
    }

    public void setRemarkList(List<QuickCommentBean> remarkList) {
        this.remarkList = remarkList;
    }
}
