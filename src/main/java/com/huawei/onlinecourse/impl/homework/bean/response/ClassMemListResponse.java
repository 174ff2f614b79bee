/*
 * Carries a list of GroupMemBean entries in the JSON-marked field list. Unlike most fields in
 * these beans, that field is package-private, so classes in the same package can read it directly.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.GroupMemBean;

import java.util.List;

public class ClassMemListResponse extends BaseResponseBean {
    @JsonFieldMarker
    List<GroupMemBean> list;

    public List<GroupMemBean> getList() {
        return list;
    }

    public void setList(List<GroupMemBean> list) {
        this.list = list;
    }
}
