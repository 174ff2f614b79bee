/*
 * Finds a view in a card by its id and returns a dynamic proxy that routes the view's interface
 * methods through a ViewInvocationHandler. An empty id, a missing root or an unknown view yields
 * null.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.quickcard.CardHost;
import com.huawei.quickcard.utils.CardPropertyUtils;

import java.lang.reflect.Proxy;

public class ViewProxyFactory {
    public static Object createViewProxy(String viewId, CardHost cardView) {
        if (TextUtils.isEmpty(viewId)) {
            return null;
        }
        ViewGroup rootViewGroup = cardView.getRootViewGroup();
        if (rootViewGroup == null) {
            return null;
        }
        View targetView = CardPropertyUtils.getProperties(rootViewGroup).getView(viewId);
        if (targetView == null) {
            return null;
        }

        Class clazz = targetView.getClass();
        ViewInvocationHandler handler = new ViewInvocationHandler(targetView);
        // The proxy implements only the interfaces declared directly on the view's runtime class,
        // not those inherited from superclasses, and it is not itself a View.
        return Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(), handler);
    }
}
