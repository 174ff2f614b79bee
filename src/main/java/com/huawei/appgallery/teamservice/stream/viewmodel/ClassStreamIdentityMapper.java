/*
 * Identity function from Boolean to Boolean, used as a shared singleton for LiveData mapping.
 */
package com.huawei.appgallery.teamservice.stream.viewmodel;

import kotlin.jvm.functions.Function1;

/**
 * 原样返回输入值的映射函数
 */
public final class ClassStreamIdentityMapper implements Function1<Boolean, Boolean> {

    public static final ClassStreamIdentityMapper INSTANCE = new ClassStreamIdentityMapper();

    private ClassStreamIdentityMapper() {
    }

    @Override
    public final Boolean invoke(Boolean input) {
        // A null input passes through as null.
        return input;
    }
}
