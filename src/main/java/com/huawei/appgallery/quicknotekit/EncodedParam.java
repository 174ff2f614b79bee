/*
 * Runtime-retained parameter annotation carrying an optional value, empty by default, and an
 * encoding string that defaults to "binary".
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodedParam {
  String value() default "";
  String encoding() default "binary";
}
