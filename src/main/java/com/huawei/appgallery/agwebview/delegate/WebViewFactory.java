/*
 * Single enum instance that registers delegate classes by URI and builds delegates from them
 * through WebViewDelegateRegistry.
 */
package com.huawei.appgallery.agwebview.delegate;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;

import java.lang.reflect.InvocationTargetException;

public enum WebViewFactory {
    INSTANCE;

    /**
     * Returns null when the URI is blank or unregistered, or when the class lacks a public
     * no-argument constructor or that constructor fails; those reflective failures are only
     * logged. A created delegate is given its URI before it is returned.
     */
    public AbstractWebViewDelegate createWebViewDelegate(String uri) {
        Class clazz = WebViewDelegateRegistry.getDelegateClass(uri);
        AbstractWebViewDelegate delegate = null;
        if (clazz != null) {
            try {
                delegate = (AbstractWebViewDelegate)clazz.getConstructor().newInstance();
                delegate.setDelegateUri(uri);
                return delegate;
            } catch (InstantiationException e) {
                AGWebViewLogger.INSTANCE.error("WebViewFactory", "createWebViewDelegate InstantiationException");
            } catch (IllegalAccessException e) {
                AGWebViewLogger.INSTANCE.error("WebViewFactory", "createWebViewDelegate IllegalAccessException");
            } catch (InvocationTargetException e) {
                AGWebViewLogger.INSTANCE.error("WebViewFactory", "createWebViewDelegate InvocationTargetException");
            } catch (NoSuchMethodException e) {
                AGWebViewLogger.INSTANCE.error("WebViewFactory", "createWebViewDelegate NoSuchMethodException");
            }

        }
        return delegate;
    }

    /**
     * The class takes effect for every later createWebViewDelegate call with this URI.
     */
    public void registerDelegate(String uri,Class<? extends AbstractWebViewDelegate> delegateClass) {
        WebViewDelegateRegistry.registerDelegateClass(uri , delegateClass);
    }
}
