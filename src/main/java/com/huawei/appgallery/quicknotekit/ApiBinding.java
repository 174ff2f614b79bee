/*
 * Annotation kept at runtime on types, pairing a class with the interface given by uri and an
 * optional alias that defaults to empty.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ApiBinding {
    String alias() default "";

    Class<?> uri();
}
