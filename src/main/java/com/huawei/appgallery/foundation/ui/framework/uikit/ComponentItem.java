/*
 * Registry entry for a component class, typed ACTIVITY when it is an Activity subtype and FRAGMENT
 * otherwise. Its protocol class comes from the component's generic superclass type argument,
 * computed on first request and then cached.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.app.Activity;

import com.huawei.appgallery.foundation.ui.framework.uikit.gentyref.GenericTypeReflector;

public class ComponentItem {

    private Class<?> componentClass;

    private Class<? extends Protocol> protocolClass;

    private Type type;

    public ComponentItem(Class<?> cls) {
        type = Activity.class.isAssignableFrom(cls)
            ? Type.ACTIVITY : Type.FRAGMENT;
        this.componentClass = cls;
    }

    public Class<?> getComponentClass() {
        return componentClass;
    }

    public Class<? extends Protocol> getProtocolClass() {
        // A null lookup result is not cached, so it is recomputed on each call.
        if (protocolClass == null) {
            protocolClass =
                GenericTypeReflector.getSuperclassTypeArgument(componentClass);
        }

        return protocolClass;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        ACTIVITY,
        FRAGMENT
    }
}
