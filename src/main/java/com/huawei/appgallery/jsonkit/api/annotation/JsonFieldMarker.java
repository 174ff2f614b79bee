/*
 * Marks a field with a presence-only flag, readable through reflection at runtime.
 */
package com.huawei.appgallery.jsonkit.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JsonFieldMarker {
}
