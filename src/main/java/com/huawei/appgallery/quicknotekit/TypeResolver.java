package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Type;

/**
 * 用于类型解决。
 */
public interface TypeResolver extends BaseCallback {
    /**
     * 解决tag对应的type.
     *
     * @param request 请求对象
     * @param tag     类型标签
     * @return 标签对应的类型。
     */
    Type resolveType(Object request, String tag);
}
