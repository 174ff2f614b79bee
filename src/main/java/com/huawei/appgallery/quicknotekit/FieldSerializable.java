package com.huawei.appgallery.quicknotekit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks whether an annotated field is serialized and deserialized.
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldSerializable {
    /**
     * Whether this field should be serialized.
     * 是否需要序列化，默认是{@code true}，即需要序列化
     */
    boolean serialize() default true;

    /**
     * Whether this field should be deserialized.
     * 是否反序列化，默认是{@code true},即需要反序列化。
     */
    boolean deserialize() default true;
}
