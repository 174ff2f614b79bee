/*
 * Runtime-retained annotation for types and fields. It names a class in value and carries a
 * nullSafe flag that is true unless set.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明服务的注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ServiceBinding {
    Class<?> value();

    boolean nullSafe() default true;
}
