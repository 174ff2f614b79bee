package com.huawei.appgallery.quicknotekit;

/**
 * Adds nothing to LoginHttpRequest.
 */
public class MapStore extends LoginHttpRequest
{
}
