// Stand-in for the key-foundation (KFS) SDK's KfsValid constraint: marks a field whose own constraints are checked too.
package com.huawei.wisesecurity.kfs.validation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KfsValid {
    String message() default "";
}
