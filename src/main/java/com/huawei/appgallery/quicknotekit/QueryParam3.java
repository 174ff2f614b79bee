/*
 * Runtime-retained marker for method parameters. It names a query key and whether the value is
 * already encoded, and it can be read by reflection.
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
public @interface QueryParam3 {

    /**
     * <p>The query key.</p>
     */
    String value();

    /**
     * @return true if parameters are encoded.
     */
    boolean encoded() default false;
}
