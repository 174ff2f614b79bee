/*
 * Method annotation kept at runtime so code can read it by reflection, carrying an optional string
 * value.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiMethod {
    String value() default "";
}
