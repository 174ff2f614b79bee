package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 更新模版响应
 */
public class UpdateTemplateResponse extends BaseResponseBean {
}
