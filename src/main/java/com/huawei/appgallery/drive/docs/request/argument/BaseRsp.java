package com.huawei.appgallery.drive.docs.request.argument;

/**
 * the base class of responses
 */
public class BaseRsp {
}
