package com.huawei.appgallery.quicknotekit;

public interface Disposable {
    /**
     * Called remotely under the name "dispose" (AnnotatedMethodInvoker matches it by alias).
     */
    @MethodNameAlias("dispose")
    void dispose();
}
