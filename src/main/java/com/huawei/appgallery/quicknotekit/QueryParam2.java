package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read the name and encoded flag from method parameters while
 * the program runs.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryParam2 {
    /**
     * Query variable name
     *
     * @return name
     */
    String value();

    /**
     * Whether the value to be passed is already encoded.
     *
     * @return is encoded or not
     */
    boolean encoded() default false;
}
