package com.huawei.appgallery.datastorage.database;

import com.huawei.appgallery.datastorage.database.impl.process.DefaultProcess;
import com.huawei.appgallery.quicknotekit.TypeProcess;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field注解，用来添加Field的数据库处理<br>
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProcessField {
    /**
     * 设置该Field的处理方式
     *
     * @return 返回具体的TypeProcess<br>
     */
    Class<? extends TypeProcess> getProcess() default DefaultProcess.class;
}
