package com.huawei.appgallery.mediacallui;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class Layouts {
    public static final int signal_text = R.layout.signal_text;
}
