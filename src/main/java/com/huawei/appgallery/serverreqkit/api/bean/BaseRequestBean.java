package com.huawei.appgallery.serverreqkit.api.bean;

public class BaseRequestBean extends RequestBean {
}
