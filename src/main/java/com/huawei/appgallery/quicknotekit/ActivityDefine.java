package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names an activity of a module: it opens as ui://Module/alias, its start arguments come
 * through the protocol interface and what it hands back through the result interface.
 * Kept at runtime so the module registry can read it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityDefine {
    String alias();

    Class<?> protocol() default Object.class;

    Class<?> result() default Object.class;
}
