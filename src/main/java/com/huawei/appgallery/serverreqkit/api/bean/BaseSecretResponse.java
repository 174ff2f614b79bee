package com.huawei.appgallery.serverreqkit.api.bean;

/**
 * The reply of a BaseSecretRequest; its fields are parsed by ResponseBean like any other reply.
 */
public class BaseSecretResponse extends BaseResponseBean {
}
