/*
 * Marks methods with a runtime-retained annotation, so reflection can find them, carrying an
 * optional string value that defaults to empty.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD) // Only annotate the method.
public @interface ExposedMethod {
	String value() default "";
}
