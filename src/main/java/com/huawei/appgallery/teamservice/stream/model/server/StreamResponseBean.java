/*
 * One page of stream items; remainNum 0 with an empty list marks the end, and the two constants
 * are matched against rtnCode to give INVALID_GROUP.
 */
package com.huawei.appgallery.teamservice.stream.model.server;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

/**
 * StreamResponseBean
 *
 */
public class StreamResponseBean extends BaseResponseBean {

    public static final int GROUP_NOT_EXIST = 874647814;
    public static final int NOT_IN_GROUP = 874644461;

    @JsonFieldMarker
    public List<StreamItem> list;

    @JsonFieldMarker
    public int remainNum;
}
