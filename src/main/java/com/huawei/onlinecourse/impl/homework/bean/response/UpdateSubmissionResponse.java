package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 更新提交响应
 */
public class UpdateSubmissionResponse extends BaseResponseBean {
}
