package com.huawei.appgallery.quicknotekit;

public class ComponentFactory {
    // create a chain builder with default settings
    static ChainBuilder create() {
        // Each call appends ComponentConfig defaults to the builder LogcatChainBuilder creates.
        ChainBuilder builder = LogcatChainBuilder.create();
        builder.append(ComponentConfig.defaults());
        return builder;
    }
}
