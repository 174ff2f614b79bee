package com.huawei.appgallery.mediacallui;

import com.huawei.appgallery.quicknotekit.LogWrapper3;

/**
 * This is the module's shared logger with a fixed tag. The private constructor keeps INSTANCE as
 * the only instance.
 */
public class MediaCallLogger extends LogWrapper3 {
    public static final MediaCallLogger INSTANCE = new MediaCallLogger();
    private MediaCallLogger() {
        super("MediaSdk.mediacallui", 1);
    }
}
