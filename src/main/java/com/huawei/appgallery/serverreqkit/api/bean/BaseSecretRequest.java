package com.huawei.appgallery.serverreqkit.api.bean;

/**
 * A request sent with the common parameters and the sign of BaseRequestBean; subclasses add
 * their own fields and method.
 */
public class BaseSecretRequest extends BaseRequestBean {
}
