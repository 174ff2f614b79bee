package com.huawei.appgallery.quicknotekit;

/**
 * Marker of the service interfaces that MethodRegistry registers and looks up.
 */
public interface ServiceApi extends MethodApi {
}
