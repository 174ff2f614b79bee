/*
 * Method annotation carrying an API name string, empty by default, and kept at runtime so
 * reflection can read it.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiName {
    /**
     * API name
     *
     * @return String
     */
    String value() default "";
}
