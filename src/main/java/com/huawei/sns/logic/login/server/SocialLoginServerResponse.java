package com.huawei.sns.logic.login.server;

/**
 * Answer to the login on the SNS server ("/loginSNS"); the login result is read by the base class.
 */
public class SocialLoginServerResponse extends BaseLoginServerResponse {
}
