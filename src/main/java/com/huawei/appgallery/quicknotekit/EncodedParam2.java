/*
 * Documented, runtime-retained annotation for method parameters that carries one encoded flag,
 * false unless set; reflection can read it.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedParam2 {
    boolean encoded() default false;
}
