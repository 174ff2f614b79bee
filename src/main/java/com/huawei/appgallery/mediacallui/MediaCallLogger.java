/*
 * Shared logger for the module, built on BaseKit with a fixed tag string and the value 1.
 */
package com.huawei.appgallery.mediacallui;

import com.huawei.appgallery.quicknotekit.BaseKit;

public class MediaCallLogger extends BaseKit {
    public static final MediaCallLogger INSTANCE = new MediaCallLogger();
    private MediaCallLogger() {
        super("MediaSdk.mediacallui", 1);
    }
}
