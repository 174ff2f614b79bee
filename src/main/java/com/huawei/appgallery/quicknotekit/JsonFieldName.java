/*
 * Annotation for fields and methods, kept at run time so it can be read through reflection. value
 * is a required name, and alternate is an optional list of further names that defaults to empty.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonFieldName {
    String[] alternate() default {};

    String value();
}
