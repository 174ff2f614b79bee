/*
 * Wraps one API object taken from the module service manager. A subclass either receives the
 * object directly or is built reflectively by Builder2.build. In that case its constructor looks
 * the component up by api name and creates either the named instance or an instance of
 * getApiClass. Callers reach the object through getApi; invoke throws unless overridden, and
 * release does nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hmf.orb.exception.ApiNotExistException;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * api 代理
 */
public abstract class HmfApiWrapper<T> implements Releasable2 {
    private T api;

    private String instanceName;

    static {
        new HashMap<>();
    }

    public HmfApiWrapper(Builder2 builder) {
        ComponentAgent comp = ServiceManager.getManager().lookup(builder.apiName);
        if (!TextUtils.isEmpty(builder.instanceName)) {
            this.instanceName = builder.instanceName;
        }
        // A named instance is the implementation registered under that name; the module's
        // components take no interceptor options.
        Object created = TextUtils.isEmpty(instanceName) //
            ? comp.create(getApiClass()) //
            : comp.createByName(instanceName);
        // A created object that is not an instance of getApiClass counts as absent, so both a null
        // result and a wrong type end in ApiNotExistException.
        api = getApiClass().isInstance(created) ? getApiClass().cast(created) : null;
        if (api == null) {
            throw new ApiNotExistException();
        }
    }

    public HmfApiWrapper(T api) {
        this.api = api;
    }

    /**
     * 获取Builder
     *
     * @return 构造器
     */
    public static Builder2 newBuilder() {
        return new Builder2();
    }

    /**
     * 具体的Api调用，默认不支持
     * 
     * @param method 方法名字
     * @param args 方法参数
     */
    public Object invoke(String method, Object... args) {
        // The base class supports no dynamic calls, so every call here throws ApiNotExistException
        // unless a subclass overrides it.
        throw new ApiNotExistException();
    }

    /**
     * 构造器
     *
     */
    public static class Builder2 {
        private String apiName;

        private String instanceName;

        private Builder2() {
        }

        /**
         * 设置用于查找组件的名字
         */
        public Builder2 setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        /**
         * 构建类
         *
         * @param cls {@link HmfApiWrapper} 具体实现类
         * @return ApiWrapper实例类
         */
        public HmfApiWrapper build(Class<?> cls) throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, InstantiationException {
            // The class passed in must declare a public constructor taking Builder2, because
            // getConstructor finds only public constructors; reflection failures come out as the
            // declared checked exceptions.
            return (HmfApiWrapper) cls.getConstructor(Builder2.class).newInstance(this);
        }
    }

    public String getInstanceName() {
        return instanceName;
    }

    public abstract Class<T> getApiClass();

    public abstract String getApiName();

    public T getApi() {
        return api;
    }

    @Override
    public void release() {
    }
}
