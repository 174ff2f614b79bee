package com.huawei.appgallery.quicknotekit;

/**
 * Base of the beans sent with a login over HTTP.
 */
public class LoginHttpRequest {
}
