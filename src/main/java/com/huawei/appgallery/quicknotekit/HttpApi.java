/*
 * Runtime-retained method annotation. It gives an HTTP method, an optional path that defaults to
 * empty, and whether the call sends a body, which is false by default.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface HttpApi {
    boolean hasBody() default false;

    String method();

    String path() default "";
}
