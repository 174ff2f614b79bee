/*
 * Links a transaction id to a response bean class by forwarding it to ResponseBeanRegistry.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 注册支持的bean类
 *
 */
public class ClassRegistrar {
    public static void registerClass(String transactionId, Class<?> clazz) {
        ResponseBeanRegistry.registerResponseBean(transactionId, clazz);
    }
}
