/*
 * Built through its Builder, a factory holds one client, callback, baseUrl and appKey, and every
 * proxy it creates shares them; only ownerId differs between createService calls. Construction
 * reads the app version from the Context and passes it, with the SDK version, to ServiceMethod's
 * class-level setters. Each proxied interface call builds a new ServiceMethod and stamps it with
 * baseUrl as app id, appKey as access app id, and the proxy's ownerId. It then wraps that
 * ServiceMethod and the call arguments in a WsRequestTask tied to the shared client and callback.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import android.content.Context;

import com.huawei.cloudservice.mediasdk.common.util.ApkUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Creates dynamic proxies for service interfaces. Each call returns a WsRequestTask holding the
 * client, the parsed method and the arguments, instead of sending a request.
 */
public class ServiceFactory {
    private WebSocketClientApi client;

    private String appKey;

    private String baseUrl;

    private ControlCallback callback;

    /**
     * The Context is used only here, to read the package version name, and is not kept.
     */
    private ServiceFactory(Builder builder) {
        Context context = builder.context;
        client = builder.client;
        callback = builder.callback;
        baseUrl = builder.baseUrl;
        appKey = builder.appKey;

        ServiceMethod.setAppVersion(ApkUtil.getPackageVersionName(context));
        ServiceMethod.setSdkVersion(ApkUtil.getSdkVersion());
    }

    /**
     * A null or non-interface class throws IllegalArgumentException before any proxy exists. The
     * returned proxy captures ownerId, so each owner needs its own createService call.
     */
    public <T> T createService(final String ownerId, Class<T> service) {
        if (service == null) {
            throw new IllegalArgumentException("service class cannot be null");
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("Service must be interface.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                // Methods declared by Object, such as toString or hashCode, run on the handler
                // itself and never become requests.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, objects);
                }

                // 每次调用创建独立的ServiceMethod
                ServiceMethod<?, ?> serviceMethod = new ServiceMethod.ServiceMethodBuilder(method).build();

                // These setters write to the instance built for this call only.
                serviceMethod.setAppId(baseUrl);

                // 设置accessAppId,即appKey
                serviceMethod.setAccessAppId(appKey);

                // Every call through this proxy uses the ownerId captured when createService ran.
                serviceMethod.setOwnerId(ownerId);

                // 创建一个WsRequestTask
                WsRequestTask<BaseCtrlRsp> call =
                        new WsRequestTask<>(client, (ServiceMethod<BaseCtrlRsp, ?>) serviceMethod, objects);
                // Every task gets the same factory-wide callback. The interface method's return
                // type must accept a WsRequestTask, or the proxy throws ClassCastException.
                call.setControlCallback(callback);
                return call;
            }
        });
    }

    public static class Builder {
        WebSocketClientApi client;

        String baseUrl;

        String appKey;

        Context context;

        ControlCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(ControlCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setClient(WebSocketClientApi client) {
            this.client = client;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ServiceFactory build() {
            return new ServiceFactory(this);
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }
}
