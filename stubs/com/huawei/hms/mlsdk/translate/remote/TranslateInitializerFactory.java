// Stand-in for the HMS ML translate kit's initializer lookup, under the name TranslateInitializerFactory the translator code gives it.
package com.huawei.hms.mlsdk.translate.remote;

import com.huawei.hms.mlsdk.dynamic.IInitializer;

public final class TranslateInitializerFactory {
    private TranslateInitializerFactory() {
    }

    public static IInitializer getInitializer() {
        return TranslateInitializer.getInstance();
    }
}
