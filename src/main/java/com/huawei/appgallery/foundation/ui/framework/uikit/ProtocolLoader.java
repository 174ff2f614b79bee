/*
 * Builds the protocol object for a registered component name and fills its request and response
 * parameter fields from bundles. create instantiates the registered protocol class once and caches
 * it. Then, for each non-null bundle, it finds a field assignable to the parameter interface,
 * instantiates that field's resolved class, fills it with BundleHelper and stores it. Request data
 * is applied only if withRequest or initRequestBundle ran first.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.os.Bundle;

import com.huawei.appgallery.foundation.ui.framework.uikit.gentyref.GenericTypeReflector;
import com.huawei.appgallery.quicknotekit.BundleHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Protocol加载器
 * @see Protocol
 */
public class ProtocolLoader {

    private Bundle requestBundle;

    private Bundle responseBundle;

    private Protocol protocol;

    private String componentName;

    /**
     * Create ProtocolLoader with component name.
     * @param name to be Component name.
     */
    public ProtocolLoader(String name) {
        componentName = name;
    }

    /**
     * Walks up the superclass chain, carrying sub as the exact generic form of the current class
     * so that a type-variable field resolves concretely: a field of type R in Base<R>, seen from
     * Sub extends Base<MyRequest>, resolves to MyRequest. Returns the first match
     * getDeclaredFields yields, or null.
     */
    private FieldInfo findField(Class<?> cls, Class<?> base) {
        Type sub = cls;
        FieldInfo result = null;
        while (cls != null) {
            for (Field field : cls.getDeclaredFields()) {
                if (base.isAssignableFrom(field.getType())) {
                    Type fieldType =
                        GenericTypeReflector.getExactType(sub,
                            field.getDeclaringClass(),
                            field.getGenericType());
                    Class<?> erasType =
                        GenericTypeReflector.erase(fieldType);
                    result = new FieldInfo(field, erasType);
                    return result;
                }
            }

            // Resolved against the current class, so it must be computed before cls moves up.
            Type superType =
                GenericTypeReflector.getExactType(sub, cls, cls.getGenericSuperclass());
            cls = cls.getSuperclass();
            sub = superType;
        }

        return result;
    }

    /**
     * Create target protocol instance with init-params.
     * @return target protocol instance
     */
    public Protocol create() {
        if (protocol == null) {
            ComponentItem item = ComponentRegistry.getComponent(componentName);
            Class<? extends Protocol> cls = null;

            // An unregistered name gives a null item whose NullPointerException is caught like any
            // instantiation failure, so create returns null.
            try {
                cls = (Class<? extends Protocol>) item.getProtocolClass();
                protocol = cls.newInstance();
            } catch (Exception e) {
                return null;
            }
        }

        BundleHelper helper = new BundleHelper();
        if (requestBundle != null) {
            FieldInfo field =
                findField(protocol.getClass(), Protocol.RequestParams.class);
            if (field != null) {
                Object pairValue = field.newInstance();
                helper.fromBundle(requestBundle, pairValue);
                field.setValue(protocol, pairValue);
            }
        }

        if (responseBundle != null) {
            FieldInfo field =
                findField(protocol.getClass(), Protocol.ResponseParams.class);
            if (field != null) {
                Object pairValue = field.newInstance();
                helper.fromBundle(responseBundle, pairValue);
                field.setValue(protocol, pairValue);
            }
        }

        return protocol;
    }

    public ProtocolLoader initRequestBundle() {
        this.requestBundle = new Bundle();
        return this;
    }

    public ProtocolLoader withRequest(Bundle request) {
        this.requestBundle = request;
        return this;
    }
}
