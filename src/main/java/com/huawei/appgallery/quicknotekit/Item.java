package com.huawei.appgallery.quicknotekit;

/**
 * 标记接口
 */
public interface Item extends MethodApi {
}
