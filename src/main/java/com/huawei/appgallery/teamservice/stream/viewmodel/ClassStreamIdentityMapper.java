package com.huawei.appgallery.teamservice.stream.viewmodel;

import com.huawei.appgallery.quicknotekit.Function;

/**
 * 原样返回输入值的映射函数
 */
public final class ClassStreamIdentityMapper implements Function {

    public static final ClassStreamIdentityMapper INSTANCE = new ClassStreamIdentityMapper();

    private ClassStreamIdentityMapper() {
    }

    @Override
    public final Object apply(Object input) {
        // A non-Boolean input throws ClassCastException. A null input passes through as null.
        return (Boolean)input;
    }
}
