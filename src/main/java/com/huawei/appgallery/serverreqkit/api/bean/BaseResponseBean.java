package com.huawei.appgallery.serverreqkit.api.bean;

/**
 * The reply of a BaseRequestBean; its fields are parsed by ResponseBean.
 */
public class BaseResponseBean extends ResponseBean {
}
