/*
 * Provides a single shared BaseKit instance, built with the name and number passed to super. The
 * private constructor stops other instances.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * CrossUiKit调用，使用单例模式。
 */
public class CrossUiKitModule extends BaseKit {

    public static final CrossUiKitModule INSTANCE = new CrossUiKitModule();

    private CrossUiKitModule() {
        super("CrossUiKit", 1);
    }

}
