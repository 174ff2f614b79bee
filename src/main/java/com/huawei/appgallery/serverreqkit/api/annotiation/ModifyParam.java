package com.huawei.appgallery.serverreqkit.api.annotiation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request field that adds or removes a body parameter; read at runtime by RequestBean.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ModifyParam {
    ModifyType paramType();
}
