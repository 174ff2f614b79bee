/*
 * Runtime-visible method annotation holding a permission string, a name and an isOpen flag,
 * defaulting to empty strings and false.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实现动态权限函数申请注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodPermission {
    String permission() default "";

    String name() default "";

    boolean isOpen() default false;
}
