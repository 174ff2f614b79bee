package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.apikit.execption.NotRegisterExecption;

/**
 * 方法扩展注册。
 */
public class MethodRegistry {

    /**
     * 获取接口实现类。
     *
     * @param clazz 接口类字面常量
     * @return 接口实现类
     * @throws NotRegisterExecption 运行时异常
     */
    public static <T> T getMethod(Class<T> clazz) {
        Object instance = MethodStore.get(clazz);
        // Checks the stored object's type before the unchecked cast, so a mismatched registration
        // throws NotRegisterExecption instead of failing later.
        if (instance == null || !clazz.isAssignableFrom(instance.getClass())) {
            throw new NotRegisterExecption("Method is not register.Please call registerMethod()");
        }
        return (T) instance;
    }

    /**
     * 方法扩展注册。
     *
     * @param apiType 注册方法
     * @param mInstance 实现类实例
     * @return 注册是否成功
     */
    public static boolean registerMethod(Class<? extends MethodApi>
                                                     apiType, MethodApi mInstance) {
        // The result is whatever MethodStore.register reports.
        return MethodStore.register(apiType, mInstance);
    }
}
