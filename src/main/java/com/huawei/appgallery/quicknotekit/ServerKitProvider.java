/*
 * Hands out the shared PinyinConverter instance, typed as a TextFormatter, through a static
 * getter.
 */
package com.huawei.appgallery.quicknotekit;

public class ServerKitProvider {
    public static TextFormatter getInstance() {
        return PinyinConverter.getInstance();
    }
}
