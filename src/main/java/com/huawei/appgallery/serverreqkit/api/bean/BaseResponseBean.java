package com.huawei.appgallery.serverreqkit.api.bean;

public class BaseResponseBean extends ResponseBean {
}
