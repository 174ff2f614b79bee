package com.huawei.appgallery.serverreqkit.api.bean;

public class BaseSecretRequest extends BaseRequestBean {
}
