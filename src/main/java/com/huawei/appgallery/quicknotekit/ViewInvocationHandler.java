package com.huawei.appgallery.quicknotekit;

import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards every call made on a view proxy to the view it wraps.
 */
public class ViewInvocationHandler implements InvocationHandler {
    private final View target;

    public ViewInvocationHandler(View target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
