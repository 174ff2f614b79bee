// Stand-in for the key-foundation (KFS) SDK's KfsStringNotEmpty constraint: marks a String field that must not be empty.
package com.huawei.wisesecurity.kfs.validation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KfsStringNotEmpty {
    String message() default "";
}
