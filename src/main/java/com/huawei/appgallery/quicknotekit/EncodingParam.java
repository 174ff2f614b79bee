/*
 * Runtime-visible marker for method parameters that carry an encoding name, which defaults to
 * "binary" when none is given.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface EncodingParam {
    String encoding() default "binary";
}
