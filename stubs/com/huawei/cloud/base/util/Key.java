// Stand-in for the cloud base SDK's Key: marks a field of a JSON model, optionally with its JSON name.
package com.huawei.cloud.base.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Key {
    String value() default "##default";
}
