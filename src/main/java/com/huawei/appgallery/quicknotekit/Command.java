/*
 * Marks methods with an optional string value, kept at runtime so reflection can read the mark.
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
public @interface Command {

    String value() default "";
}
