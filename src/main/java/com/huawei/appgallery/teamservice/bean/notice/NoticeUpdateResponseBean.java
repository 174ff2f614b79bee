/*
 * Response to a notice update, holding only an int securityResult public field.
 */
package com.huawei.appgallery.teamservice.bean.notice;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 更新群公告响应
 */
public class NoticeUpdateResponseBean extends BaseResponseBean {
    @JsonFieldMarker
    public int securityResult;
}
