/*
 * Describes one remote web socket action that is built from a reflected interface method. The
 * builder reads the method's generic return type to get the response class, and reads its first
 * annotation to get either an action name or an action id. Caller-specific values (appId, ownerId,
 * accessAppId) are filled in later through setters. The static app and SDK versions are
 * process-wide and are read by WsRequestTask when it builds an auth block.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.appgallery.quicknotekit.WsAction;
import com.huawei.appgallery.quicknotekit.WsActionId;
import com.huawei.cloudservice.mediasdk.common.util.TypeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ServiceMethod<R, T> {

    /**
     * Static, so one value is shared by every ServiceMethod and every request built from them, and
     * it stays null until setSdkVersion is called.
     */
    private static String sdkVersion;
    private static String appVersion;

    private final String actionId;
    private final String action;
    private String appId;
    private final Class<?> responseType;
    private String ownerId;
    private String accessAppId;

    public static void setAppVersion(String appVersion) {
        ServiceMethod.appVersion = appVersion;
    }

    public static void setSdkVersion(String sdkVersion) {
        ServiceMethod.sdkVersion = sdkVersion;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Only the response type, action and action id come from the builder; appId, ownerId and
     * accessAppId start as null until their setters run.
     */
    private ServiceMethod(ServiceMethodBuilder builder) {
        this.responseType = builder.responseType;
        this.action = builder.action;
        this.actionId = builder.actionId;
    }

    public String getAccessAppId() {
        return accessAppId;
    }

    public void setAccessAppId(String accessAppId) {
        this.accessAppId = accessAppId;
    }

    public String getAction() {
        return action;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getActionId() {

        return actionId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getAppId() {
        return appId;
    }

    public Class<?> getResponseType() {
        return responseType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Turns a reflected Method into a ServiceMethod; build reads the method's return type and
     * annotations once.
     */
    static class ServiceMethodBuilder {

        final Method method;

        Class<?> responseType;
        Class<?> returnType;
        String actionId;
        String action;

        ServiceMethodBuilder(Method method) {
            this.method = method;
        }

        public ServiceMethod build() {
            Type genericReturnType = method.getGenericReturnType();

            returnType = method.getReturnType();
            // The cast requires the method's declared return type to be parameterized, otherwise
            // it throws ClassCastException; for a return type like WsRequest<X>, parameter 0 gives
            // X as the response type.
            responseType = TypeUtils.getRawType(
                    TypeUtils.getParameterUpperBound(0, (ParameterizedType) genericReturnType));

            // Only the first annotation is inspected, so exactly one of action and actionId is
            // set, or neither when that annotation is of another kind.
            Annotation[] annotations = method.getAnnotations();
            if (annotations.length > 0) {
                Annotation annotation = annotations[0];
                if (annotation instanceof WsAction) {
                    action = ((WsAction) annotation).value();
                } else if (annotation instanceof WsActionId) {
                    actionId = ((WsActionId) annotation).value();
                }
            }
            return new ServiceMethod(this);
        }
    }
}
