// Stand-in for the HMF module framework's ActivityProtocol: marks an activity with its alias and protocol, and is the base of protocol interfaces.
package com.huawei.hmf.services.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityProtocol {
    String alias() default "";

    Class<?> protocol() default Object.class;

    Class<?> result() default Object.class;
}
