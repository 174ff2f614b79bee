package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class DocsKitDrawable {
    public static final int docskit_hidisk_ic_play_default_new = R.drawable.docskit_hidisk_ic_play_default_new;
    public static final int docskit_hidisk_icon_picture = R.drawable.docskit_hidisk_icon_picture;
    public static final int docskit_hidisk_icon_video = R.drawable.docskit_hidisk_icon_video;
}
