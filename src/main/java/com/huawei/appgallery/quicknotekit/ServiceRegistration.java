/*
 * Class-level annotation kept at runtime, so it can be read by reflection, that carries an alias
 * and a protocol type; both elements have defaults, so it can be used bare.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE})
public @interface ServiceRegistration{
    String alias() default "";

    Class<?> protocol() default Void.class;
}
