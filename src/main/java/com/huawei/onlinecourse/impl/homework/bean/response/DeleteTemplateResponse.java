/*
 * An empty subclass of BaseResponseBean that declares nothing beyond its base class.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class DeleteTemplateResponse extends BaseResponseBean {
}
