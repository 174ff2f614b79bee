package com.huawei.appgallery.drive.docs.request.argument;

/**
 * sign agreement response
 */
public class SignAgreementRsp extends BaseRsp {
}
