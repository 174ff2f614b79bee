package com.huawei.appgallery.jsauth.api;

/**
 * The protected JS calls a key of JsAuthApi can be given for.
 */
public enum PERMISSION {
    /**
     * Reading the source (page and content) of what the page shares.
     */
    GET_SOURCE
}
