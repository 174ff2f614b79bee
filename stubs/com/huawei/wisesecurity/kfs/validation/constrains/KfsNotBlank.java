// Stand-in for the key-foundation (KFS) SDK's KfsNotBlank constraint: marks a String field that must not be blank.
package com.huawei.wisesecurity.kfs.validation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KfsNotBlank {
    String message() default "";
}
