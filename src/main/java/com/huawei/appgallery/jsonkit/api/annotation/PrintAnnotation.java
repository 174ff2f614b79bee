/*
 * Tags a field with one required PrintLevel value, named print, which reflection can read at
 * runtime.
 */
package com.huawei.appgallery.jsonkit.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PrintAnnotation {
    PrintLevel print();
}
