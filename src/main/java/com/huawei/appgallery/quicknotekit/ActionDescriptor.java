/*
 * Runtime-retained annotation for methods that carries one string, empty by default, which
 * reflection can read from an annotated method.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ActionDescriptor {
    String value() default "";
}
