package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法名称别名注解，用于为方法提供一个替代名称。
 * 
 * 此注解在运行时保留，因此可以通过反射读取。
 */
@Retention(RetentionPolicy.RUNTIME) // 该注解会保留在运行时，使其可以通过反射被访问
@Target(ElementType.METHOD) // 该注解只能用于方法上
public @interface MethodNameAlias {
    /**
     * 指定方法的别名。
     * 
     * @return 方法的别名
     */
    String value();
}
