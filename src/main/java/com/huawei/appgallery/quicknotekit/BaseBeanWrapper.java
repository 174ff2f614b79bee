/*
 * Empty subclass of LoginHttpRequest that adds no members or behaviour.
 */
package com.huawei.appgallery.quicknotekit;

public class BaseBeanWrapper extends LoginHttpRequest {
}
