// Stand-in for the key-foundation (KFS) SDK's KfsNotNull constraint: marks a field that must not be null.
package com.huawei.wisesecurity.kfs.validation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KfsNotNull {
    String message() default "";
}
