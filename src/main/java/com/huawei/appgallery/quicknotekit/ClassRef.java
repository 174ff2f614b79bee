/*
 * Annotation for types that holds one Class value and is kept at run time for reflection.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassRef {
    Class value();
}
