// Stand-in for the key-foundation (KFS) SDK's KfsStringRange constraint: marks a String field whose length must lie in a range.
package com.huawei.wisesecurity.kfs.validation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KfsStringRange {
    String message() default "";

    int min() default 0;

    int max() default Integer.MAX_VALUE;
}
