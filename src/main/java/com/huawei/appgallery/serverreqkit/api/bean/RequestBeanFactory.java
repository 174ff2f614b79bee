/*
 * Maps a method_ value to a RequestBean subclass: RequestBean.getParam reads that class's
 * ModifyParam fields, and genBody instantiates it to supply ADD values.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import com.huawei.appgallery.quicknotekit.ServerReqKit;

import java.util.HashMap;
import java.util.Map;

public class RequestBeanFactory {

    private static final Map<String, Class<? extends RequestBean>> beanClasses = new HashMap<>();

    /**
     * Returns null when no class is registered under method_, or when newInstance fails, which it
     * does without an accessible no-argument constructor; failures are logged as warnings.
     */
    public static RequestBean createRequestBean(String method_) {
        Class<? extends RequestBean> tempClass = beanClasses.get(method_);
        if (tempClass == null) {
            return null;
        }
        RequestBean instance = null;
        try {
            instance = tempClass.newInstance();
        } catch (IllegalAccessException e) {
            ServerReqKit.instance.warn("BaseRequestBean",
                    "createAddRequestBean error: illegal access exception");
        } catch (InstantiationException e) {
            ServerReqKit.instance.warn("BaseRequestBean",
                    "createAddRequestBean error: instantiation exception");
        }
        return instance;
    }

    public static Class<? extends RequestBean> getBeanClass(String method_) {
        return beanClasses.get(method_);
    }

}
