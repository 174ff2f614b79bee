// Stand-in for the HMS dynamic-module SDK's ObjectWrapper: wraps an object as an IObjectWrapper and unwraps it again.
package com.huawei.hms.feature.dynamic;

public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
    private final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper<?>) wrapper).wrapped : null;
    }
}
