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

    /**
     * The dispatcher for a call whose result, of the given type, comes later: a Task's result is sent
     * once the task completes. Null for a result that is sent at once.
     */
    static ServiceCallDispatcher resolve(Class<?> type) {
        return Task.class.isAssignableFrom(type) ? new CallAdapterImpl() : null;
    }
}
